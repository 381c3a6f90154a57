/*
 * Shows a service customer's basic information. loadCustomer fetches the customer by customerId
 * and passes it to setCustomer. loadContacts fetches that customer's contact list and puts it into
 * the fragment.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.crm2.sale.controller.ui.activity.CustomerInfoDetailActivity;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.vo.ContactModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.manager.ServiceContactDataManager;
import com.xm258.crm2.service.model.manager.ServiceCustomerDataManager;
import com.xm258.foundation.utils.ToastUtils;

import java.util.List;

/**
 * 客户 基本信息 界面
 */
public class ServiceCustomerInfoDetailActivity extends CustomerInfoDetailActivity {
    public static void openCustomerDetail(Context context, long customerId) {
        Intent intent = new Intent(context, ServiceCustomerInfoDetailActivity.class);
        // The only extra is the customer id.
        intent.putExtra(EXTRA_CUSTOMER_ID, customerId);
        context.startActivity(intent);
    }

    @Override
    protected int getFormType() {
        return 2;
    }

    @Override
    protected void loadCustomer() {
        // On failure the base handling runs first, then the error text is shown.
        ServiceCustomerDataManager.getInstance().getCustomer(this.customerId, new DataCallback<DBCustomer>() {
            @Override
            public void onSuccess(DBCustomer result) {
                onCustomerLoaded(result);
            }

            public void onCustomerLoaded(DBCustomer result) {
               setCustomer(result);
            }

            @Override
            public void onFail(String err) {
                super.onFail(err);
                ToastUtils.show(err);
            }
        });
    }

    @Override
    protected void loadContacts() {
        // Reads this.customer.getId(), so the customer must already be set and non-null before
        // loadContacts runs. A failed fetch has no onFail override here.
        ServiceContactDataManager.getInstance().getCustomerContactList(this.customer.getId(), new DataCallback<List<ContactModel>>() {
            @Override
            public void onSuccess(List<ContactModel> result) {
                onContactsLoaded(result);
            }

            public void onContactsLoaded(List<ContactModel> result) {
                // The list is passed to the fragment as received.
                fragment.setContacts(result);
            }
        });
    }
}
