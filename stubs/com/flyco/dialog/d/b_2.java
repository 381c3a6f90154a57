/*
 * Stand-in for flyco dialog's material-style alert dialog (not served by any registry; the callers
 * name it com.flyco.dialog.d.b_2 and give no other name): like com.flyco.dialog.d.c, with a title
 * and message aligned left and the buttons on the right; see BaseAlertDialog.
 */
package com.flyco.dialog.d;

import android.content.Context;
import android.view.Gravity;

public class b_2 extends BaseAlertDialog<b_2> {

    public b_2(Context context) {
        super(context);
        contentGravity = Gravity.START | Gravity.CENTER_VERTICAL;
    }

    @Override
    protected void refresh() {
        super.refresh();
        if (buttonBar != null) {
            buttonBar.setGravity(Gravity.END);
        }
    }
}
