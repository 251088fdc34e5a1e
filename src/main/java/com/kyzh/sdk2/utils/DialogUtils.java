/*
 * Holds one static loading-dialog reference; dismissal closes the dialog only while it shows, and
 * always clears the reference.
 */
package com.kyzh.sdk2.utils;

import android.app.Dialog;

public class DialogUtils {
    private static Dialog sLoadingDialog;

    /** Dismisses the loading dialog if one shows. */
    public static void dismissLoadingDialog() {
        if (sLoadingDialog != null && sLoadingDialog.isShowing()) {
            sLoadingDialog.dismiss();
        }
        sLoadingDialog = null;
    }
}
