/*
 * Checks under Robolectric that starting the application stores one default station, both in the
 * held list and in preferences, and creates one notification channel. It also checks that running
 * onCreate again keeps both counts at one.
 */
package kr.co.galbenix.radio_ca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import c.b.a.k.AppPreferences;
import c.b.a.s.PlayerStations;

import com.module.radio.data.PlayerUIData;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RadioApplicationTest {

    @Test
    public void firstStartStoresTheDefaultStationOnceAndCreatesTheChannel() {
        // Robolectric runs onCreate once before the test body, so this instance already shows the
        // state after a first start.
        RadioApplication app = (RadioApplication) RuntimeEnvironment.getApplication();

        ArrayList<PlayerUIData> stations = PlayerStations.getStations();
        assertEquals(1, stations.size());
        PlayerUIData station = stations.get(0);
        assertEquals("92638", station.getid());
        assertEquals("A9 Radio.com", station.getname());
        assertEquals("http://195.154.217.103:8175/stream", station.geturl());
        // Only the tail of the favicon's file name is compared, so the host part of the link may
        // vary.
        assertTrue(station.getfavicon().endsWith("cropped-A9Logo-1200x12002-32x32.jpg"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, manager.getNotificationChannels().size());

        // A second start finds the stored station and adds no copy.
        app.onCreate();
        assertEquals(1, PlayerStations.getStations().size());
        // The held list and the stored copy are both counted, since a duplicate could appear in
        // either one.
        assertEquals(1, AppPreferences.getStations(app).size());
    }
}
