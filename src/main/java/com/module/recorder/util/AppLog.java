/*
 * A thin wrapper over android.util.Log that tags every message "Recorder", logging at debug level
 * for log and at error level for logError.
 */
package com.module.recorder.util;

import android.util.Log;

/****************************************************************
 * 앱 로그
 ****************************************************************/
public class AppLog {
    private static final String TAG = "Recorder";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
