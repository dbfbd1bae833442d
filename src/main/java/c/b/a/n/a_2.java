package c.b.a.n;

import android.content.Context;

import c.b.a.k.b_2;
import c.b.a.s.e;

import com.module.radio.data.PlayerUIData;

import java.util.ArrayList;

/****************************************************************
 * 방송국 저장소: 추가한 방송국은 앱 설정에 저장되어 다음 실행에도 남음
 ****************************************************************/
public class a_2 {
    private static a_2 a;

    public static synchronized a_2 e() {
        if (a == null) {
            a = new a_2();
        }
        return a;
    }

    public void a(PlayerUIData station) {
        Context context = e.a();
        ArrayList<PlayerUIData> stations = b_2.f(context);
        stations.add(station);
        b_2.a(context, stations);
    }
}
