/*
 * Opens and submits the service-side customer create form. Each static opener goes through
 * startCreate and passes -1 for an id it does not use. buildRequest wraps the customer and contact
 * data in a ServiceCustomerCreateRequest. submitCustomer sends it through the service customer
 * manager, with a loading indicator, and closes the screen on success.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.R;
import com.xm258.crm2.sale.controller.ui.activity.CustomerCreateActivity;
import com.xm258.crm2.sale.model.request.CustomerCreateRequest;
import com.xm258.crm2.sale.model.request.dto.ContactDataModel;
import com.xm258.crm2.sale.model.request.dto.CustomerDataModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.http.request.ServiceCustomerCreateRequest;
import com.xm258.crm2.service.model.manager.ServiceCustomerDataManager;
import com.xm258.foundation.utils.ToastUtils;

import java.util.List;

public class ServiceCustomerCreateActivity extends CustomerCreateActivity {
    public static void openCreate(Context context) {
        // -1 stands in for "no customer id" in this call chain.
        openCreateWithId(context, -1L);
    }

    public static void openCreateWithId(Context context, long customerId) {
        // Normal mode from the CRM, with no sea, so the sea id is -1.
        startCreate(context, customerId, -1L, CreateMode.NORMAL, FromType.FROM_CRM);
    }

    public static void openSeaCreate(Context context, long seaId) {
        // Sea mode with the given sea id and customer id -1.
        startCreate(context, -1L, seaId, CreateMode.SEA, FromType.FROM_CRM);
    }

    public static void startCreate(Context context, long customerId, long seaId, CreateMode mode, FromType type) {
        Intent intent = new Intent(context, ServiceCustomerCreateActivity.class);
        // The customer id is stored under EXTRA_GROUP_ID, and the sea id under EXTRA_OPEN_SEA_ID.
        intent.putExtra(EXTRA_GROUP_ID, customerId);
        intent.putExtra(EXTRA_OPEN_SEA_ID, seaId);
        intent.putExtra(EXTRA_CREATE_MODE, mode);
        intent.putExtra(EXTRA_FROM_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected CustomerCreateRequest buildRequest(FromType from, CustomerDataModel customer_data, List<ContactDataModel> contact_data) {
        ServiceCustomerCreateRequest request = new ServiceCustomerCreateRequest();
        request.customer_data = customer_data;
        request.contact_data = contact_data;
        return request;
    }

    @Override
    protected int getFormType() {
        // The form type value handed to the base create screen.
        return 2;
    }

    @Override
    protected void submitCustomer(CustomerCreateRequest request) {
        showLoading();
        // On failure the loading indicator is dismissed and the error shown, and the screen stays
        // open for another try.
        ServiceCustomerDataManager.getInstance().customerCreate(request, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoading();
                ToastUtils.show(R.string.create_success);
                finish();
            }

            @Override
            public void onFail(String err) {
                dismissLoading();
                ToastUtils.show(err);
            }
        });
    }
}
