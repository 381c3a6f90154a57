/*
 * Edits a contact of a business opportunity: start puts the contact id and the opportunity id into
 * the intent, and setupViews reads the opportunity id back. afterFormLoad fills the form from the
 * contact held by BizChanceDataManager. saveContact turns the form values into an update request
 * tied to that opportunity.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceUpdateContactRequest;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.utils.ToastUtils;

import java.util.HashMap;

public class BizChanceContactEditActivity extends ContactEditActivity {

    /**
     * Key shared by start and setupViews for the opportunity id.
     */
    public static String businessIdExtraKey = "";

    private long businessId;

    public static void start(Context context, long contactId, long businessId) {
        Intent intent = new Intent(context, BizChanceContactEditActivity.class);
        intent.putExtra("CONTACT_ID", contactId);
        intent.putExtra(businessIdExtraKey, businessId);
        context.startActivity(intent);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // -1 when the extra is absent; the value is sent as business_id on save.
        businessId = getIntent().getLongExtra(businessIdExtraKey, -1);
    }

    @Override
    protected void afterFormLoad() {
        contact = BizChanceDataManager.getInstance().getBizChanceContact(contactId);
        fillContact(contact);
    }

    @Override
    protected void saveContact(HashMap<String, Object> currentValues) {
        // The form map is turned into a request object by SaleUtils. id and business_id are set
        // afterwards, so they override any value the map supplied for them.
        BizChanceUpdateContactRequest request =
                (BizChanceUpdateContactRequest) SaleUtils.createObjectFromMap(currentValues,
                        BizChanceUpdateContactRequest.class);
        request.id = contact.getId();
        request.business_id = businessId;

        showLoading();
        BizChanceDataManager.getInstance().updateBizChanceContact(request, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                // On success the page closes; on failure it stays open and shows the returned
                // message.
                dismissLoading();
                ToastUtils.show("联系人编辑成功");
                finish();
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                dismissLoading();
                ToastUtils.show(message);
            }
        });
    }
}
