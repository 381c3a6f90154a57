/*
 * Wraps a DRPBaseView as an RxJava Action1 that passes any received list to setSelectedProducts;
 * instances come only from create.
 */
package com.xm258.drp.controller.ui.activity.purchase;

import com.xm258.drp.view.DRPBaseView;

import java.util.List;

import rx.functions.Action1;

final class PurchaseProductListAction implements Action1 {
    private final DRPBaseView baseView;

    private PurchaseProductListAction(DRPBaseView dRPBaseView) {
        this.baseView = dRPBaseView;
    }

    static Action1 create(DRPBaseView dRPBaseView) {
        return new PurchaseProductListAction(dRPBaseView);
    }

    @Override
    public void call(Object obj) {
        // With raw types, a non-List argument fails here with ClassCastException.
        this.baseView.setSelectedProducts((List) obj);
    }
}
