/*
 * Edit screen for a service customer, opened for a result. loadCustomer fetches the customer and
 * turns it into default field values for the form fragment. buildUpdateRequest maps the form
 * values into a ServiceCustomerUpdateRequest, and submitUpdate sends it and closes the screen on
 * success. deleteCustomerWithReason deletes the loaded customer and reports back before closing.
 */
package com.xm258.crm2.service.controller.activity;

import android.app.Activity;
import android.content.Intent;

import com.xm258.crm2.sale.controller.ui.activity.CustomerInfoEditActivity;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.request.CustomerUpdateRequest;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.http.request.ServiceCustomerUpdateRequest;
import com.xm258.crm2.service.model.manager.ServiceCustomerDataManager;
import com.xm258.foundation.utils.ToastUtils;

import java.util.HashMap;

public class ServiceCustomerInfoEditActivity extends CustomerInfoEditActivity {
    public static void openEditForResult(Activity activity, long customerId, int requestCode) {
        Intent intent = new Intent(activity, ServiceCustomerInfoEditActivity.class);
        intent.putExtra("customerId", customerId);
        // "form_type" carries FromType.FROM_CRM.
        intent.putExtra("form_type", FromType.FROM_CRM);
        // Started for a result under the caller's request code.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void loadCustomer() {
        this.showLoading();
        ServiceCustomerDataManager.getInstance().getCustomer(this.customerId, new DataCallback<DBCustomer>() {
            @Override
            public void onSuccess(DBCustomer result) {
                onCustomerLoaded(result);
            }

            public void onCustomerLoaded(DBCustomer result) {
                dismissLoading();
                customer = result;
                // A null customer leaves defaultValues and the fragment unchanged.
                if(customer != null) {
                    // The loaded customer is turned into a field map that is both kept in
                    // defaultValues and given to the fragment.
                    defaultValues = customer.toFormFieldModelMap();
                    fragment.setupDefaultValues(defaultValues);
                }
            }

            @Override
            public void onFail(String err) {
                dismissLoading();
                super.onFail(err);
                ToastUtils.show(err);
            }
        });
    }

    @Override
    protected CustomerUpdateRequest buildUpdateRequest(HashMap<String, Object> formValues) {
        // The form map is converted into a ServiceCustomerUpdateRequest, and the base type is
        // returned.
        return (ServiceCustomerUpdateRequest) SaleUtils.createObjectFromMap(formValues, ServiceCustomerUpdateRequest.class);
    }

    @Override
    protected void submitUpdate(CustomerUpdateRequest request) {
        this.showLoading();
        // Success closes with finish only. Unlike a delete, it does not call finishWithResult.
        ServiceCustomerDataManager.getInstance().customerEdit(request, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                dismissLoading();
                ToastUtils.show("客户修改成功");
                finish();
            }

            @Override
            public void onFail(String err) {
                dismissLoading();
                ToastUtils.show(err);
            }
        });
    }

    @Override
    protected int getFormType() {
        return 2;
    }

    @Override
    protected void deleteCustomerWithReason(String reason) {
        this.showLoading();
        if(this.customer != null) {
            // The customer id is sent as a string, for example 7 becomes "7".
            ServiceCustomerDataManager.getInstance().customerDelete(String.valueOf(this.customer.getId()), reason, new DataCallback() {
                @Override
                public void onSuccess(Object result) {
                    dismissLoading();
                    ToastUtils.show("客户删除成功");
                    // finishWithResult runs before finish, so only a successful delete goes
                    // through the result path.
                    finishWithResult();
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
}
