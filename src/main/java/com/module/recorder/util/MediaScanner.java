/*
 * Asks the system media scanner to rescan paths through MediaScannerConnection, with no MIME types
 * and no completion callback, so calls return without waiting. The three-argument form scans the
 * old paths first and then the new ones.
 */
package com.module.recorder.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/****************************************************************
 * 미디어 스캔: 지워진 경로는 미디어 라이브러리에서 빠지고 새 경로는 추가됨
 ****************************************************************/
public class MediaScanner {

    public static void scanFiles(Context context, String path) {
        scanFiles(context, new String[] { path });
    }

    public static void scanFiles(Context context, String[] paths) {
        // The application context is passed, so the connection does not hold on to the caller's
        // Activity.
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, null);
    }

    // 이름 변경: 옛 경로와 새 경로 모두 스캔
    public static void scanFiles(Context context, String[] oldPaths, String[] newPaths) {
        scanFiles(context, oldPaths);
        scanFiles(context, newPaths);
    }
}
