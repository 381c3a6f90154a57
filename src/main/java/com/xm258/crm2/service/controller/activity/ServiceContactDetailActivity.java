/*
 * Shows one service contact on the shared contact detail screen and supplies how it is loaded,
 * edited, marked primary and deleted. The launch helpers put the contact and customer ids and the
 * fetch and edit flags into the intent. beforeFormLoad registers this screen with the contact data
 * manager and the form data manager, and releaseResources unregisters it from both, so the two
 * calls must stay paired. afterFormLoad loads the contact and fills the form, then fetches the
 * customer to show its name. onContactIncrementComplete runs that same load again.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.controller.ui.activity.ContactDetailActivity;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.db.bean.DBSContact;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.http.request.ServiceContactEditRequest;
import com.xm258.crm2.service.model.manager.ServiceContactDataManager;
import com.xm258.crm2.service.model.manager.ServiceCustomerDataManager;
import com.xm258.form.manager.FormManager;
import com.xm258.foundation.utils.ToastUtils;

import java.util.HashMap;

public class ServiceContactDetailActivity extends ContactDetailActivity {
    @Override
    public void onContactIncrementComplete() {
        // Running afterFormLoad again shows the loading indicator and reloads both the contact and
        // its customer, so the form picks up the updated record.
        this.afterFormLoad();
    }

    @Override
    protected int getDisplayMode() {
        // The display mode value handed to the base detail screen.
        return 2;
    }

    public static void openContactDetail(Context context, long contactId, long customerId, boolean fetchFromHttp) {
        // Editing is always allowed from this entry point, because isCanEdit is passed as true.
        // Only the fetch flag is left to the caller.
        openContactDetailWithFetch(context, contactId, customerId, true, fetchFromHttp);
    }

    /**
     * Puts the two ids and the two flags under fixed keys. Unlike openContactDetailForOwner, it
     * adds no owner or cooperator extras.
     */
    public static void openContactDetailWithFetch(Context context, long contactId, long customerId, boolean isCanEdit, boolean fetchFromHttp) {
        Intent intent = new Intent(context, ServiceContactDetailActivity.class);
        intent.putExtra("contactId", contactId);
        intent.putExtra("customerId", customerId);
        intent.putExtra("isFetchFromHttp", fetchFromHttp);
        intent.putExtra("is_can_edit", isCanEdit);
        context.startActivity(intent);
    }

    /**
     * Same extras as openContactDetailWithFetch, plus owner_id and the cooperators string.
     */
    public static void openContactDetailForOwner(Context context, long contactId, long customerId,long owner_id, String cooperators, boolean isCanEdit, boolean isFetchFromHttp) {
        Intent intent = new Intent(context, ServiceContactDetailActivity.class);
        intent.putExtra("contactId", contactId);
        intent.putExtra("customerId", customerId);
        intent.putExtra("owner_id", owner_id);
        intent.putExtra("cooperators", cooperators);
        intent.putExtra("isFetchFromHttp", isFetchFromHttp);
        intent.putExtra("is_can_edit", isCanEdit);
        context.startActivity(intent);
    }

    @Override
    protected void beforeFormLoad() {
        // Registers with two managers. releaseResources undoes exactly these two registrations.
        ServiceContactDataManager.getInstance().register(this);
        FormManager.getInstance().getFormDataManager().register(this);
    }

    @Override
    protected void releaseResources() {
        ServiceContactDataManager.getInstance().unregister(this);
        FormManager.getInstance().getFormDataManager().unregister(this);
    }

    @Override
    protected void afterFormLoad() {
        // The loading indicator shown here is dismissed on the success path and on the failure
        // path.
        this.showLoading();
        // fetchFromHttp comes straight from the flag the screen was opened with.
        ServiceContactDataManager.getInstance().getContact(this.contactId, this.fetchFromHttp, new DataCallback<DBSContact>() {
            @Override
            public void onSuccess(DBSContact result) {
                onContactLoaded(result);
            }

            public void onContactLoaded(DBSContact result) {
                dismissLoading();
                // A null result shows a toast and stops. The previous contact is kept and no
                // customer fetch is made.
                if(result == null) {
                    ToastUtils.show("联系人数据为空");
                    return;
                }
                contact = result;
                fillFormValues(contact);
                // The customer is looked up by the screen's customerId field, not by
                // contact.getCustomer_id().
                ServiceCustomerDataManager.getInstance().fetchCustomer(customerId, new DMListener<DBCustomer>() {
                    @Override
                    public void onFinish(DBCustomer data) {
                        onCustomerLoaded(data);
                    }

                    public void onCustomerLoaded(DBCustomer customer) {
                        // If the customer is null, the form stays filled but no customer name is
                        // shown.
                        if(customer != null) {
                            showContactWithCustomer(contact, customer.getName());
                        }
                    }
                });

            }

            @Override
            public void onFail(String err) {
                super.onFail(err);
                dismissLoading();
            }
        });
    }

    @Override
    protected void openEditPage() {
        // Does nothing until a contact has loaded.
        if (contact != null) {
            ServiceContactEditActivity.openContactEdit(this, this.contact.getId());
        }
    }

    @Override
    protected boolean isPrimary() {
        // Yields false when the contact is null or its flag is null. Only a loaded contact whose
        // flag is Boolean true gives true.
        return contact != null && contact.getIs_service_primary() != null ? contact.getIs_service_primary() : false;
    }

    @Override
    protected void submitPrimary(boolean isPrimary, HashMap<String, Object> formValues) {
        // The form values become the request. customer_id, id and is_primary are then overwritten
        // from the loaded contact, so contact must be non-null here.
        ServiceContactEditRequest request = (ServiceContactEditRequest) SaleUtils.createObjectFromMap(formValues, ServiceContactEditRequest.class);
        request.customer_id = contact.getCustomer_id();
        request.id = this.contact.getId();
        // For example, isPrimary true is sent as 1 and false as 0.
        request.is_primary = isPrimary ? 1 : 0;
        this.showLoading();
        ServiceContactDataManager.getInstance().contactSetPrimary(request, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                dismissLoading();
                ToastUtils.show("设置成功");
                // After success, asks for an increment of this contact's customer with the flag
                // false.
                ServiceCustomerDataManager.getInstance().fetchCustomerIncrement(contact.getCustomer_id(), false);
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
    protected void deleteContactWithReason(String reason) {
        if(this.contact != null) {
            // The contact id is sent as a string, for example 42 becomes "42", together with the
            // contact's own customer id.
            ServiceContactDataManager.getInstance().contactDelete(this.contact.getCustomer_id(), String.valueOf(this.contact.getId()), reason, new DataCallback() {
                @Override
                public void onSuccess(Object result) {
                    ToastUtils.show("联系人删除成功");
                    // The screen closes only on success. On failure it stays open and shows the
                    // error text.
                    finish();
                }

                @Override
                public void onFail(String err) {
                    ToastUtils.show(err);
                }
            });
        }
    }
}
