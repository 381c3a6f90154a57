/*
 * Button-click listener that calls dismiss() on the c instance given to its static create(); the
 * private constructor leaves create() as the only way in.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.d.c;

final class CancelButtonListener implements OnBtnClickL {

    private final c dialog;

    private CancelButtonListener(c dialog) {
        this.dialog = dialog;
    }

    static OnBtnClickL create(c dialog) {
        return new CancelButtonListener(dialog);
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
    }
}
