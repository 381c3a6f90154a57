/*
 * Creates a contact for a distribution customer. It reuses the inherited create form, builds the
 * request as a DRPContactCreateRequest and submits it through DRPContactDataManager. start packs
 * the customer id and name into the intent, and setupViews reads the name back. After a successful
 * save, that name goes to the save-locally dialog together with the new contact's name and mobile.
 */
package com.xm258.drp.controller.ui.activity.customer;

import android.content.Context;
import android.content.Intent;

import com.xm258.crm2.sale.controller.ui.activity.ContactCreateActivity;
import com.xm258.crm2.sale.model.request.ContactCreateRequest;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.drp.common.Callback;
import com.xm258.drp.manager.dataManager.DRPContactDataManager;
import com.xm258.drp.model.request.DRPContactCreateRequest;
import com.xm258.foundation.utils.ToastUtils;

import java.util.HashMap;

public class DRPContactCreateActivity extends ContactCreateActivity{
    /**
     * Customer name taken from the "customer_name" extra in setupViews. It is only used in the
     * success dialog, so it stays null until setupViews has run.
     */
    private String customerName;

    /**
     * The "customer_name" key must match the one read in setupViews; the create type and customer
     * id use the base class's extra keys.
     */
    public static void start(Context context, CreateType type, long customerId, String customerName) {
        Intent intent = new Intent(context,DRPContactCreateActivity.class);
        intent.putExtra(extraCreateType, type);
        intent.putExtra(extraCustomerId,customerId);
        intent.putExtra("customer_name",customerName);
        context.startActivity(intent);
    }

    @Override
    protected int getDisplayMode() {
        // Returns the fixed mode 1 to the base class, the same value the DRP detail screen
        // returns.
        return 1;
    }

    @Override
    protected ContactCreateRequest convertToRequest(HashMap<String, Object> data) {
        // Builds the DRP subclass from the form map so that the cast in submitCreate holds.
        return ((ContactCreateRequest) SaleUtils.createObjectFromMap(data,DRPContactCreateRequest.class));
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        customerName = getIntent().getStringExtra("customer_name");
    }

    @Override
    protected void submitCreate(final ContactCreateRequest request) {
        // Only a normal create forces the customer id from the intent; other create types keep
        // whatever customer_id the form map produced.
        if(createType == CreateType.NORMAL_CREATE)
            request.customer_id = customerId;

        showLoading();
        DRPContactDataManager.getInstance().createContact((DRPContactCreateRequest) request,new Callback<Object>(){

            @Override
            public void onSuccess(Object object) {
                dismissLoading();
                ToastUtils.show("联系人新建成功");
                // The customer name comes from the intent, while the contact name and mobile come
                // from the submitted request.
                showSaveLocalDialog(customerName,request.name,request.mobile);
            }

            @Override
            public void onFailure(String message) {
                dismissLoading();
                ToastUtils.show(message);
            }
        });

    }

}
