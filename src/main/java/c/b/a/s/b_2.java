package c.b.a.s;

import com.module.radio.data.PlayerUIData;

import java.util.ArrayList;

/****************************************************************
 * 플레이어가 제공하는 방송국 목록
 ****************************************************************/
public class b_2 {
    private static ArrayList<PlayerUIData> a = new ArrayList<PlayerUIData>();

    public static void a(ArrayList<PlayerUIData> stations) {
        a = stations;
    }

    public static ArrayList<PlayerUIData> a() {
        return a;
    }
}
