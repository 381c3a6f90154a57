/*
 * Shows one service order invoice on the shared invoice detail screen and sends its actions to
 * ServiceOrderDataManager. The invoice arrives in the intent, and delete, void, withdraw approval
 * and reload all use invoice.id. Delete, void and withdraw each show the loading view, dismiss it
 * in both callbacks and close the screen only on success. registerListeners and
 * unregisterListeners attach this activity to both the form data manager and the order data
 * manager and detach it again, so they are meant to run as a pair.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.crm2.sale.controller.ui.activity.OrderInvoiceDetailActivity;
import com.xm258.crm2.sale.model.bean.OrderInvoiceBean;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.manager.ServiceOrderDataManager;
import com.xm258.form.manager.FormManager;
import com.xm258.foundation.utils.ToastUtils;

public class ServiceOrderInvoiceDetailActivity extends OrderInvoiceDetailActivity {
    /**
     * The invoice bean, owner flag and canInvalid value travel as extras under the base class's
     * keys.
     */
    public static void launch(Context context, boolean isOwner, OrderInvoiceBean invoiceBean, int canInvalid) {
        Intent intent = new Intent(context, ServiceOrderInvoiceDetailActivity.class);
        intent.putExtra(invoiceKey, invoiceBean);
        intent.putExtra(isOwnerKey, isOwner);
        intent.putExtra(canInvalidKey, canInvalid);
        context.startActivity(intent);
    }

    @Override
    protected int getInvoiceFormType() {
        return 2;
    }

    @Override
    protected void registerListeners() {
        FormManager.getInstance().getFormDataManager().register(this);
        ServiceOrderDataManager.getInstance().register(this);
    }

    @Override
    protected void unregisterListeners() {
        FormManager.getInstance().getFormDataManager().unregister(this);
        ServiceOrderDataManager.getInstance().unregister(this);
    }

    @Override
    protected void editInvoice() {
        // Opens the edit screen with the invoice currently held, and this screen stays open
        // underneath.
        ServiceOrderInvoiceEditActivity.launch(this, invoice);
    }

    @Override
    protected void deleteInvoice() {
        showLoading();
        ServiceOrderDataManager.getInstance().orderInvoiceDelete(invoice.id, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoading();
                ToastUtils.show("订单开票删除成功");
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
    protected void invalidateInvoice(String reason) {
        showLoading();
        // Voiding passes the invoice id, the fixed value 6 and the reason. On failure the screen
        // stays open and shows the error.
        ServiceOrderDataManager.getInstance().orderInvalid(invoice.id, 6, reason,
                new DataCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissLoading();
                        ToastUtils.show("订单开票作废成功");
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
    protected void withdrawApproval() {
        showLoading();
        // Withdraws approval with the same fixed value 6 that voiding an invoice uses.
        ServiceOrderDataManager.getInstance().approveCanCel(invoice.id, 6, new DataCallback() {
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
    protected void loadInvoice(DataCallback<OrderInvoiceBean> callback) {
        // The loading view is shown here but not dismissed. The caller's callback goes straight to
        // the manager, so dismissing is left to that callback.
        showLoading();
        ServiceOrderDataManager.getInstance().getSingleOrderInvoice(invoice.id, callback);
    }

    @Override
    public void onOrderInvoiceChangeSuccess() {
        super.onOrderInvoiceChangeSuccess();
    }

    @Override
    protected int getInvoiceType() {
        return 2;
    }
}
