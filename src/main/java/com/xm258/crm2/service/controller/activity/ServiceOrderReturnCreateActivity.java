/*
 * Creates a return for a service order: launch passes the order id and order info, and
 * submitReturn sends the return model and approval data through
 * ServiceOrderDataManager.orderReturnCreate. Success toasts, notifies approval listeners and
 * finishes. Failure notifies and toasts the error while leaving the screen open. Approval type 7
 * matches the other service-order create and edit screens.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.crm2.sale.controller.ui.activity.OrderReturnCreateActivity;
import com.xm258.crm2.sale.model.bean.ApprovalData;
import com.xm258.crm2.sale.model.request.dto.OrderReturnModel;
import com.xm258.crm2.sale.model.vo.OrderInfo;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.manager.ServiceOrderDataManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.workspace.oa.model.ApprovalDataManager;

public class ServiceOrderReturnCreateActivity extends OrderReturnCreateActivity {

    public static void launch(Context context, long orderId, OrderInfo orderInfo) {
        Intent intent = new Intent(context, ServiceOrderReturnCreateActivity.class);
        intent.putExtra(orderIdKey, orderId);
        intent.putExtra(orderInfoKey, orderInfo);
        context.startActivity(intent);
    }

    @Override
    protected void submitReturn(OrderReturnModel model, ApprovalData approvalData) {
        // Unlike the other service-order submit methods, this one calls neither showLoading nor
        // dismissLoading.
        ServiceOrderDataManager.getInstance().orderReturnCreate(model, approvalData, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.show("退单创建成功");
                ApprovalDataManager.getInstance().notifyToApproval();
                finish();
            }

            @Override
            public void onFail(String error) {
                ApprovalDataManager.getInstance().notifyToApproval();
                ToastUtils.show(error);
            }
        });
    }

    @Override
    public int getApprovalType() {
        return 7;
    }
}
