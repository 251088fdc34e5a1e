/*
 * Shows the message with the application context, so DroidSdk.Application.onCreate must have run,
 * and the call needs a thread with a Looper, as Toast requires.
 */
package com.dorvivia.game.compat;

import android.widget.Toast;

import com.dorvivia.game.core.DroidSdk;

public class ToastCompat {
    /** A long Toast on the application that DroidSdk keeps. */
    public static void longShow(String msg) {
        Toast.makeText(DroidSdk.Application.getApplication(), msg, Toast.LENGTH_LONG).show();
    }
}
