/*
 * Click listener holding one c instance; onBtnClick() calls its dismiss(), and instances are made
 * only through the static create() factory.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.d.c;

final class DialogCloseListener implements OnBtnClickL {

    private final c dialog;

    private DialogCloseListener(c dialog) {
        this.dialog = dialog;
    }

    static OnBtnClickL create(c dialog) {
        return new DialogCloseListener(dialog);
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
    }
}
