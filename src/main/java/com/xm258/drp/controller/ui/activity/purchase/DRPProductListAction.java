/*
 * Hands whatever list an RxJava Action1 receives to setSelectedProducts on the DRPBaseView
 * captured at creation; create is the only way to build one.
 */
package com.xm258.drp.controller.ui.activity.purchase;

import com.xm258.drp.view.DRPBaseView;

import java.util.List;

import rx.functions.Action1;

final class DRPProductListAction implements Action1 {
    private final DRPBaseView baseView;

    private DRPProductListAction(DRPBaseView dRPBaseView) {
        this.baseView = dRPBaseView;
    }

    static Action1 create(DRPBaseView dRPBaseView) {
        return new DRPProductListAction(dRPBaseView);
    }

    @Override
    public void call(Object obj) {
        // The cast is unchecked, so a non-List argument throws ClassCastException here.
        this.baseView.setSelectedProducts((List) obj);
    }
}
