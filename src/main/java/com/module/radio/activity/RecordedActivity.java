/*
 * Lists the .ts and .mp3 recordings in RecordingPaths.DIRECTORY and lets the user play, rename,
 * delete or share one, or check several and delete them. onCreate wires the views and adapter,
 * then loadFileList scans the folder on a worker thread and the main thread refills recordings and
 * sends message 400, which ActivityHandler passes to refreshList to notify the adapter. A tap
 * outside selection mode stores selectedIndex and opens the option menu, whose choices lead to
 * dialogs with weakly held listeners that call handlers reading selectedIndex. The delete menu
 * item starts an action mode where taps toggle rows and button_delete confirms deleting every
 * checked file.
 */
package com.module.radio.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.recorder.R;
import com.module.recorder.adapter.FileListAdapter;
import com.module.recorder.config.RecordingPaths;
import com.module.recorder.dialog.ConfirmDialog;
import com.module.recorder.dialog.OptionMenuDialog;
import com.module.recorder.dialog.RenameDialog;
import com.module.recorder.listener.RecyclerTouchListener;
import com.module.recorder.util.AppLog;
import com.module.recorder.util.FileNameUtils;
import com.module.recorder.util.MediaScanner;

import com.module.radio.data.FileData;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/****************************************************************
 * 녹음 리스트를 보여주는 Activity
 ****************************************************************/
public class RecordedActivity extends BaseActivity implements ActionMode.Callback, View.OnClickListener {

    /**
     * The suffix compare in fileFilter is case-sensitive and includes the dot, so "A.MP3" is
     * rejected, and so is a name such as "shorts" that only ends in "ts".
     */
    private static final String[] EXTENSIONS = new String[] { "ts", "mp3" };
    
    /**
     * Created in onCreate from recordings; every later read or removal of the tapped or checked
     * row goes through its getItem, removeItem and checked-item methods, using adapter positions.
     */
    private FileListAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    /**
     * The list object itself is never reassigned; loadFileList clears and refills it on the main
     * thread, and onOptionsItemSelected reads its size to decide whether delete mode may start.
     */
    private ArrayList<FileData> recordings = new ArrayList<FileData>();
    /**
     * Null until onCreate creates it; messages whose what is 400 are the only ones refreshList
     * acts on, and several callers check it for null before sending.
     */
    private ActivityHandler handler = null;
    /**
     * Set by startActionMode and cleared in onDestroyActionMode; onDeleteAllConfirmed finishes it
     * when the last row has been deleted.
     */
    private ActionMode actionMode;
    /**
     * Looked up after the action mode starts and used as a select-all toggle; onItemClick and
     * onDestroyActionMode cast it to CheckBox, so the view with this id has to be a CheckBox.
     */
    private View actionModeCloseButton;
    /**
     * Bottom bar holding button_delete, shown with the grow animation when the action mode is
     * created and hidden with the shrink animation when it is destroyed.
     */
    private LinearLayout buttonsLayout;

    // 녹음 중 여부
    private boolean recording = false;

    // 현재 선택된 index
    private int selectedIndex = 0;

    // 녹음 리스트가 비었을 때 보여주는 텍스트
    private TextView emptyView;

    // 녹음 파일 확장자(ts, mp3)를 가진 파일만 통과시키는 필터
    private FilenameFilter fileFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String name) {
            // The entry is rebuilt as a File only to test isFile, so a directory whose name ends
            // in ".ts" or ".mp3" is rejected.
            File file = new File(dir, name);
            if (file.isFile()) {
                // Each extension is tried in turn and the first match accepts; for "rec_01.mp3"
                // the "ts" test fails and the "mp3" test passes because ".mp3" is a suffix.
                for (int i = 0; i < EXTENSIONS.length; i++) {
                    if (file.getName().endsWith("." + EXTENSIONS[i])) {
                        return true;
                    }
                }
            }
            return false;
        }
    };


    // 목록 갱신 메시지를 처리하는 Handler
    public static class ActivityHandler extends Handler {
        /**
         * Held weakly so that messages still queued do not keep a finished activity reachable.
         */
        private final WeakReference<RecordedActivity> activityRef;

        public ActivityHandler(RecordedActivity activity) {
            activityRef = new WeakReference<RecordedActivity>(activity);
        }

        /**
         * The Handler is built in onCreate with the default constructor, so messages run on the
         * main thread, where the adapter is notified.
         */
        public void handleMessage(Message msg) {
            // get() returns null once the activity has been collected, in which case the message
            // is dropped without effect.
            RecordedActivity activity = activityRef.get();
            if (activity != null)
                activity.refreshList(msg);
        }
    }


    /*************************************************
     * 녹음 목록 리스트 가져오기
     *************************************************/
    private void loadFileList() {
        // Each call starts a new plain Thread, because listing the folder and opening every file
        // with MediaMetadataRetriever would otherwise block the main thread.
        new Thread() {
            public void run() {
                File folder = new File(RecordingPaths.DIRECTORY);
                // Rows are built here and handed to the main thread, which alone changes the
                // adapter's list and the views; null keeps the old list.
                ArrayList<FileData> scanned = null;
                if (folder.exists()) {
                    // Only regular files whose names end in ".ts" or ".mp3" pass fileFilter; other
                    // files in the folder never become rows.
                    final File[] files = folder.listFiles(fileFilter);
                    // 목록을 가져오지 못하면 null
                    if (files != null) {
                        scanned = new ArrayList<FileData>();

                        // length는 files.length
                        for (int i = 0, l = files.length; i < l; i++) {
                            FileData fileData = new FileData();
                            // Rebuilt from the folder and the bare name, which gives the same path
                            // as files[i] since both name the same folder.
                            File file = new File(folder, files[i].getName());
                            String filePath = file.getAbsolutePath();

                            fileData.setfilepath(filePath);

                            // 미디어 파일을 얻는 클래스
                            MediaMetadataRetriever metaRetriever = null;
                            // setDataSource throws for a file it cannot read as media; the catch
                            // only logs it, so the row is still added and keeps whatever duration
                            // FileData holds by default.
                            try {
                                metaRetriever = new MediaMetadataRetriever();
                                metaRetriever.setDataSource(filePath);

                                // 미디어 파일의 시간을 가져옴
                                fileData.setduration(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                            } catch (Exception e) {
                                AppLog.logError("[loadFileList] Exception = " + e);
                            } finally {
                                // metaRetriever release
                                if (metaRetriever != null) {
                                    try {
                                        // Runs in finally so the retriever is released whether or
                                        // not the metadata was read; an IOException from release
                                        // is rethrown unchecked, which ends this thread before the
                                        // main-thread update is posted.
                                        metaRetriever.release();
                                    } catch (IOException e) {
                                        throw new RuntimeException(e);
                                    }
                                }
                            }

                            // 미디어 파일의 size을 가져옴
                            fileData.setsize(file.length());

                            // 미디어 파일의 이름을 가져옴
                            fileData.setname(file.getName());

                            // scanned에 fileData 추가
                            scanned.add(fileData);
                        }
                    }
                }
                // A final copy is needed because the anonymous Runnable below can only capture
                // final or effectively final locals.
                final ArrayList<FileData> result = scanned;
                runOnUiThread(new Runnable() {
                    public void run() {
                        // A null result (folder missing or listing failed) leaves the current rows
                        // untouched, while an empty list clears them.
                        if (result != null) {
                            // 이미 Array 값이 있다면, 초기화 함
                            recordings.clear();
                            recordings.addAll(result);
                        }
                        // An empty list shows emptyView; otherwise message 400 is queued, so the
                        // adapter is notified after this Runnable has returned and recordings
                        // holds the new rows.
                        if (recordings == null || recordings.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        else if (handler != null) {
                            handler.sendEmptyMessage(400);
                        }
                    }
                });
            }
        }.start();
    }

    /*****************************************************************
     * refreshList
     *****************************************************************/
    private void refreshList(final Message msg) {
        // msg.what 값이 400 이라면, adapter null 체크 후 notify
        if (msg.what == 400) {
            // The adapter is only notified here, so every path that changes rows ends by sending
            // message 400 rather than calling the adapter directly.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**********************************************************
     * 파일 이름을 변경하는 Listener
     **********************************************************/
    private static class RenameDialogListener implements RenameDialog.RenameListener {
        /**
         * Held weakly so the dialog keeping this listener does not keep the activity reachable.
         */
        WeakReference<RecordedActivity> activityRef;

        RenameDialogListener(RecordedActivity activity) {
            activityRef = new WeakReference<RecordedActivity>(activity);
        }

        /**********************************************************
         * onConfirm
         **********************************************************/
        @Override
        public void onConfirm(DialogInterface dialog, int which, String fileName) {
            // Dismissal is left to renameFile, so the dialog stays open when the activity is gone.
            RecordedActivity activity = activityRef.get();
            if (activity != null) {
                activity.renameFile(dialog, which, fileName);
            }
        }
    }

    /***************************************************
     * renameFile
     ***************************************************/
    private void renameFile(DialogInterface dialog, int which, String fileName) {
        // Only the positive button with a non-empty name changes anything; every path ends with
        // dialog.dismiss().
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (fileName != null && fileName.length() > 0) {
                // selectedIndex was set by the tap that opened the option menu, which is how this
                // dialog was reached.
                FileData data = adapter.getItem(selectedIndex);
                // The typed text is compared with the current name minus its extension, so an
                // unchanged name skips all disk work; with "rec_01.mp3", typing "rec_01" does
                // nothing, while "talk" goes on to build "talk.mp3".
                if (!FileNameUtils.getBaseName(data.getname()).equals(fileName)) {
                    File old = new File(RecordingPaths.DIRECTORY, data.getname());

                    // The old extension is reattached, so the user edits only the base name and
                    // the file keeps its type.
                    String newFileName = fileName + "." + FileNameUtils.getExtension(data.getname());
                    File newFile = new File(RecordingPaths.DIRECTORY, newFileName);

                    // The list item is updated only after renameTo succeeds, so it keeps matching
                    // the file on disk. A name another file already has is refused, as renameTo
                    // would replace that file.
                    if (!newFile.exists() && old.renameTo(newFile)) {
                        // The existing FileData is changed in place, so the row keeps its position
                        // and only its name and path change before the refresh message.
                        data.setname(newFile.getName());
                        data.setfilepath(newFile.getAbsolutePath());

                        // 미디어 스캔
                        MediaScanner.scanFiles(RecordedActivity.this, new String[] { old.getAbsolutePath() }
                                , new String[] { newFile.getAbsolutePath() });

                        // handler로 보냄
                        handler.sendEmptyMessage(400);
                    }
                }
            }
        }
        // Dialog 해제
        dialog.dismiss();
    }


    /************************************************************************
     * Drop down 메뉴 중에 해당 미디어 파일을 재생하는 dialog listener
     ************************************************************************/
    private static class ContinueDialogListener implements DialogInterface.OnClickListener {
        /**
         * Forwards the answer to the stop-recording question that showContinueDialog asks when
         * play is picked while recording.
         */
        WeakReference<RecordedActivity> activityRef;

        ContinueDialogListener(RecordedActivity activity) {
            activityRef = new WeakReference<RecordedActivity>(activity);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            RecordedActivity activity = activityRef.get();
            if (activity != null) {
                activity.onPlayConfirmed(dialog, which);
            }
        }
    }

    /*****************************************************************
     * onPlayConfirmed
     *****************************************************************/
    private void onPlayConfirmed(DialogInterface dialog, int which) {
        // On OK the file at selectedIndex is opened in an external player, the same steps as the
        // play branch of onOptionSelected; every path then dismisses the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                FileData data = adapter.getItem(selectedIndex);

                File file = new File(data.getfilepath());

                // The authority is the package name plus ".provider", so it has to match the
                // FileProvider the app declares; only ActivityNotFoundException is caught around
                // this block.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);

                // Intent에 설정
                intent.setDataAndType(uri, "audio/*");
                // The read grant lets the receiving app open the content URI, which it cannot read
                // through a plain file path.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // activity 실행
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                // Reached when no installed app handles ACTION_VIEW for audio.
                Toast.makeText(RecordedActivity.this, R.string.msg_audio_activity_not_found, Toast.LENGTH_SHORT).show();
            }
        }
        // 해당 dialog 해제
        dialog.dismiss();
    }

    /*********************************************************************
     * 녹음파일 삭제 확인 listener
     *********************************************************************/
    private static class DeleteAllDialogListener implements DialogInterface.OnClickListener {
        /**
         * Forwards the confirmation for deleting every checked row, shown by showDeleteAllDialog.
         */
        WeakReference<RecordedActivity> activityRef;

        DeleteAllDialogListener(RecordedActivity activity) {
            activityRef = new WeakReference<RecordedActivity>(activity);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            RecordedActivity activity = activityRef.get();
            if (activity != null) {
                activity.onDeleteAllConfirmed(dialog, which);
            }
        }
    }

    /*****************************************************************
     * onDeleteAllConfirmed
     *****************************************************************/
    private void onDeleteAllConfirmed(DialogInterface dialog, int which) {
        // Only the positive button deletes; each checked file is deleted one by one, and only the
        // ones that were really removed are counted.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            SparseBooleanArray checkedItems = adapter.getCheckedItems();

            boolean found = false;
            ArrayList<String> deletedFiles = new ArrayList<String>();
            // SparseBooleanArray keeps its keys in ascending order, so walking i downward removes
            // higher positions first; with rows 1 and 3 checked, 3 goes before 1, and the lower
            // position is still valid even if removeItem shifts later rows up.
            for (int i = checkedItems.size() - 1; i >= 0; i--) {
                // A key can still be present with the value false after a row is unchecked, so the
                // stored value is tested, not just the key.
                if (checkedItems.get(checkedItems.keyAt(i))) {
                    FileData data = adapter.getItem(checkedItems.keyAt(i));
                    String filePath = data.getfilepath();

                    // delete
                    File file = new File(filePath);
                    // The row is removed and its path recorded only when File.delete succeeds; a
                    // file that could not be deleted stays listed and checked.
                    if (file.delete()) {
                        deletedFiles.add(data.getfilepath());

                        // 리스트에서 item 삭제
                        adapter.removeItem(checkedItems.keyAt(i));
                        found = true;
                    }
                }
            }
            // adapter 변경사항 반영
            adapter.commitChanges();
            // When nothing was deleted there is no toast, no media scan and the action mode stays
            // open.
            if (found) {
                Toast.makeText(this, R.string.msg_success_delete, Toast.LENGTH_SHORT).show();

                // 미디어 스캔
                MediaScanner.scanFiles(RecordedActivity.this, deletedFiles.toArray(new String[deletedFiles.size()]));

                // 남은 item이 있으면 handler로 목록 갱신
                if (adapter.getItemCount() > 0) {
                    // Rows remain, so the list is refreshed through the handler and the action
                    // mode stays open for further deletions.
                    if (handler != null) {
                        handler.sendEmptyMessage(400);
                    }
                }
                // 없으면 actionMode 종료
                else {
                    // Finishing the mode runs onDestroyActionMode, which turns selection mode off
                    // and hides the bottom bar.
                    if (actionMode != null) {
                        actionMode.finish();
                    }
                    // emptyView의 Visibility를 set
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
        // Dismissed for every button, whether or not anything was deleted.
        dialog.dismiss();
    }

    /************************************************************************
     * 해당 파일 삭제 확인 listener
     ***********************************************************************/
    private static class DeleteDialogListener implements DialogInterface.OnClickListener {
        WeakReference<RecordedActivity> activityRef;

        DeleteDialogListener(RecordedActivity activity) {
            activityRef = new WeakReference<RecordedActivity>(activity);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            RecordedActivity activity = activityRef.get();
            if (activity != null) {
                activity.onDeleteConfirmed(dialog, which);
            }
        }
    }

    /*************************************************************************
     * onDeleteConfirmed
     ************************************************************************/
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        // Only the positive button deletes the file at selectedIndex, the row the option menu was
        // opened for.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            FileData data = adapter.getItem(selectedIndex);

            String filePath = data.getfilepath();

            File file = new File(filePath);
            // The file is deleted first and the row removed only on success; a failed delete
            // leaves the list as it was and shows no toast.
            if (file.delete()) {
                MediaScanner.scanFiles(RecordedActivity.this, filePath);

                // 리스트에서 삭제 후, 남은 데이터가 있으면 handler로 목록 갱신
                adapter.removeItem(selectedIndex);
                // Rows left are refreshed through the handler; when the last row goes, emptyView
                // is shown instead.
                if (adapter.getItemCount() > 0) {
                    if (handler != null) {
                        handler.sendEmptyMessage(400);
                    }
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }

                Toast.makeText(this, R.string.msg_success_delete, Toast.LENGTH_SHORT).show();
            }
        }
        dialog.dismiss();
    }

    /**********************************************************
     * 해당 미디어 파일 옵션 메뉴 (재생, 이름바꾸기, 삭제, 공유)
     **********************************************************/
    private static class OptionMenuListener implements DialogInterface.OnClickListener {
        /**
         * Forwards the option menu choice; unlike the other listeners it dismisses the dialog
         * itself.
         */
        WeakReference<RecordedActivity> activityRef;

        OptionMenuListener(RecordedActivity activity) {
            activityRef = new WeakReference<RecordedActivity>(activity);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            RecordedActivity activity = activityRef.get();
            if (activity != null) {
                activity.onOptionSelected(which);
            }
            // Runs even when the activity is gone, so the menu never stays on screen after a
            // choice.
            dialog.dismiss();
        }
    }

    /******************************************************
     * onOptionSelected
     * 선택된 메뉴 index에 따라 재생, 이름 변경, 삭제, 공유
     ******************************************************/
    private void onOptionSelected(int which) {
        // which is the index into the array built in showOptionMenu: 0 play, 1 rename, 2 delete, 3
        // share, so reordering that array means changing these branches too.
        if (which == 0) {
            // recording comes from the launch intent; while it is true, playing first asks through
            // showContinueDialog and onPlayConfirmed opens the file only after OK.
            if (recording) {
                showContinueDialog();
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                    FileData data = adapter.getItem(selectedIndex);

                    File file = new File(data.getfilepath());
                    Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);

                    intent.setDataAndType(uri, "audio/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, R.string.msg_audio_activity_not_found, Toast.LENGTH_SHORT).show();
                }
            }
        }
        else if (which == 1) {
            showRenameDialog();
        }
        else if (which == 2) {
            showDeleteDialog();
        }
        else if (which == 3) {
            // Sharing sends the file as EXTRA_STREAM with a read grant, so the target app reads it
            // through the content URI.
            FileData data = adapter.getItem(selectedIndex);

            // Intent를 보냄
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            File file = new File(data.getfilepath());
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);

            intent.setType("audio/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);

            // The chooser wraps the send intent, so the user picks the target app each time,
            // titled with title_sendto.
            startActivity(Intent.createChooser(intent, getString(R.string.title_sendto)));
        }
    }

    /**********************************************************
     * showRenameDialog
     * 해당 리스트에서 파일 명을 클릭하면, 해당 불러오는 함수 (Dialog)
     **********************************************************/
    private void showRenameDialog() {
        // A dialog already registered under this tag is reused instead of stacked; setListener
        // runs in both cases, so a dialog found by tag is bound to this activity instance.
        String TAG_DIALOG_RENAME = "TAG_DIALOG_RENAME";
        RenameDialog renameDlg = (RenameDialog) getSupportFragmentManager().findFragmentByTag(TAG_DIALOG_RENAME);
        if (renameDlg == null) {
            // The field is prefilled with the name minus its extension, matching what renameFile
            // compares the typed text against.
            FileData selectedData = adapter.getItem(selectedIndex);
            renameDlg = RenameDialog.newInstance(R.string.menu_rename
                    , FileNameUtils.getBaseName(selectedData.getname())
                    , 0
                    , InputType.TYPE_CLASS_TEXT
                    , R.string.dlgbtn_ok
                    , R.string.dlgbtn_cancel
                    , true);
            renameDlg.show(getSupportFragmentManager(), TAG_DIALOG_RENAME);
        }
        renameDlg.setListener(new RenameDialogListener(this));
    }

    // showContinueDialog
    // 녹음 중에 미디어를 재생하려 하면, 녹음 중지 여부를 묻는 팝업을 띄움
    private void showContinueDialog() {
        // Same tag-reuse pattern as showRenameDialog; the answer goes to onPlayConfirmed through
        // ContinueDialogListener.
        String TAG_DIALOG_CONTINUE = "TAG_DIALOG_CONTINUE";

        ConfirmDialog confirmDialog = (ConfirmDialog) getSupportFragmentManager().findFragmentByTag(TAG_DIALOG_CONTINUE);
        if (confirmDialog == null) {
            confirmDialog = ConfirmDialog.newInstance(R.string.title_info, R.string.msg_continue_stop_recording
                    , R.string.dlgbtn_ok, R.string.dlgbtn_cancel, false);
            confirmDialog.show(getSupportFragmentManager(), TAG_DIALOG_CONTINUE);
        }
        confirmDialog.setListener(new ContinueDialogListener(this));
    }

    /**********************************************************
     * showDeleteDialog
     **********************************************************/
    private void showDeleteDialog() {
        String TAG_DIALOG_DELETE = "TAG_DIALOG_DELETE";
        ConfirmDialog confirmDialog = (ConfirmDialog) getSupportFragmentManager().findFragmentByTag(TAG_DIALOG_DELETE);
        if (confirmDialog == null) {
            FileData selectedData = adapter.getItem(selectedIndex);
            // format_delete is filled with the file name as its single argument, so the message
            // names the file about to be deleted.
            String message = String.format(getString(R.string.format_delete), selectedData.getname());

            confirmDialog = ConfirmDialog.newInstance(R.string.menu_delete, message
                    , R.string.dlgbtn_ok, R.string.dlgbtn_cancel, false);
            confirmDialog.show(getSupportFragmentManager(), TAG_DIALOG_DELETE);
        }
        confirmDialog.setListener(new DeleteDialogListener(this));
    }

    /**********************************************************
     * showDeleteAllDialog
     **********************************************************/
    private void showDeleteAllDialog() {
        // The confirmation text does not name the files or their count; onDeleteAllConfirmed reads
        // the checked rows only after OK.
        String TAG_DIALOG_DELETES = "TAG_DIALOG_DELETES";

        ConfirmDialog confirmDialog = (ConfirmDialog) getSupportFragmentManager().findFragmentByTag(TAG_DIALOG_DELETES);
        if (confirmDialog == null) {
            confirmDialog = ConfirmDialog.newInstance(R.string.title_delete, R.string.msg_desc_delete
                    , R.string.dlgbtn_ok, R.string.dlgbtn_cancel, false);
            confirmDialog.show(getSupportFragmentManager(), TAG_DIALOG_DELETES);
        }
        confirmDialog.setListener(new DeleteAllDialogListener(this));
    }

    /*********************************************************************
     * onOptionsItemSelected
     ********************************************************************/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 현재 선택된 item의 메뉴 선택
        if (item.getItemId() == android.R.id.home) {
            // Home finishes the activity, then execution still reaches the super call below.
            finish();
        }
        // delete 클릭
        else if (item.getItemId() == R.id.menu_delete) {
            // 녹음 목록이 있고, 0보다 크면서
            if (recordings != null && recordings.size() > 0)
                // START ActionMode
                startActionMode();
            else
                // 녹취 리스트가 없다고 알림
                Toast.makeText(this, R.string.msg_empty_recorded, Toast.LENGTH_SHORT).show();
        }
        // The super result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    /****************************************************************
     * startActionMode
     ****************************************************************/
    private void startActionMode() {
        // startSupportActionMode calls onCreateActionMode before returning, so selection mode is
        // already on and the bar shown by the time the next lines run.
        AppLog.log("[startActionMode]");
        actionMode = startSupportActionMode(this);
        // The id is looked up in the whole window after the mode has started; when it is not
        // found, no select-all toggle is wired.
        actionModeCloseButton = findViewById(R.id.action_mode_close_button);
        if (actionModeCloseButton != null) {
            actionModeCloseButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Toggles between all and none: with 2 of 5 rows checked isAllSelected is
                    // false, so all 5 become checked; a second click clears all 5.
                    boolean allSelected = adapter.isAllSelected();
                    adapter.selectAll(!allSelected);
                    handler.sendEmptyMessage(400);
                }
            });
        }

        // actionMode 타이틀 set
        actionMode.setTitle(R.string.menu_label_delete);
        // LinearLayout Buttons를 visibility VISIBLE로 바꿈
        buttonsLayout.setVisibility(View.VISIBLE);
    }

    /********************************************************************
     * onClick - callback
     * 해당 지워지는 파일 리스트에 리스트가 없다면, toast를 보여주면
     * 클릭 리스너 부분임
     ********************************************************************/
    public void onClick(View v) {
        // Only button_delete is handled; it checks that at least one row is checked before asking
        // for confirmation.
        if (v.getId() == R.id.button_delete) {

            SparseBooleanArray checkedItems = adapter.getCheckedItems();

            boolean found = false;
            // The loop stops at the first key whose value is true, since one checked row is enough
            // to proceed.
            for (int i = checkedItems.size() - 1; i >= 0; i--) {
                if (checkedItems.get(checkedItems.keyAt(i))) {
                    found = true;
                    break;
                }
            }
            // No row checked: a toast asks the user to select a file and no dialog is shown.
            if (!found) {
                Toast.makeText(this, R.string.msg_select_file, Toast.LENGTH_SHORT).show();
                return;
            }
            showDeleteAllDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the views, adapter and handler first, then ends with loadFileList, whose
        // main-thread step uses all of them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorded);

        // getBooleanExtra로 KEYS_INTENT_RECORDING값을 가져옴
        recording = getIntent().getBooleanExtra("KEYS_INTENT_RECORDING", false);

        // 해당 XML Toolbar id 설정.
        setToolbar(R.id.toolbar);
        // ActionBar 지정
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar can be null when no action bar is set, so the title and up button
        // are set only when one exists.
        if (ab != null) {
            ab.setTitle(R.string.menu_label_recorded);
            // enable up button
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // ActivityHandler 대입
        handler = new ActivityHandler(this);

        // 삭제 모드에서 보이는 하단 버튼 영역
        buttonsLayout = findViewById(R.id.ll_buttons);
        (findViewById(R.id.button_delete)).setOnClickListener(this);

        // Shown by loadFileList and the delete handlers when no rows remain.
        emptyView = findViewById(R.id.tv_empty);

        // id recycler_view & setHasFixedSize 설정
        recyclerView = findViewById(R.id.recycler_view);
        // False because the content and row count change with scans and deletions.
        recyclerView.setHasFixedSize(false);

        // layoutManager & adapter 설정
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        
        // The adapter and handler have to exist before loadFileList at the end of onCreate, since
        // its main-thread step sends message 400 to notify this adapter.
        adapter = new FileListAdapter(recordings);
        recyclerView.setAdapter(adapter);

        // 사용자가 RecyclerView item과 상호작용 할 수 있게 설정. (listener, gesture input 설정)
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView,
                new RecyclerTouchListener.OnRecyclerClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Rows for which getItem returns null are ignored, so a tap on a position
                        // with no data does nothing.
                        if (adapter != null && adapter.getItem(position) != null) {
                            if (adapter.isSelectionMode()) {
                                // In selection mode a tap only flips the row's checked state; the
                                // option menu is not opened.
                                boolean checked = !adapter.isChecked(position);
                                adapter.setChecked(position, checked);
                                // The refresh is queued 100 ms later through the same refreshList
                                // path.
                                handler.sendEmptyMessageDelayed(400, 100);

                                // The header checkbox mirrors whether every row is now checked.
                                if (actionModeCloseButton != null) {
                                    ((CheckBox) actionModeCloseButton).setChecked(adapter.isAllSelected());
                                }
                            } else {
                                // Stored before the menu opens; play, rename, delete and share all
                                // read this index later.
                                selectedIndex = position;
                                // 선택 모드가 아니면, 재생, 이름 바꾸기, 삭제, 공유 메뉴 보여주기
                                showOptionMenu();
                            }
                        }
                    }

                    // Long presses are accepted but do nothing.
                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }));
        // 해당 파일 리스트 불러옴
        loadFileList();
    }

    /***********************************************************************
     * showOptionMenu
     * drop down - 선택된 파일에 따른 세부적인 기능 선택
     **********************************************************************/
    private void showOptionMenu() {
        // Same tag-reuse pattern as the other dialogs, so a second tap while the menu is up reuses
        // it and only replaces its listener.
        String TAG_DIALOG_OPTIONMENU = "TAG_DIALOG_OPTIONMENU";

        OptionMenuDialog optionMenuDlg = (OptionMenuDialog) getSupportFragmentManager().findFragmentByTag(TAG_DIALOG_OPTIONMENU);
        if (optionMenuDlg == null) {
            // The entries are in the order onOptionSelected expects: play, rename, delete, share.
            optionMenuDlg = OptionMenuDialog.newInstance(0
                    , new String[] {
                            getString(R.string.menu_play)
                            , getString(R.string.menu_rename)
                            , getString(R.string.menu_delete)
                            , getString(R.string.menu_share) }
            );
            optionMenuDlg.show(getSupportFragmentManager(), TAG_DIALOG_OPTIONMENU);
        }
        optionMenuDlg.setListener(new OptionMenuListener(this));
    }

    /*************************************************************
     * onCreateOptionsMenu
     * 해당 옵션 메뉴 생성 부분
     *************************************************************/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This menu holds menu_delete, which onOptionsItemSelected turns into the action mode.
        getMenuInflater().inflate(R.menu.menu_recorded_option, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /******************************************************************
     * EventBus로 부터 Bundle을 가져와서 받음
     *****************************************************************/
    @Subscribe
    public void onEvent(Bundle args) {
        // getInt returns 0 when the key is missing, so a bundle without KEYS_BUNDLE_STATE does
        // nothing.
        if (args != null) {
            int state = args.getInt("KEYS_BUNDLE_STATE");
            AppLog.log("[onEvent] RECORDED STATE = " + state);

            // When the state equals 1041, finishAffinity closes this activity and those below it
            // in the same task that share its affinity.
            if (state == 1041) {
                finishAffinity();
            }
        }
    }

    /*******************************************************************
     * onPrepareActionMode
     ******************************************************************/
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False tells the framework the action menu needs no update after onCreateActionMode
        // inflated it.
        return false;
    }

    /*******************************************************************
     * onDestroyActionMode
     ******************************************************************/
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs however the mode ends: menu_cancel, back, or actionMode.finish() after the last row
        // is deleted; it undoes what onCreateActionMode and startActionMode set up.
        actionMode = null;
        ((CheckBox) actionModeCloseButton).setChecked(false);
        actionModeCloseButton = null;

        // adapter SelectionMode
        adapter.setSelectionMode(false);

        // 하단 삭제 버튼 영역 buttonsLayout을 visibility GONE으로
        buttonsLayout.startAnimation(AnimationUtils.loadAnimation(RecordedActivity.this, R.anim.shrink_from_bottom));
        // The shrink animation is started before the bar is set to GONE.
        buttonsLayout.setVisibility(View.GONE);
        // The refresh makes rows redraw with selection mode off.
        handler.sendEmptyMessage(400);
    }

    /*********************************************************************
     * onCreateActionMode
     ********************************************************************/
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Turns selection mode on, shows the bottom bar and refreshes the rows; returning true
        // lets the mode start, whereas false would cancel it and make startSupportActionMode
        // return null.
        AppLog.log("[onCreateActionMode]");
        getMenuInflater().inflate(R.menu.menu_actionmode_option, menu);

        // adpater set
        adapter.setSelectionMode(true);
        buttonsLayout.startAnimation(AnimationUtils.loadAnimation(RecordedActivity.this, R.anim.grow_from_bottom));
        // 삭제 기능 가상 밑 바
        buttonsLayout.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(400);

        // return true
        return true;
    }

    /***************************************************************************
     * onActionItemClicked
     * callback - actionMode 진행 시, 지우기 클릭 했을 때
     **************************************************************************/
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Only menu_cancel is handled, by finishing the mode; false is returned for every item,
        // including this one.
        if (item.getItemId() == R.id.menu_cancel) {
            mode.finish();
        }
        return false;
    }
}
