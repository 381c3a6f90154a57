/*
 * Edit screen for a service contact. openContactEdit passes only the contact id. afterFormLoad
 * loads that contact, fills it in and sets the form fields. saveContact sends the form values
 * together with the loaded contact's id and closes the screen on success.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.crm2.sale.controller.ui.activity.ContactEditActivity;
import com.xm258.crm2.sale.model.db.bean.DBSContact;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.http.request.ServiceContactEditRequest;
import com.xm258.crm2.service.model.manager.ServiceContactDataManager;
import com.xm258.foundation.utils.ToastUtils;

import java.util.HashMap;

public class ServiceContactEditActivity extends ContactEditActivity {
    public static void openContactEdit(Context context, long contactId) {
        Intent intent = new Intent(context, ServiceContactEditActivity.class);
        // The key here is "CONTACT_ID", which is not the "contactId" key the detail screen's
        // launchers use.
        intent.putExtra("CONTACT_ID", contactId);
        context.startActivity(intent);
    }

    @Override
    protected int getFormMode() {
        return 2;
    }

    @Override
    protected void afterFormLoad() {
        // This callback has no onFail override, so a failed load gets only DataCallback's own
        // handling and the form is not filled.
        ServiceContactDataManager.getInstance().getContact(this.contactId, new DataCallback<DBSContact>() {
            @Override
            public void onSuccess(DBSContact result) {
                onContactLoaded(result);
            }

            public void onContactLoaded(DBSContact result) {
                contact = result;
                // fillContact runs before setFormFields, so the contact is stored before the
                // fields are set up from formFields.
                fillContact(contact);
                setFormFields(formFields);
            }
        });
    }

    @Override
    protected void saveContact(HashMap<String, Object> formValues) {
        // Saving before the contact has loaded does nothing.
        if (this.contact == null) {
            return;
        }
        ServiceContactEditRequest request = (ServiceContactEditRequest) SaleUtils.createObjectFromMap(formValues, ServiceContactEditRequest.class);
        // The id always comes from the loaded contact, replacing any id taken from the form
        // values.
        request.id = this.contact.getId();
        this.showLoading();
        ServiceContactDataManager.getInstance().contactEdit(request, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                dismissLoading();
                ToastUtils.show("联系人编辑成功");
                finish();
            }

            @Override
            public void onFail(String err) {
                // On failure the screen stays open after the loading indicator is dismissed and
                // the error is shown.
                super.onFail(err);
                dismissLoading();
                ToastUtils.show(err);
            }
        });
    }
}
