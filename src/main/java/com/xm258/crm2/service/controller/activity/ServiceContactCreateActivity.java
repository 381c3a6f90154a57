/*
 * Creates a contact for a customer-service customer by reusing the sale contact form. The starters
 * pass a create type and a customer id, and convertToRequest maps the form data into a
 * ServiceContactCreateRequest. submitCreate sends that request through ServiceContactDataManager.
 * On success it loads the customer, then offers to save the contact locally under that customer's
 * name.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.crm2.sale.controller.ui.activity.ContactCreateActivity;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.request.ContactCreateRequest;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.http.request.ServiceContactCreateRequest;
import com.xm258.crm2.service.model.manager.ServiceContactDataManager;
import com.xm258.crm2.service.model.manager.ServiceCustomerDataManager;
import com.xm258.foundation.utils.ToastUtils;

import java.util.HashMap;

public class ServiceContactCreateActivity extends ContactCreateActivity {

    /**
     * Quick create sends -1 as the customer id; submitCreate ignores the screen's id in that mode.
     */
    public static void startQuickCreate2(Context context) {
        startWithType2(context, CreateType.QUICK_CREATE, -1l);
    }

    public static void startWithType2(Context context, CreateType type, long customerId) {
        Intent intent = new Intent(context, ServiceContactCreateActivity.class);
        intent.putExtra(extraCreateType, type);
        intent.putExtra(extraCustomerId, customerId);
        context.startActivity(intent);
    }

    @Override
    protected int getDisplayMode() {
        return 2;
    }

    @Override
    protected ContactCreateRequest convertToRequest(HashMap<String, Object> data) {
        // Builds the service subtype from the map and returns it as the base request type.
        return (ServiceContactCreateRequest) SaleUtils.createObjectFromMap(data, ServiceContactCreateRequest.class);
    }

    @Override
    protected void submitCreate(final ContactCreateRequest request) {
        showLoading();
        // Normal create overwrites customer_id with this screen's customerId. Quick create keeps
        // the value mapped from the form.
        if (createType == CreateType.NORMAL_CREATE) {
            request.customer_id = customerId;
        }

        ServiceContactDataManager.getInstance().contactCreate(request, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                ToastUtils.show("联系人新建成功");
                // The lookup uses the request's customer_id, so in both modes it fetches the
                // customer the contact was created under.
                ServiceCustomerDataManager.getInstance().getCustomer(request.customer_id, new DataCallback<DBCustomer>() {
                    @Override
                    public void onSuccess(DBCustomer data) {
                        onCustomerLoaded(data);
                    }

                    public void onCustomerLoaded(DBCustomer customer) {
                        // A null customer gives an empty name, so the dialog still offers the
                        // contact's name and mobile.
                        showSaveLocalDialog(customer == null ? "" : customer.getName(), request.name, request.mobile);
                    }

                    @Override
                    public void onFail(String error) {
                        super.onFail(error);

                        // A failed lookup still shows the save dialog, just without a customer
                        // name.
                        showSaveLocalDialog("", request.name, request.mobile);
                    }
                });
            }

            @Override
            public void onFail(String info) {
                // A failed create shows no dialog; it shows the message and the screen stays open.
                dismissLoading();
                ToastUtils.show(info);
            }
        });
    }
}
