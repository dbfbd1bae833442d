/*
 * Robolectric tests that drive the recordings screen end to end. Each test writes files into a
 * temporary external-storage folder, launches the screen through RunApp, and then works it with
 * simulated row taps, menu clicks, and clicks on dialog items and buttons. The helpers idle the
 * main looper before looking at views or dialogs, so posted work such as adapter updates and
 * dialog display is finished first. Results are checked on disk, in the adapter, in started
 * intents and in the latest toast.
 */
package com.module.radio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.module.recorder.R;
import com.module.recorder.config.RecordingPaths;

import kr.co.galbenix.radio_ca.RunApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordedActivityTest {

    /**
     * One storage folder for the whole run: RecordingPaths.DIRECTORY and the FileProvider's roots
     * are both read once.
     */
    private static Path storage;

    private Application app;
    private ActivityController<RecordedActivity> controller;
    private RecordedActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws IOException {
        if (storage == null) {
            storage = Files.createTempDirectory("storage");
        }
        // The shadow is pointed at the same folder every time, so the storage root matches
        // RecordingPaths.DIRECTORY, which was computed only once.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        File folder = new File(RecordingPaths.DIRECTORY);
        folder.mkdirs();
        // The folder's top-level entries are deleted, so each test starts with an empty recordings
        // folder even though the folder itself is shared across the run.
        for (File file : folder.listFiles()) {
            file.delete();
        }
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Writes 2048 zero bytes, which the list shows as "2.0 kB". The returned File lets tests check
     * whether it still exists after a rename or delete.
     */
    private static File record(String name) throws IOException {
        File file = new File(RecordingPaths.DIRECTORY, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        return file;
    }

    /**
     * recording is passed straight to RunApp.launch; playWhileRecordingAsksFirst passes true to
     * get the stop-recording question before playing.
     */
    private void launch(boolean recording) throws Exception {
        controller = RunApp.launch(recording);
        list = controller.get().findViewById(R.id.recycler_view);
        // The scan thread leaves the adapter's list and the views to the main thread.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, controller.get().findViewById(R.id.tv_empty).getVisibility());
        activity = RunApp.show(controller);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when the row at that position is not laid out.
     */
    private View row(int position) {
        idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    private String rowText(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    /**
     * A DOWN and an UP at the same instant and point, the row's centre, make a single tap for
     * RecyclerTouchListener. In selection mode the tests expect this to toggle the row's check
     * mark; otherwise it opens the option menu.
     */
    private void tap(int position) {
        View row = row(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Returns the newest dialog shown, after idling so that a fragment just committed has created
     * it.
     */
    private AlertDialog dialog() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps a row, then an entry of its option menu: 0 play, 1 rename, 2 delete, 3 share. */
    private void option(int position, int which) {
        tap(position);
        // performItemClick with position which reaches OptionMenuDialog.onClick as that index.
        dialog().getListView().performItemClick(null, which, which);
        idle();
    }

    private String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    private void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    private Uri contentUri(String name) {
        return Uri.parse("content://" + app.getPackageName() + ".provider/recordings/" + name);
    }

    @Test
    public void listsRecordingsWithNameSizeAndDuration() throws Exception {
        // Only rec1.ts should be listed. A name without an extension, a .txt file and a directory
        // named like an .mp3 are all expected to be left out. The 61000 ms duration becomes
        // "01:01", and the 2048 bytes become "2.0 kB".
        ShadowMediaMetadataRetriever.addMetadata(record("rec1.ts").getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "61000");
        record("shorts");
        record("notes.txt");
        new File(RecordingPaths.DIRECTORY, "folder.mp3").mkdir();
        launch(false);

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("rec1.ts", rowText(0, R.id.tv_name));
        assertEquals("01:01", rowText(0, R.id.tv_duration));
        assertEquals("2.0 kB", rowText(0, R.id.tv_size));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void showsTheEmptyTextAndNoDeleteModeWithoutRecordings() throws Exception {
        launch(false);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
        // With no recordings, the delete menu shows a toast instead of entering selection mode, so
        // the bottom buttons stay hidden.
        shadowOf(activity).clickMenuItem(R.id.menu_delete);
        assertEquals(app.getString(R.string.msg_empty_recorded), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_buttons).getVisibility());
    }

    @Test
    public void playOpensTheFileInAnAudioPlayer() throws Exception {
        record("rec1.mp3");
        launch(false);

        option(0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(contentUri("rec1.mp3"), intent.getData());
        assertEquals("audio/*", intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // The menu left open through a rotation is reused and still plays.
        tap(0);
        // recreate builds a new activity, so the test waits for its scan and reads activity and
        // list again before using them.
        controller.recreate();
        RunApp.awaitScan();
        activity = controller.get();
        list = activity.findViewById(R.id.recycler_view);
        option(0, 0);
        assertEquals(contentUri("rec1.mp3"), shadowOf(activity).getNextStartedActivity().getData());

        // checkActivities(true) makes startActivity fail when nothing resolves the intent, and the
        // screen is expected to turn that failure into a toast.
        shadowOf(app).checkActivities(true);
        option(0, 0);
        assertEquals(app.getString(R.string.msg_audio_activity_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playWhileRecordingAsksFirst() throws Exception {
        record("rec1.ts");
        launch(true);

        option(0, 0);
        assertEquals(app.getString(R.string.msg_continue_stop_recording),
                message());
        // Declining starts nothing; the second attempt accepts, and the file then opens as usual.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());

        option(0, 0);
        press(DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(contentUri("rec1.ts"), intent.getData());
    }

    private EditText openRename() {
        option(0, 1);
        // R.id.custom is the AlertDialog frame that holds the view given to setView, so its first
        // child is RenameDialog's EditText.
        return (EditText) ((ViewGroup) dialog().findViewById(R.id.custom)).getChildAt(0);
    }

    private void rename(String name) {
        openRename().setText(name);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void renameKeepsTheExtensionAndIgnoresAnEmptyUnchangedOrTakenName() throws Exception {
        File old = record("rec1.ts");
        launch(false);

        // The field starts with the base name only, and the extension is put back on rename, so
        // "talk" becomes talk.ts.
        assertEquals("rec1", openRename().getText().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(old.exists());
        rename("talk");
        assertFalse(old.exists());
        assertTrue(new File(RecordingPaths.DIRECTORY, "talk.ts").exists());
        assertEquals("talk.ts", rowText(0, R.id.tv_name));

        // other.ts is written after the scan, so it is on disk but has no row. An empty name, the
        // unchanged name "talk" and the taken name "other" must each leave both files exactly as
        // they are.
        File other = record("other.ts");
        rename("");
        rename("talk");
        rename("other");
        assertTrue(other.exists() && new File(RecordingPaths.DIRECTORY, "talk.ts").exists());
        assertEquals(2, new File(RecordingPaths.DIRECTORY).list().length);
        assertEquals("talk.ts", rowText(0, R.id.tv_name));
    }

    @Test
    public void deleteOneAsksRemovesTheFileAndShowsTheEmptyTextAfterTheLast() throws Exception {
        File file = record("rec1.ts");
        launch(false);

        option(0, 2);
        assertEquals("Delete rec1.ts?", message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(file.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.msg_success_delete), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void shareOffersTheFileInAChooser() throws Exception {
        record("rec1.mp3");
        launch(false);

        option(0, 3);
        // The screen starts a chooser, not the send intent itself; the ACTION_SEND carrying the
        // content URI is inside the chooser as EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.title_sendto), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(contentUri("rec1.mp3"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void upClosesTheScreen() throws Exception {
        launch(false);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The up arrow is found as the Toolbar's ImageButton child and clicked.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    private CheckBox selectAllBox() {
        // The select-all box in the selection bar is the CheckBox with id
        // action_mode_close_button.
        return activity.findViewById(R.id.action_mode_close_button);
    }

    private boolean rowChecked(int position) {
        CheckBox box = row(position).findViewById(R.id.cb_check);
        // A box hidden outside selection mode never counts as checked.
        return box.getVisibility() == View.VISIBLE && box.isChecked();
    }

    @Test
    public void deletesTheCheckedRecordings() throws Exception {
        File a = record("a.mp3");
        File b = record("b.mp3");
        File c = record("c.ts");
        launch(false);
        // Row order is not assumed. The name at position 1 is read from the adapter, and rows 0
        // and 2 are the ones checked and deleted.
        String kept = ((com.module.recorder.adapter.FileListAdapter) list.getAdapter()).getItem(1).getname();

        shadowOf(activity).clickMenuItem(R.id.menu_delete);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_buttons).getVisibility());
        tap(0);
        tap(2);
        activity.findViewById(R.id.button_delete).performClick();
        assertEquals(app.getString(R.string.msg_desc_delete),
                message());
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(kept, rowText(0, R.id.tv_name));
        assertTrue(new File(RecordingPaths.DIRECTORY, kept).exists());
        assertEquals(1, new File(RecordingPaths.DIRECTORY).list().length);
        assertEquals(app.getString(R.string.msg_success_delete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecordingThatCannotBeDeletedKeepsItsRowAndMark() throws Exception {
        record("a.mp3");
        record("b.mp3");
        launch(false);

        shadowOf(activity).clickMenuItem(R.id.menu_delete);
        tap(0);
        tap(1);
        // Removing row 1's file from disk beforehand makes its deletion fail, so of the two
        // checked rows only row 0 goes. The survivor moves to position 0 and must keep both its
        // check mark and the selection mode, because marks follow the object rather than the
        // position.
        new File(((com.module.recorder.adapter.FileListAdapter) list.getAdapter()).getItem(1).getfilepath()).delete();
        activity.findViewById(R.id.button_delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(rowChecked(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_buttons).getVisibility());
    }

    @Test
    public void theSelectAllBoxChecksOrClearsEveryRowAndCancelEndsTheMode() throws Exception {
        record("a.mp3");
        record("b.mp3");
        launch(false);

        shadowOf(activity).clickMenuItem(R.id.menu_delete);
        tap(0);
        // With one of two rows checked, select-all stays unchecked; checking both rows by hand
        // must tick it, as isAllSelected does.
        assertFalse(selectAllBox().isChecked());
        selectAllBox().performClick();
        assertTrue(rowChecked(0) && rowChecked(1));
        selectAllBox().performClick();
        assertFalse(rowChecked(0) || rowChecked(1));
        tap(0);
        tap(1);
        assertTrue(selectAllBox().isChecked());

        // Cancelling must end the mode, hiding every row's box and the bottom buttons.
        activity.findViewById(R.id.menu_cancel).performClick();
        idle();
        assertEquals(View.GONE, row(0).findViewById(R.id.cb_check).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_buttons).getVisibility());
    }

    @Test
    public void theBottomDeleteWithNothingCheckedAsksToSelect() throws Exception {
        File file = record("a.mp3");
        launch(false);

        shadowOf(activity).clickMenuItem(R.id.menu_delete);
        // With nothing checked, the screen shows a prompt toast and deletes nothing.
        activity.findViewById(R.id.button_delete).performClick();
        assertEquals(app.getString(R.string.msg_select_file), ShadowToast.getTextOfLatestToast());
        assertTrue(file.exists());
    }

    @Test
    public void theExitEventClosesTheScreen() throws Exception {
        launch(false);

        // A Bundle posted with KEYS_BUNDLE_STATE 1040 must not close the screen, and one with 1041
        // must. Delivery depends on BaseActivity having registered the started activity with
        // EventBus.
        Bundle other = new Bundle();
        other.putInt("KEYS_BUNDLE_STATE", 1040);
        EventBus.getDefault().post(other);
        assertFalse(activity.isFinishing());

        Bundle exit = new Bundle();
        exit.putInt("KEYS_BUNDLE_STATE", 1041);
        EventBus.getDefault().post(exit);
        assertTrue(activity.isFinishing());
    }
}
