/*
 * Drives the app as a device would. The test copies recordings into the recorder's folder, launch
 * builds and creates the launcher activity, awaitScan blocks on its background scan, and show runs
 * the rest of the lifecycle and drains the main looper before any view is read. The order matters:
 * files must exist before the scan starts, and the looper is idled only after the scan thread has
 * ended.
 */
package kr.co.galbenix.radio_ca;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.module.radio.activity.RecordedActivity;
import com.module.recorder.R;
import com.module.recorder.config.RecordingPaths;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start in its host, Robolectric: puts the .ts and .mp3 files of the folder named by
 * -Drecordings on the device's storage, starts the launcher screen and prints what it shows.
 * Run by the README's start command; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    /**
     * Starts the launcher activity from the package's launch intent, as Android does, and waits
     * for its scan thread.
     */
    @SuppressWarnings("unchecked")
    public static ActivityController<RecordedActivity> launch(boolean recording) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent names the manifest's launcher component, so the test opens whichever
        // activity the package declares.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("KEYS_INTENT_RECORDING", recording);
        // Only create runs here, and that starts the scan thread; the remaining lifecycle steps
        // wait for show.
        ActivityController<RecordedActivity> controller = Robolectric.buildActivity(
                (Class<RecordedActivity>) Class.forName(intent.getComponent().getClassName()), intent).create();
        awaitScan();
        return controller;
    }

    /** Waits until the screen's scan, the Thread subclass declared in RecordedActivity, has ended. */
    public static void awaitScan() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Any live thread whose class is nested in RecordedActivity counts as the scan.
            // Threads that have already ended are absent from the map and need no join.
            if (thread.getClass().getEnclosingClass() == RecordedActivity.class) {
                thread.join();
            }
        }
    }

    /** Lets the created activity show, with what its scan handed over. */
    public static RecordedActivity show(ActivityController<RecordedActivity> controller) {
        controller.start().postCreate(null).resume().visible();
        // Idling runs the tasks posted to the main thread, so the list and the empty view are
        // filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void run() throws Exception {
        File folder = new File(RecordingPaths.DIRECTORY);
        folder.mkdirs();
        for (File file : new File(System.getProperty("recordings")).listFiles()) {
            if (file.getName().endsWith(".ts") || file.getName().endsWith(".mp3")) {
                Files.copy(file.toPath(), new File(folder, file.getName()).toPath());
            }
        }

        RecordedActivity activity = show(launch(false));
        TextView empty = activity.findViewById(R.id.tv_empty);
        if (empty.getVisibility() == View.VISIBLE) {
            System.out.println(empty.getText());
        }
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // getChildCount counts only the rows the RecyclerView has laid out, so a long list prints
        // just the rows that fit on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            StringBuilder line = new StringBuilder();
            for (int j = 0; j < row.getChildCount(); j++) {
                if (row.getChildAt(j) instanceof TextView && row.getChildAt(j).getVisibility() == View.VISIBLE) {
                    line.append(((TextView) row.getChildAt(j)).getText()).append('\t');
                }
            }
            // Visible text views of a row are joined with tabs, and trim drops the last tab.
            System.out.println(line.toString().trim());
        }
    }
}
