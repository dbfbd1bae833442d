/*
 * A lazily created single StationRepository whose addStation appends one station to the list kept
 * by AppPreferences, using the context stored in AppGlobals.
 */
package c.b.a.n;

import android.content.Context;

import c.b.a.k.AppPreferences;
import c.b.a.s.AppGlobals;

import com.module.radio.data.PlayerUIData;

import java.util.ArrayList;

/****************************************************************
 * 방송국 저장소: 추가한 방송국은 앱 설정에 저장되어 다음 실행에도 남음
 ****************************************************************/
public class StationRepository {
    private static StationRepository instance;

    public static synchronized StationRepository getInstance() {
        if (instance == null) {
            instance = new StationRepository();
        }
        return instance;
    }

    public void addStation(PlayerUIData station) {
        Context context = AppGlobals.getContext();
        // Reads, changes and writes back the whole saved list. AppGlobals.setContext must have run
        // first, and a station that is already present is appended again rather than merged.
        ArrayList<PlayerUIData> stations = AppPreferences.getStations(context);
        stations.add(station);
        AppPreferences.setStations(context, stations);
    }
}
