/*
 * Edit screen for an existing service-order refund: launch passes only the refund bean, and
 * submitRefund sends the edited model and approval data as an update keyed by refundBean.id.
 * Success toasts, notifies the approval manager and closes the screen. Failure toasts the error
 * and also notifies, but keeps the screen open so the user can resubmit.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.crm2.sale.controller.ui.activity.OrderRefundEditActivity;
import com.xm258.crm2.sale.model.bean.ApprovalData;
import com.xm258.crm2.sale.model.bean.OrderRefundBean;
import com.xm258.crm2.sale.model.request.dto.OrderRefundDataModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.manager.ServiceOrderDataManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.workspace.oa.model.ApprovalDataManager;

public class ServiceOrderRefundEditActivity extends OrderRefundEditActivity {

    public static void launch(Context context, OrderRefundBean refundBean) {
        Intent intent = new Intent(context, ServiceOrderRefundEditActivity.class);
        intent.putExtra(extraOrderRefund, refundBean);
        context.startActivity(intent);
    }

    @Override
    protected void submitRefund(OrderRefundDataModel refundDataModel, ApprovalData approvalData) {
        showLoading();
        ServiceOrderDataManager.getInstance().orderRefundUpdate(refundBean.id, refundDataModel, approvalData, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                ToastUtils.show("订单退款更新成功");
                // notifyToApproval is called on both outcomes, so approval listeners are told
                // after every submit attempt, not only successful ones.
                ApprovalDataManager.getInstance().notifyToApproval();
                finish();
            }

            @Override
            public void onFail(String error) {
                dismissLoading();
                ToastUtils.show(error);
                ApprovalDataManager.getInstance().notifyToApproval();
            }
        }); }


    @Override
    protected int getFormType() {
        return 2;
    }

    @Override
    public int getApplyType() {
        // 7 here matches the value the refund detail screen passes when voiding or cancelling
        // approval.
        return 7;
    }
}
