/*
 * A static holder for values set at start-up; the context is read by code that has no Context of
 * its own, such as StationRepository.
 */
package c.b.a.s;

import android.content.Context;

/****************************************************************
 * 앱 시작 시 정해지는 값: application context, 국가
 ****************************************************************/
public class AppGlobals {
    private static Context context;

    // 방송국을 제공하는 국가
    private static String country;

    public static void setContext(Context context) {
        // Only the application context is kept, so the static field never holds an Activity.
        // getContext returns null until this has run.
        AppGlobals.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setCountry(String country) {
        AppGlobals.country = country;
    }
}
