/*
 * Button listener built through create(), which keeps the given c instance; every click calls that
 * instance's dismiss() and nothing else.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.d.c;

final class DismissButtonListener implements OnBtnClickL {

    private final c dialog;

    private DismissButtonListener(c dialog) {
        this.dialog = dialog;
    }

    static OnBtnClickL create(c dialog) {
        return new DismissButtonListener(dialog);
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
    }
}
