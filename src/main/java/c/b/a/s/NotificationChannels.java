/*
 * Creates the app's single notification channel, using the package name as the channel id, the app
 * name as its label and low importance.
 */
package c.b.a.s;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.module.recorder.R;

/****************************************************************
 * 앱의 notification channel 생성 (API 26 이상)
 ****************************************************************/
@TargetApi(Build.VERSION_CODES.O)
public class NotificationChannels {
    /**
     * NotificationChannel needs API 26 or later, so callers must check the SDK level first.
     * Calling this again with the same id adds no second channel.
     */
    public static void createChannel(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(context.getPackageName(),
                context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
    }
}
