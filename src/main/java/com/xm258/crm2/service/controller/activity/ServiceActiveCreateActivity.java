/*
 * Creates a customer-service follow-up record. The static starters launch the screen with a create
 * mode and, optionally, a customer id. submitRequest turns the form map into a
 * ServiceActiveCreateRequest and sends it through ServiceActiveDataManager, closing the screen on
 * success.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.crm2.sale.controller.ui.activity.ActiveCreateActivity;
import com.xm258.crm2.sale.model.bean.ActivityBean;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.http.request.ServiceActiveCreateRequest;
import com.xm258.crm2.service.model.manager.ServiceActiveDataManager;
import com.xm258.foundation.utils.ToastUtils;

import java.util.Map;

/**
 * 客服跟进记录的创建
 */
public class ServiceActiveCreateActivity extends ActiveCreateActivity {

    /**
     * Quick create puts no customer id extra on the intent.
     */
    public static void startQuickCreate(Context context) {
        startWithMode(context, CreateMode.QUICK_CREATE);
    }

    /**
     * Uses the same CREATE_MODE key as startWithMode and adds the id under CUSTOMER_ID.
     */
    public static void startWithCustomer2(Context context, CreateMode mode, long customerId) {
        Intent intent = new Intent(context, ServiceActiveCreateActivity.class);
        intent.putExtra("CREATE_MODE", mode);
        intent.putExtra("CUSTOMER_ID", customerId);
        context.startActivity(intent);
    }

    public static void startWithMode(Context context, CreateMode mode) {
        Intent intent = new Intent(context, ServiceActiveCreateActivity.class);
        intent.putExtra("CREATE_MODE", mode);
        context.startActivity(intent);
    }


    @Override
    protected void submitRequest(Map<String, Object> data) {
        ServiceActiveCreateRequest request = (ServiceActiveCreateRequest) SaleUtils.createObjectFromMap(data, ServiceActiveCreateRequest.class);
        // Only normal mode ties the record to this screen's customerId. Other modes keep whatever
        // customer_id the form map produced.
        if (createMode == CreateMode.NORMAL_CREATE) {
            request.customer_id = customerId;
        }

        // The loading indicator shown here is dismissed on both success and failure.
        showLoading();
        ServiceActiveDataManager.getInstance().activeCreate(request, new DataCallback<ActivityBean>() {
            @Override
            public void onSuccess(ActivityBean data) {
                onActivityCreated(data);
            }

            public void onActivityCreated(ActivityBean activity) {
                dismissLoading();
                ToastUtils.show("跟进记录新建成功");
                finish();
            }

            @Override
            public void onFail(String info) {
                // On failure the screen stays open and shows the server's message.
                dismissLoading();
                ToastUtils.show(info);
            }
        });
    }

    @Override
    protected int getDefaultType() {
        return 2;
    }
}
