package c.b.a.s;

import android.content.Context;

/****************************************************************
 * 앱 시작 시 정해지는 값: application context, 국가
 ****************************************************************/
public class e {
    private static Context a;

    // 방송국을 제공하는 국가
    private static String b;

    public static void a(Context context) {
        a = context.getApplicationContext();
    }

    public static Context a() {
        return a;
    }

    public static void a(String country) {
        b = country;
    }
}
