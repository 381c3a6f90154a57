/*
 * Creation screen for receive, invoice and refund records under one service order. launch passes
 * the order id, order info and a relation type through the inherited keys. Each of the three
 * submit methods shows loading, calls the matching ServiceOrderDataManager create method with its
 * model and approval data, and routes the result into onSubmitSuccess or onSubmitFailure. Those
 * two shared endings dismiss loading, toast and notify the approval manager. Only success finishes
 * the screen.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.crm2.sale.controller.ui.activity.OrderRelationCreateActivity;
import com.xm258.crm2.sale.model.bean.ApprovalData;
import com.xm258.crm2.sale.model.request.dto.OrderInvoiceDataModel;
import com.xm258.crm2.sale.model.request.dto.OrderReceiveDataModel;
import com.xm258.crm2.sale.model.request.dto.OrderRefundDataModel;
import com.xm258.crm2.sale.model.vo.OrderInfo;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.manager.ServiceOrderDataManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.workspace.oa.model.ApprovalDataManager;

public class ServiceOrderRelationCreateActivity extends OrderRelationCreateActivity {
    /**
     * relationType is passed through unchanged under relationTypeKey; this class adds no check on
     * its value.
     */
    public static void launch(Context context, long orderId, OrderInfo orderInfo, int relationType) {
        Intent intent = new Intent(context, ServiceOrderRelationCreateActivity.class);
        intent.putExtra(orderIdKey, orderId);
        intent.putExtra(orderInfoKey, orderInfo);
        intent.putExtra(relationTypeKey, relationType);
        context.startActivity(intent);
    }


    /**
     * Creates a payment-receive record; unlike edit calls, no existing id is passed because the
     * record is new.
     */
    @Override
    protected void submitReceive(OrderReceiveDataModel receiveDataModel, ApprovalData approvalData) {
        showLoading();
        ServiceOrderDataManager.getInstance().orderReceiveCreate(receiveDataModel, approvalData, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                onSubmitSuccess("订单回款创建成功");
            }

            @Override
            public void onFail(String error) {
                // Base failure handling runs first, then the shared failure path dismisses the
                // loading shown above.
                super.onFail(error);
                onSubmitFailure(error);
            }
        });
    }

    /**
     * Same flow as submitReceive, for an invoice record, with its own success text.
     */
    @Override
    protected void submitInvoice(OrderInvoiceDataModel invoiceDataModel, ApprovalData approvalData) {
        showLoading();
        ServiceOrderDataManager.getInstance().orderInvoiceCreate(invoiceDataModel, approvalData, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                onSubmitSuccess("订单开票创建成功");
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                onSubmitFailure(error);
            }
        });
    }

    /**
     * Same flow again for a refund record; the refund edit screen uses orderRefundUpdate for
     * existing refunds instead.
     */
    @Override
    protected void submitRefund(OrderRefundDataModel refundDataModel, ApprovalData approvalData) {
        showLoading();
        ServiceOrderDataManager.getInstance().orderRefundCreate(refundDataModel, approvalData, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                onSubmitSuccess("订单退款创建成功");
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                onSubmitFailure(error);
            }
        });
    }

    /**
     * Common success ending for all three submit methods: it dismisses the loading each one
     * showed, toasts the given message, notifies approval listeners, then closes the screen.
     */
    @Override
    protected void onSubmitSuccess(String message) {
        dismissLoading();
        ToastUtils.show(message);
        ApprovalDataManager.getInstance().notifyToApproval();
        finish();
    }

    /**
     * Failure ending also notifies approval listeners but does not finish, so the entered form
     * stays for another attempt.
     */
    @Override
    protected void onSubmitFailure(String message) {
        dismissLoading();
        ToastUtils.show(message);
        ApprovalDataManager.getInstance().notifyToApproval();
    }


    @Override
    protected int getFormMode() {
        return 2;
    }

    @Override
    public int getApprovalType() {
        return 7;
    }
}
