package com.xm258.crm2.sale.controller.ui.activity;

import com.flyco.dialog.b.a;
import com.flyco.dialog.d.c;

final class CloseButtonListener implements a {

    private final c dialog;

    private CloseButtonListener(c dialog) {
        this.dialog = dialog;
    }

    static a create(c dialog) {
        return new CloseButtonListener(dialog);
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
    }
}
