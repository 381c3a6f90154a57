/*
 * Passes any list an RxJava Action1 receives to setSelectedProducts on the DRPBaseView given to
 * create, the only way to obtain one.
 */
package com.xm258.drp.controller.ui.activity.purchase;

import com.xm258.drp.view.DRPBaseView;

import java.util.List;

import rx.functions.Action1;

final class ReturnProductListAction implements Action1 {
    private final DRPBaseView baseView;

    private ReturnProductListAction(DRPBaseView dRPBaseView) {
        this.baseView = dRPBaseView;
    }

    static Action1 create(DRPBaseView dRPBaseView) {
        return new ReturnProductListAction(dRPBaseView);
    }

    @Override
    public void call(Object obj) {
        // The cast is unchecked; a non-List argument throws ClassCastException.
        this.baseView.setSelectedProducts((List) obj);
    }
}
