/*
 * Edits an open-sea customer for the service module on the shared SeaCustomerEditActivity form.
 * After the form loads, it fetches the customer, keeps it, and fills the edit fragment with its
 * field map. When the user saves, the base class hands over the form values, which are turned into
 * a ServiceCustomerUpdateRequest and sent through customerEdit, and success closes the screen.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.crm2.sale.controller.ui.activity.SeaCustomerEditActivity;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.request.CustomerUpdateRequest;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.http.request.ServiceCustomerUpdateRequest;
import com.xm258.crm2.service.model.manager.ServiceCustomerDataManager;
import com.xm258.foundation.utils.ToastUtils;

import java.util.HashMap;

/**
 * 公海编辑客户
 */

public class ServiceSeaCustomerEditActivity extends SeaCustomerEditActivity {

    /**
     * The customer id goes under the inherited customerIdExtra key.
     */
    public static void start(Context context, long customerId) {
        Intent intent = new Intent(context, ServiceSeaCustomerEditActivity.class);
        intent.putExtra(customerIdExtra, customerId);
        context.startActivity(intent);

    }

    @Override
    protected void afterFormLoad() {
        ServiceCustomerDataManager.getInstance().getCustomer(customerId, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                onCustomerLoaded((DBCustomer) data);
            }

            public void onCustomerLoaded(DBCustomer customer) {
                // The field is set even when the result is null, so a failed lookup clears any
                // earlier customer.
                ServiceSeaCustomerEditActivity.this.customer = customer;

                if (ServiceSeaCustomerEditActivity.this.customer != null) {
                    // The converted map is kept in customerFieldValues as well as being shown in
                    // the edit fragment.
                    customerFieldValues = ServiceSeaCustomerEditActivity.this.customer.toFormFieldModelMap();
                    editFragment.setupDefaultValues(customerFieldValues);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    protected CustomerUpdateRequest buildUpdateRequest(HashMap<String, Object> valuesMap) {
        // Builds the request by mapping form values onto ServiceCustomerUpdateRequest's fields.
        return (ServiceCustomerUpdateRequest) SaleUtils.createObjectFromMap(valuesMap, ServiceCustomerUpdateRequest.class);
    }

    @Override
    protected void submitUpdate(CustomerUpdateRequest request) {
        // Loading is dismissed on both outcomes; only success closes the screen.
        showLoading();
        ServiceCustomerDataManager.getInstance().customerEdit(request, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();

                ToastUtils.show("客户修改成功");
                finish();
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();

                ToastUtils.show(msg);
            }
        });

    }

    /**
     * Form type 2 matches the other service screens.
     */
    @Override
    protected int getFormType() {
        return 2;
    }
}
