/*
 * Service-order version of the order-refund detail screen: launch packs the refund bean, the owner
 * flag and the canInvalid value into the Intent, and the inherited screen then calls the hooks
 * overridden here. Each action (void, delete, cancel approval) follows the same path: show
 * loading, call ServiceOrderDataManager with refundBean.id, then on success dismiss loading, toast
 * and finish. On failure it dismisses loading and shows the error, leaving the screen open.
 * registerListeners and unregisterListeners act on the same two managers, so the activity is
 * subscribed and released as a pair.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.crm2.sale.controller.ui.activity.OrderRefundDetailActivity;
import com.xm258.crm2.sale.model.bean.OrderRefundBean;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.manager.ServiceOrderDataManager;
import com.xm258.form.manager.FormManager;
import com.xm258.foundation.utils.ToastUtils;

public class ServiceOrderRefundDetailActivity extends OrderRefundDetailActivity {

    /**
     * Extra keys come from the inherited class, so the detail screen reads the refund, owner flag
     * and canInvalid under the same names the sale-module screen uses.
     */
    public static void launch(Context context, boolean isOwner, OrderRefundBean refundBean, int canInvalid) {
        Intent intent = new Intent(context, ServiceOrderRefundDetailActivity.class);
        intent.putExtra(OrderRefundDetailActivity.extraOrderRefund, refundBean);
        intent.putExtra(OrderRefundDetailActivity.extraIsOwner, isOwner);
        intent.putExtra(extraCanInvalid, canInvalid);
        context.startActivity(intent);
    }

    /**
     * Must release exactly the two managers registerListeners adds; if one is added there and not
     * here, this activity stays registered with that manager after it is torn down.
     */
    @Override
    protected void unregisterListeners() {
        FormManager.getInstance().getFormDataManager().unregister(this);
        ServiceOrderDataManager.getInstance().unregister(this);
    }

    @Override
    protected void registerListeners() {
        FormManager.getInstance().getFormDataManager().register(this);
        ServiceOrderDataManager.getInstance().register(this);
    }

    @Override
    protected int getFragmentType() {
        return 2;
    }

    @Override
    protected void openEditPage() {
        ServiceOrderRefundEditActivity.launch(this, refundBean);
    }

    /**
     * Voids the refund by its id, passing 7, the same value the refund edit screen returns from
     * getApplyType, plus the reason the user entered.
     */
    @Override
    protected void voidOrder(String reason) {
        showLoading();
        ServiceOrderDataManager.getInstance().orderInvalid(refundBean.id, 7, reason, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                ToastUtils.show("订单退款作废成功");
                finish();
            }

            @Override
            public void onFail(String error) {
                // super.onFail runs first so DataCallback's own failure handling still happens
                // before the local cleanup.
                super.onFail(error);
                dismissLoading();
                ToastUtils.show(error);
            }
        });
    }

    /**
     * Deletes the refund by refundBean.id. On success the screen finishes because the record it
     * shows is gone.
     */
    @Override
    protected void deleteRefund() {
        showLoading();
        ServiceOrderDataManager.getInstance().orderRefundDelete(refundBean.id, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                ToastUtils.show("订单退款删除成功");
                finish();
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                dismissLoading();
                ToastUtils.show(error);
            }
        });
    }

    /**
     * Cancels the approval tied to this refund, identified by refundBean.id with the same 7 used
     * by voidOrder.
     */
    @Override
    protected void cancelApproval() {
        showLoading();
        ServiceOrderDataManager.getInstance().approveCanCel(refundBean.id, 7, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                ToastUtils.show("审批撤销成功");
                finish();
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                dismissLoading();
                ToastUtils.show(error);
            }
        });
    }

    @Override
    public void onOrderRefundChangeSuccess() {
        super.onOrderRefundChangeSuccess();
    }

    @Override
    protected void loadRefund(DataCallback<OrderRefundBean> dataCallback) {
        showLoading();
        ServiceOrderDataManager.getInstance().getSingleOrderRefund(refundBean.id, dataCallback);
    }

    @Override
    protected int getBusinessType() {
        return 2;
    }
}
