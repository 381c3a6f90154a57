package com.xm258.foundation.utils;

import android.content.Context;

import com.flyco.dialog.d.c;

/**
 * Builds the app's centred tip dialog with a message, not yet shown: the caller sets its buttons
 * and shows it.
 */
public class DialogUtils2 {

    private DialogUtils2() {
    }

    public static c createTipDialog(Context context, String message) {
        c dialog = new c(context);
        dialog.a(false);
        dialog.b(message);
        return dialog;
    }
}
