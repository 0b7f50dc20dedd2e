/*
 * Alert dialog with a title, a message and two buttons; cancel only dismisses, and confirm calls
 * the listener before the dialog dismisses.
 */
package com.example.tellwin.view;

import android.app.AlertDialog;
import android.content.Context;

public class ConfirmDialog2 extends AlertDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public ConfirmDialog2(Context context, String title, String message, String cancelText, String confirmText,
                          OnConfirmListener listener) {
        super(context);
        setTitle(title);
        setMessage(message);
        // The cast picks the OnClickListener overload, and a null listener leaves only the default
        // dismiss.
        setButton(BUTTON_NEGATIVE, cancelText, (OnClickListener) null);
        setButton(BUTTON_POSITIVE, confirmText, (dialog, which) -> listener.onConfirm());
    }
}
