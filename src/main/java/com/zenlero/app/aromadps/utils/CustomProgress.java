/*
 * Keeps at most one ProgressDialog in a static field. show dismisses any earlier dialog before
 * creating and showing a new one, and dismiss hides the dialog if it is visible and drops the
 * reference.
 */
package com.zenlero.app.aromadps.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * One waiting dialog at a time, shown over the screen that asked for it.
 */
public class CustomProgress {
    private static ProgressDialog dialog;

    public static void show(Context context, String message, boolean cancelable,
                            DialogInterface.OnCancelListener cancelListener) {
        dismiss(context);
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
    }

    public static void dismiss(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared even when the dialog is not showing, so the next show starts fresh.
            dialog = null;
        }
    }
}
