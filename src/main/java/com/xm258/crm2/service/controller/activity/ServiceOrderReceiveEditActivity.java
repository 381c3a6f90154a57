/*
 * Saves edits to a service order receipt: submitUpdate sends the form's data model and approval
 * data for the receipt in orderReceive through ServiceOrderDataManager. Loading is shown before
 * the call and dismissed in both callbacks. The approval manager is notified either way, and only
 * success closes the screen.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.crm2.sale.controller.ui.activity.OrderReceiveEditActivity;
import com.xm258.crm2.sale.model.bean.ApprovalData;
import com.xm258.crm2.sale.model.bean.OrderReceiveBean;
import com.xm258.crm2.sale.model.request.dto.OrderReceiveDataModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.manager.ServiceOrderDataManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.workspace.oa.model.ApprovalDataManager;

public class ServiceOrderReceiveEditActivity extends OrderReceiveEditActivity {
    public static void launch(Context context, OrderReceiveBean orderReceiveBean) {
        Intent intent = new Intent(context, ServiceOrderReceiveEditActivity.class);
        // The receipt goes in under the base edit screen's EXTRA_ORDER key.
        intent.putExtra(com.xm258.crm2.sale.controller.ui.activity.OrderReceiveEditActivity.EXTRA_ORDER, orderReceiveBean);
        context.startActivity(intent);
    }

    @Override
    protected void submitUpdate(OrderReceiveDataModel dataModel, ApprovalData approvalData) {
        showLoading();
        ServiceOrderDataManager.getInstance().orderReceiveUpdate(orderReceive.id, dataModel,
                approvalData,
                new DataCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissLoading();
                        ToastUtils.show("订单回款更新成功");
                        ApprovalDataManager.getInstance().notifyToApproval();
                        finish();
                    }

                    @Override
                    public void onFail(String error) {
                        // Unlike the invoice edit screen, the failure path first calls the base
                        // onFail, then dismisses loading, shows the error and notifies the
                        // approval manager.
                        super.onFail(error);
                        dismissLoading();
                        ToastUtils.show(error);
                        ApprovalDataManager.getInstance().notifyToApproval();
                    }
                });
    }

    @Override
    protected int getModuleType() {
        return 2;
    }

    @Override
    public int getFormTypeCode() {
        return 7;
    }
}
