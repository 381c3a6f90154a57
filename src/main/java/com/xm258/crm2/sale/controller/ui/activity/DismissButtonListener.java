package com.xm258.crm2.sale.controller.ui.activity;

import com.flyco.dialog.b.a;
import com.flyco.dialog.d.c;

final class DismissButtonListener implements a {

    private final c dialog;

    private DismissButtonListener(c dialog) {
        this.dialog = dialog;
    }

    static a create(c dialog) {
        return new DismissButtonListener(dialog);
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
    }
}
