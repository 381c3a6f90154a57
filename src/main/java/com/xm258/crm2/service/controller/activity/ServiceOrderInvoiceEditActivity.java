/*
 * Saves edits to a service order invoice: submitInvoice sends the form's data model and approval
 * data for the invoice in invoiceBean through ServiceOrderDataManager. The approval manager is
 * notified whether the update succeeds or fails, and only success closes the screen.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.crm2.sale.controller.ui.activity.OrderInvoiceEditActivity;
import com.xm258.crm2.sale.model.bean.ApprovalData;
import com.xm258.crm2.sale.model.bean.OrderInvoiceBean;
import com.xm258.crm2.sale.model.request.dto.OrderInvoiceDataModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.manager.ServiceOrderDataManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.workspace.oa.model.ApprovalDataManager;

public class ServiceOrderInvoiceEditActivity extends OrderInvoiceEditActivity {
    public static void launch(Context context, OrderInvoiceBean invoice) {
        Intent intent = new Intent(context, ServiceOrderInvoiceEditActivity.class);
        // The invoice goes in under the base edit screen's invoiceExtraKey.
        intent.putExtra(com.xm258.crm2.sale.controller.ui.activity.OrderInvoiceEditActivity.invoiceExtraKey, invoice);
        context.startActivity(intent);
    }

    @Override
    protected void submitInvoice(OrderInvoiceDataModel dataModel, ApprovalData approvalData) {
        showLoading();
        // The update targets invoiceBean.id, so invoiceBean must be set before submitting.
        ServiceOrderDataManager.getInstance().orderInvoiceUpdate(invoiceBean.id, dataModel,
                approvalData,
                new DataCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissLoading();
                        ToastUtils.show("订单开票更新成功");
                        ApprovalDataManager.getInstance().notifyToApproval();
                        finish();
                    }

                    @Override
                    public void onFail(String error) {
                        // The failure path skips the base onFail, dismisses loading, shows the
                        // error and still notifies the approval manager.
                        dismissLoading();
                        ToastUtils.show(error);
                        ApprovalDataManager.getInstance().notifyToApproval();
                    }
                });
    }

    @Override
    protected int getPageType() {
        return 2;
    }

    @Override
    public int getApplyType() {
        return 7;
    }
}
