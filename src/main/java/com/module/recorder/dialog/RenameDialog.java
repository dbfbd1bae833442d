/*
 * A text-entry dialog fragment. It builds an EditText prefilled with the given text and input
 * type, and both buttons report the button value together with the current text to a
 * RenameListener. Settings travel in the arguments Bundle; the listener does not, so it must be
 * set again after the fragment is recreated.
 */
package com.module.recorder.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

/****************************************************************
 * 이름 입력 dialog: 두 버튼 모두 입력된 text와 함께 listener에 알림
 ****************************************************************/
public class RenameDialog extends AppCompatDialogFragment implements DialogInterface.OnClickListener {
    private static final String KEY_TITLE = "title";
    private static final String KEY_TEXT = "text";
    private static final String KEY_MESSAGE_ID = "messageId";
    private static final String KEY_INPUT_TYPE = "inputType";
    private static final String KEY_POSITIVE = "positive";
    private static final String KEY_NEGATIVE = "negative";

    /**
     * which is DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE. The text is passed for both, so
     * implementations must check which before acting.
     */
    public interface RenameListener {
        void onConfirm(DialogInterface dialog, int which, String fileName);
    }

    private RenameListener listener;
    /**
     * A new EditText is created in each onCreateDialog and read in onClick. Button clicks only
     * happen on a created dialog, so the field is set by then.
     */
    private EditText editText;

    // messageId가 0이면 메시지 없음, inputType은 InputType 값
    public static RenameDialog newInstance(int titleId, String text, int messageId, int inputType,
                                           int positiveId, int negativeId, boolean cancelable) {
        Bundle args = new Bundle();
        args.putInt(KEY_TITLE, titleId);
        args.putString(KEY_TEXT, text);
        args.putInt(KEY_MESSAGE_ID, messageId);
        args.putInt(KEY_INPUT_TYPE, inputType);
        args.putInt(KEY_POSITIVE, positiveId);
        args.putInt(KEY_NEGATIVE, negativeId);

        RenameDialog dialog = new RenameDialog();
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public void setListener(RenameListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        editText = new EditText(requireActivity());
        editText.setInputType(args.getInt(KEY_INPUT_TYPE));
        editText.setText(args.getString(KEY_TEXT));

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(args.getInt(KEY_TITLE))
                .setView(editText)
                .setPositiveButton(args.getInt(KEY_POSITIVE), this)
                .setNegativeButton(args.getInt(KEY_NEGATIVE), this);
        if (args.getInt(KEY_MESSAGE_ID) != 0) {
            builder.setMessage(args.getInt(KEY_MESSAGE_ID));
        }
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            // The text is sent as typed, untrimmed and possibly empty; deciding what counts as a
            // valid name is left to the listener.
            listener.onConfirm(dialog, which, editText.getText().toString());
        }
    }
}
