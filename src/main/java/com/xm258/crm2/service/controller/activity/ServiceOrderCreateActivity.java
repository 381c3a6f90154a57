/*
 * Adapts the shared order creation screen for the service side. It launches the screen with a
 * create type and customer id, returns a fixed draft key, business type 2 and approval type 7, and
 * sends the finished order through ServiceOrderDataManager.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.crm2.sale.controller.ui.activity.OrderCreateActivity;
import com.xm258.crm2.sale.model.bean.ApprovalData;
import com.xm258.crm2.sale.model.request.dto.OrderDataModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.manager.ServiceOrderDataManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.workspace.oa.model.ApprovalDataManager;

public class ServiceOrderCreateActivity extends OrderCreateActivity {
    public static void launchQuickCreate(Context context) {
        // Quick create passes -1 as the customer id instead of a real customer.
        launch(context, CreateType.QUICK_CREATE, -1L);
    }

    public static void launch(Context context, CreateType type, long customerId) {
        Intent intent = new Intent(context, ServiceOrderCreateActivity.class);
        // createTypeKey and customerIdKey are the keys the base screen reads these extras under,
        // so they must not be replaced with literals.
        intent.putExtra(createTypeKey, type);
        intent.putExtra(customerIdKey, customerId);
        context.startActivity(intent);
    }

    @Override
    protected String getDraftKey() {
        // Draft storage is keyed by this fixed string, so changing it would lose access to drafts
        // saved under the old key.
        return "CRMServiceOrderCreateDraft";
    }

    @Override
    protected int getBusinessType() {
        return 2;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void submitOrder(OrderDataModel data, ApprovalData approvalData) {
        showLoading();
        // The approval list is notified on both success and failure. Only success closes the
        // screen, so after a failure the form stays filled in for another try.
        ServiceOrderDataManager.getInstance().orderCreate(data, approvalData, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoading();
                ToastUtils.show("订单创建成功");
                ApprovalDataManager.getInstance().notifyToApproval();
                finish();
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                ApprovalDataManager.getInstance().notifyToApproval();
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    public int getApprovalType() {
        return 7;
    }
}
