/*
 * Edits a service order on the shared order edit screen. loadOrder fetches the order and fills the
 * form with its values, and submitOrder sends the edited data model back through
 * ServiceOrderDataManager. submitOrder reads the customer id from the loaded order, so loadOrder
 * must have succeeded first.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.crm2.sale.controller.ui.activity.OrderEditActivity;
import com.xm258.crm2.sale.model.bean.ApprovalData;
import com.xm258.crm2.sale.model.db.bean.DBOrder;
import com.xm258.crm2.sale.model.request.dto.OrderDataModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.manager.ServiceOrderDataManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.workspace.oa.model.ApprovalDataManager;

public class ServiceOrderEditActivity extends OrderEditActivity {
    public static void launchById(Context context, long orderId) {
        Intent intent = new Intent(context, ServiceOrderEditActivity.class);
        // Only the order id is passed, under the base class's orderIdKey.
        intent.putExtra(OrderEditActivity.orderIdKey, orderId);
        context.startActivity(intent);
    }

    @Override
    protected void loadOrder() {
        // Fetches by order id alone, without the fetch flag the detail screen passes.
        ServiceOrderDataManager.getInstance().getOrder(orderId, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                DBOrder dbOrder = (DBOrder) result;
                onOrderLoaded(dbOrder);
            }

            public void onOrderLoaded(DBOrder dbOrder) {
                if (null != dbOrder) {
                    // The loaded order is kept in order for submitOrder. The form is cleared
                    // before the defaults built from that order are applied, and a null result
                    // changes nothing.
                    order = dbOrder;
                    defaultValues = order.toFormFieldModelMap();
                    fragment.removeAllValues();
                    fragment.setupDefaultValues(defaultValues);
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                ToastUtils.show(error);
            }
        });
    }

    @Override
    protected void submitOrder(OrderDataModel dataModel, ApprovalData approvalData) {
        // The customer id always comes from the loaded order, whatever the form put in the data
        // model.
        dataModel.customer_id = order.getCustomer_id();
        ServiceOrderDataManager.getInstance().orderUpdate(orderId, dataModel, approvalData, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.show("订单提交成功");
                // The approval manager is notified on success and on failure, but only success
                // closes the screen.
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
    protected int getFormType() {
        return 2;
    }

    @Override
    public int getApplyType() {
        return 7;
    }
}
