/*
 * Wraps a DRPBaseView as an Action1 whose call forwards the emitted value, cast to a raw List, to
 * setSelectedProducts.
 */
package com.xm258.drp.controller.ui.activity.sales;

import com.xm258.drp.view.DRPBaseView;

import java.util.List;

import rx.functions.Action1;

final class ac implements Action1 {
    private final DRPBaseView view;

    private ac(DRPBaseView view) {
        this.view = view;
    }

    static Action1 create(DRPBaseView view) {
        return new ac(view);
    }

    @Override
    public void call(Object object) {
        view.setSelectedProducts((List) object);
    }
}
