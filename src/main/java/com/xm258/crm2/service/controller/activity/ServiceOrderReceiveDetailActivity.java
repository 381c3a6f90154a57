/*
 * Shows one service order receipt on the shared receipt detail screen and sends its actions to
 * ServiceOrderDataManager. The receipt bean comes in the intent, and delete, void, approval cancel
 * and reload all use orderReceive.id. Each of delete, void and cancel shows the loading view,
 * dismisses it in both callbacks and closes the screen only on success. The listener hooks
 * register this activity with the form data manager and the order data manager together, and
 * unregister it from both.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xm258.crm2.sale.controller.ui.activity.OrderReceiveDetailActivity;
import com.xm258.crm2.sale.model.bean.OrderReceiveBean;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.manager.ServiceOrderDataManager;
import com.xm258.form.manager.FormManager;
import com.xm258.foundation.utils.ToastUtils;

public class ServiceOrderReceiveDetailActivity extends OrderReceiveDetailActivity {
    /**
     * The receipt bean, owner flag and canInvalid go in under the base class's extra keys.
     */
    public static void launch(Context context, boolean isOwner, OrderReceiveBean orderReceiveBean, int canInvalid) {
        Intent intent = new Intent(context, ServiceOrderReceiveDetailActivity.class);
        intent.putExtra(EXTRA_ORDER, orderReceiveBean);
        intent.putExtra(EXTRA_IS_OWNER, isOwner);
        intent.putExtra(EXTRA_CAN_INVALID, canInvalid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds nothing to the base onCreate.
        super.onCreate(savedInstanceState);
    }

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
    protected void deleteOrder() {
        showLoading();
        // Deletes by receipt id alone, with no reason sent, unlike voiding.
        ServiceOrderDataManager.getInstance().orderReceiveDelete(orderReceive.id, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoading();
                ToastUtils.show("订单回款删除成功");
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
    protected void cancelApproval() {
        showLoading();
        // Cancels approval with the fixed value 5, the same value abandonOrder passes when
        // voiding.
        ServiceOrderDataManager.getInstance().approveCanCel(orderReceive.id, 5, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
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
    protected void abandonOrder(String reason) {
        showLoading();
        // Voids the receipt with its id, the value 5 and the user's reason.
        ServiceOrderDataManager.getInstance().orderInvalid(orderReceive.id, 5, reason,
                new DataCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissLoading();
                        ToastUtils.show("订单回款作废成功");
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
    protected void goEdit() {
        // Opens the edit screen with the receipt currently held, leaving this screen open.
        ServiceOrderReceiveEditActivity.launch(this, orderReceive);
    }

    @Override
    protected void loadDetail(DataCallback<OrderReceiveBean> callback) {
        // Shows loading and passes the caller's callback straight to the manager, so dismissing
        // the loading view is left to that callback.
        showLoading();
        ServiceOrderDataManager.getInstance().getSingleOrderReceive(orderReceive.id, callback);
    }

    @Override
    public void onOrderReceiveChangeSuccess() {
        super.onOrderReceiveChangeSuccess();
    }

    @Override
    protected int getModuleType() {
        return 2;
    }
}
