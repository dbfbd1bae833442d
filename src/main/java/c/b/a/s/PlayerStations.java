/*
 * A static, app-wide station list. setStations keeps the caller's list object itself and
 * getStations hands out that same object, so edits made through either side are seen everywhere.
 * The list starts empty.
 */
package c.b.a.s;

import com.module.radio.data.PlayerUIData;

import java.util.ArrayList;

/****************************************************************
 * 플레이어가 제공하는 방송국 목록
 ****************************************************************/
public class PlayerStations {
    private static ArrayList<PlayerUIData> stations = new ArrayList<PlayerUIData>();

    public static void setStations(ArrayList<PlayerUIData> stations) {
        PlayerStations.stations = stations;
    }

    public static ArrayList<PlayerUIData> getStations() {
        return stations;
    }
}
