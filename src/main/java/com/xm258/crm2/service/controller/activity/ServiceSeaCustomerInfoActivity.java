/*
 * Shows a read-only info form for an open-sea customer in the service module, built on
 * SeaCustomerInfoActivity. The form data manager and the customer manager are registered and
 * unregistered as a pair. loadCustomer fetches the customer, stores it, and refills infoFragment
 * from its field map.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.crm2.sale.controller.ui.activity.SeaCustomerInfoActivity;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.manager.ServiceCustomerDataManager;
import com.xm258.form.manager.FormManager;
import com.xm258.foundation.utils.ToastUtils;

/**
 * Describe:定制化公海详情页（未已领页面）
 */

public class ServiceSeaCustomerInfoActivity extends SeaCustomerInfoActivity {

    /**
     * The id goes under the inherited customerIdExtra key.
     */
    public static void start(Context context, long customerId) {
        Intent intent = new Intent(context, ServiceSeaCustomerInfoActivity.class);
        intent.putExtra(ServiceSeaCustomerInfoActivity.customerIdExtra, customerId);
        context.startActivity(intent);
    }

    @Override
    protected int getFormType() {
        return 2;
    }

    /**
     * These two registrations are undone in unregisterListeners and must be kept in the same
     * pairing.
     */
    @Override
    protected void registerListeners() {
        FormManager.getInstance().getFormDataManager().register(this);
        ServiceCustomerDataManager.getInstance().register(this);
    }

    @Override
    protected void unregisterListeners() {
        FormManager.getInstance().getFormDataManager().unregister(this);
        ServiceCustomerDataManager.getInstance().unregister(this);
    }

    @Override
    protected void loadCustomer(){
        showLoading();
        ServiceCustomerDataManager.getInstance().getCustomer(customerId, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                onCustomerLoaded((DBCustomer) data);
            }

            public void onCustomerLoaded(DBCustomer customer) {
                // Loading is dismissed before the null check, so it hides even when no customer
                // comes back.
                dismissLoading();
                ServiceSeaCustomerInfoActivity.this.customer = customer;
                // formValues is emptied before the null check, so a null customer leaves the map
                // empty while infoFragment keeps what it last showed.
                formValues.clear();

                if (ServiceSeaCustomerInfoActivity.this.customer != null) {
                    formValues = ServiceSeaCustomerInfoActivity.this.customer.toFormFieldModelMap();

                    infoFragment.removeAllValues();
                    infoFragment.setupDefaultValues(formValues);
                }
            }

            @Override
            public void onFail(String msg) {
                // Dismisses loading before the base failure handling and the toast, matching the
                // success path.
                dismissLoading();
                super.onFail(msg);
                ToastUtils.show(msg);
            }
        });
    }
}
