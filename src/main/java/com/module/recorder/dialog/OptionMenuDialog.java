/*
 * A list dialog fragment. The item labels and an optional title id are kept in the arguments
 * Bundle, and a tap on a label forwards that label's index in the array, 0 for the first, to the
 * listener as which. The listener is not saved in the Bundle, so it must be set again after the
 * fragment is recreated.
 */
package com.module.recorder.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

/****************************************************************
 * 항목 목록 dialog: 누른 항목의 index를 listener로 알림
 ****************************************************************/
public class OptionMenuDialog extends AppCompatDialogFragment implements DialogInterface.OnClickListener {
    private static final String KEY_TITLE = "title";
    private static final String KEY_ITEMS = "items";

    private DialogInterface.OnClickListener listener;

    // titleId가 0이면 제목 없음
    public static OptionMenuDialog newInstance(int titleId, String[] items) {
        Bundle args = new Bundle();
        args.putInt(KEY_TITLE, titleId);
        args.putStringArray(KEY_ITEMS, items);

        OptionMenuDialog dialog = new OptionMenuDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setItems(requireArguments().getStringArray(KEY_ITEMS), this);
        // setTitle is only called for a real resource id; 0 leaves the dialog without a title.
        if (requireArguments().getInt(KEY_TITLE) != 0) {
            builder.setTitle(requireArguments().getInt(KEY_TITLE));
        }
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With a null listener the tap does nothing beyond the AlertDialog dismissing itself after
        // an item is chosen.
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }
}
