/*
 * Carries a purchase-return card's creator TextView and bean through the user lookup, then passes
 * them with the resulting DBUserInfo to PurchaseReturnItemDelegate.bindCreator.
 */
package com.xm258.drp.controller.adapter;

import android.widget.TextView;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.drp.model.bean.DRPPurchaseReturnBean;
import com.xm258.user.model.database.entity.DBUserInfo;

final class PurchaseReturnUserListener implements DMListener {
    private final TextView view;
    /**
     * The bean supplies both the uid used in the tag check and the insert time shown in the text.
     */
    private final DRPPurchaseReturnBean bean;

    PurchaseReturnUserListener(TextView view, DRPPurchaseReturnBean bean) {
        this.view = view;
        this.bean = bean;
    }

    public void onFinish(Object object) {
        PurchaseReturnItemDelegate.bindCreator(this.view, this.bean, (DBUserInfo) object);
    }
}
