/*
 * Edits a distribution contact with the inherited edit form. It loads the DRP record by contactId,
 * copies its same-named fields into a DBContact and fills the form with it. On save, it sends a
 * DRPContactEditRequest built from the form map through DRPContactDataManager.
 */
package com.xm258.drp.controller.ui.activity.customer;

import android.content.Context;
import android.content.Intent;

import com.xm258.crm2.sale.controller.ui.activity.ContactEditActivity;
import com.xm258.crm2.sale.model.db.bean.DBContact;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.drp.common.Callback;
import com.xm258.drp.manager.dataManager.DRPContactDataManager;
import com.xm258.drp.model.db.bean.DBDRPContact;
import com.xm258.drp.model.request.DRPContactEditRequest;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.ModelUtils;

import java.util.HashMap;

public class DRPContactEditActivity extends ContactEditActivity {

    /**
     * Stores the id under "CONTACT_ID", the key this screen expects to find its contact id under.
     */
    public static void start11(Context context,long dbContactId){
        Intent intent = new Intent(context,DRPContactEditActivity.class);
        intent.putExtra("CONTACT_ID",dbContactId);
        context.startActivity(intent);
    }

    @Override
    protected void afterFormLoad() {
        DBDRPContact drpContact = DRPContactDataManager.getInstance().getContact(contactId);
        DBContact context = new DBContact();
        // The base form works on DBContact, so the DRP record's matching fields are copied across
        // first.
        ModelUtils.copyMatchingFields(drpContact,context);
        contact = context;

        fillContact(contact);
    }

    @Override
    protected void saveContact(HashMap<String, Object> requestContent) {

        DRPContactEditRequest request = ((DRPContactEditRequest) SaleUtils.createObjectFromMap(requestContent, DRPContactEditRequest.class));
        // The id always comes from contactId, overriding any id present in the form map.
        request.id = contactId;

        DRPContactDataManager.getInstance().editContact(request,new Callback<Object>(){

            @Override
            public void onSuccess(Object object) {
                dismissLoading();
                ToastUtils.show("联系人编辑成功");
                // The screen closes only on success; on failure it stays open with the server
                // message shown.
                finish();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                dismissLoading();
                ToastUtils.show(message);
            }
        });
    }

}
