/*
 * A yes/no dialog fragment whose title, message and button labels travel in the arguments Bundle,
 * so a fragment recreated by the system rebuilds the same dialog. Both buttons go through onClick
 * to one listener, which receives the BUTTON_* value to tell them apart. The listener is a plain
 * field, not part of the arguments, so after recreation clicks are dropped until setListener is
 * called again.
 */
package com.module.recorder.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

/****************************************************************
 * 확인 dialog: 두 버튼 모두 DialogInterface.BUTTON_* 값으로 listener에 알림
 ****************************************************************/
public class ConfirmDialog extends AppCompatDialogFragment implements DialogInterface.OnClickListener {
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_MESSAGE_ID = "messageId";
    private static final String KEY_POSITIVE = "positive";
    private static final String KEY_NEGATIVE = "negative";

    private DialogInterface.OnClickListener listener;

    public static ConfirmDialog newInstance(int titleId, int messageId, int positiveId, int negativeId, boolean cancelable) {
        ConfirmDialog dialog = newInstance(titleId, (String) null, positiveId, negativeId, cancelable);
        // requireArguments returns the Bundle set a moment ago, so the resource id joins the same
        // arguments that the string overload built with a null message.
        dialog.requireArguments().putInt(KEY_MESSAGE_ID, messageId);
        return dialog;
    }

    public static ConfirmDialog newInstance(int titleId, String message, int positiveId, int negativeId, boolean cancelable) {
        Bundle args = new Bundle();
        args.putInt(KEY_TITLE, titleId);
        args.putString(KEY_MESSAGE, message);
        args.putInt(KEY_POSITIVE, positiveId);
        args.putInt(KEY_NEGATIVE, negativeId);

        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public void setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // getInt gives 0 when the key is absent, so a dialog built from a string shows that
        // string. A messageId of 0 also falls back to the string, which in that case is null, so
        // no message is shown.
        int messageId = args.getInt(KEY_MESSAGE_ID);
        return new AlertDialog.Builder(requireActivity())
                .setTitle(args.getInt(KEY_TITLE))
                .setMessage(messageId != 0 ? getString(messageId) : args.getString(KEY_MESSAGE))
                .setPositiveButton(args.getInt(KEY_POSITIVE), this)
                .setNegativeButton(args.getInt(KEY_NEGATIVE), this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }
}
