/*
 * Keeps the radio station list in the app's private SharedPreferences as one JSON array string
 * under a single key. getStations parses that string into new PlayerUIData objects, and
 * setStations rebuilds the whole string from a list. To change the list, a caller reads it, edits
 * that copy and writes the whole list back. hasStations tells a list that was never written apart
 * from one that was saved empty.
 */
package c.b.a.k;

import android.content.Context;
import android.content.SharedPreferences;

import com.module.radio.data.PlayerUIData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/****************************************************************
 * 앱의 SharedPreferences에 저장된 설정
 ****************************************************************/
public class AppPreferences {
    // 방송국 목록을 JSON 배열로 저장하는 key
    private static final String KEY_STATIONS = "stations";

    /**
     * The file is named after the package and opened MODE_PRIVATE, and every method reaches it
     * through here, so all of them share one file.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    // 방송국 목록이 저장된 적이 있는지 여부
    public static boolean hasStations(Context context) {
        return getPreferences(context).contains(KEY_STATIONS);
    }

    // 저장된 방송국 목록
    public static ArrayList<PlayerUIData> getStations(Context context) {
        ArrayList<PlayerUIData> stations = new ArrayList<PlayerUIData>();
        try {
            // With nothing saved, the default "[]" yields an empty list. optString turns a missing
            // key into "", so a field that was null when saved reads back as "". A malformed
            // string or a non-object element throws JSONException, which is rethrown unchecked.
            JSONArray array = new JSONArray(getPreferences(context).getString(KEY_STATIONS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                PlayerUIData station = new PlayerUIData();
                station.setid(object.optString("id"));
                station.setname(object.optString("name"));
                station.seturl(object.optString("url"));
                station.setfavicon(object.optString("favicon"));
                stations.add(station);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return stations;
    }

    // 방송국 목록 저장
    public static void setStations(Context context, ArrayList<PlayerUIData> stations) {
        JSONArray array = new JSONArray();
        try {
            for (PlayerUIData station : stations) {
                // JSONObject.put with a null value removes the key, so null fields are simply not
                // stored.
                array.put(new JSONObject()
                        .put("id", station.getid())
                        .put("name", station.getname())
                        .put("url", station.geturl())
                        .put("favicon", station.getfavicon()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // apply changes the in-memory values at once and writes the file in the background.
        getPreferences(context).edit().putString(KEY_STATIONS, array.toString()).apply();
    }
}
