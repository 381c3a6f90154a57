/*
 * Stand-in for flyco dialog's centred alert dialog (not served by any registry; the callers name
 * it com.flyco.dialog.d.c and give no other name): a title, a message and buttons that call back;
 * see BaseAlertDialog.
 */
package com.flyco.dialog.d;

import android.content.Context;

public class c extends BaseAlertDialog<c> {

    public c(Context context) {
        super(context);
    }
}
