package com.xm258.crm2.sale.controller.ui.activity;

import com.flyco.dialog.b.a;
import com.flyco.dialog.d.c;

final class DialogHideListener implements a {

    private final c dialog;

    private DialogHideListener(c dialog) {
        this.dialog = dialog;
    }

    static a create(c dialog) {
        return new DialogHideListener(dialog);
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
    }
}
