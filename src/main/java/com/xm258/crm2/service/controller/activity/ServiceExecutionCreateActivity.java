/*
 * Service-side screen for creating a work execution record from a form. Static starters put the
 * form id, create mode, customer id and title into the Intent, and the inherited form flow later
 * hands the filled values to submitRequest. That method builds the request and attaches the form
 * id, plus the customer id for a normal create. It then posts the request through the execution
 * data manager, with a loading indicator shown around the call.
 */
package com.xm258.crm2.service.controller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xm258.crm2.sale.controller.ui.activity.ExecutionCreateActivity;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.http.request.ServiceExecutionCreateRequest;
import com.xm258.crm2.service.model.manager.ServiceExecutionDataManager;
import com.xm258.foundation.utils.ToastUtils;

import java.util.HashMap;

public class ServiceExecutionCreateActivity extends ExecutionCreateActivity {
    public static void startQuickCreate3(Context context, long quickCreateId, String title) {
        // Quick create has no customer, so it passes -1. submitRequest sets customer_id only in
        // NORMAL_CREATE, so this -1 is never sent.
        startCreate(context, quickCreateId, title, CreateMode.QUICK_CREATE, -1);
    }

    public static void startCreate(Context context, long formId, String formTitle, CreateMode createMode, long customerId) {
        Intent intent = new Intent(context, ServiceExecutionCreateActivity.class);
        intent.putExtra(EXTRA_FORM_ID, formId);
        intent.putExtra(EXTRA_CREATE_MODE, createMode);
        intent.putExtra(EXTRA_CUSTOMER_ID, customerId);
        intent.putExtra(EXTRA_TITLE, formTitle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    protected void submitRequest(HashMap<String, Object> formValues) {
        ServiceExecutionCreateRequest request =
                (ServiceExecutionCreateRequest) SaleUtils.createObjectFromMap(formValues, ServiceExecutionCreateRequest.class);
        // If the form values cannot be mapped onto the request, nothing is sent and no loading
        // indicator appears.
        if (request == null) {
            return;
        }

        // 普通新建时带上客户id
        if (createMode == CreateMode.NORMAL_CREATE) {
            request.customer_id = customerId;
        }
        request.form_id = formId;

        showLoading();
        ServiceExecutionDataManager.getInstance().workExecutionCreate(request, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                ToastUtils.show("执行工作新建成功");
                barScrollHelper.finishWithAnimationUp();
            }

            @Override
            public void onFail(String error) {
                dismissLoading();
                ToastUtils.show(error);
            }
        });
    }

    @Override
    protected int getFormType() {
        return 2;
    }
}
