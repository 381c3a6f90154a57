/*
 * Callback for one payment row's creator lookup. It keeps the TextView, the requested uid and the
 * row's bean, and passes them with the result, cast to DBUserInfo, to
 * PaymentItemDelegate.bindCreator.
 */
package com.xm258.drp.controller.adapter;

import android.widget.TextView;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.drp.model.bean.DRPPaymentListBean;
import com.xm258.user.model.database.entity.DBUserInfo;

final class PaymentUserListener implements DMListener {
    private final TextView view;
    /**
     * The uid captured when the lookup started, which bindCreator compares against the view's
     * current tag.
     */
    private final long userId;
    private final DRPPaymentListBean.DataBean bean;

    PaymentUserListener(TextView view, long userId, DRPPaymentListBean.DataBean bean) {
        this.view = view;
        this.userId = userId;
        this.bean = bean;
    }

    public void onFinish(Object object) {
        PaymentItemDelegate.bindCreator(this.view, this.userId, this.bean, (DBUserInfo) object);
    }
}
