/*
 * Sets up app-wide state at process start: records the context and country, creates the
 * notification channel on Android O and later, adds one default station when none is stored, then
 * hands the stored station list to the player.
 */
package kr.co.galbenix.radio_ca;

import android.os.Build;

import androidx.multidex.MultiDexApplication;

import c.b.a.k.AppPreferences;
import c.b.a.n.StationRepository;
import c.b.a.s.AppGlobals;
import c.b.a.s.NotificationChannels;
import c.b.a.s.PlayerStations;

import com.module.radio.data.PlayerUIData;

public class RadioApplication extends MultiDexApplication {

	@Override
	public void onCreate() {
		super.onCreate();

		AppGlobals.setContext(this);
		AppGlobals.setCountry("Canada");

		// Notification channels exist only from API 26 (O), so older devices skip this call.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannels.createChannel(this);
		}

		// 기본 라디오 데이터를 추가한다
		if( ! AppPreferences.hasStations(this) ) {
			// Reached only when no station list is stored yet; otherwise no default station is added.
			PlayerUIData station = new PlayerUIData();
			station.setid("92638");
			station.setname( "A9 Radio.com");
			station.seturl("http://195.154.217.103:8175/stream");
			station.setfavicon("http://a9radio.com/wp-content/uploads/2016/11/cropped-A9Logo-1200x12002-32x32.jpg");

			StationRepository.getInstance().addStation( station );
		}

		// Reads the stored list on every start, whether or not the default station was just added.
		PlayerStations.setStations(AppPreferences.getStations(this));
	}

}
