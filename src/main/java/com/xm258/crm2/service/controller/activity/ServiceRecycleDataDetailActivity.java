/*
 * Shows the form detail of one recycled record for the service module, filling a shared form
 * fragment with the record's values. ServiceCustomerRecycleDetailActivity and other screens open
 * it through start, choosing a ShowType of CUSTOMER, CONTACT or ACTIVE. Once the base class has
 * loaded the form, afterFormLoad picks the data manager for that type, loads the record by
 * relationId, converts it into a form-field map stored in formValues, and pushes that map into the
 * fragment. A null record leaves the form untouched, and a failure shows the message as a toast.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.crm2.sale.controller.ui.activity.RecycleDataDetailActivity;
import com.xm258.crm2.sale.model.bean.RecycleCommonFilterBean;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.db.bean.DBSActive;
import com.xm258.crm2.sale.model.db.bean.DBSContact;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.manager.ServiceActiveDataManager;
import com.xm258.crm2.service.model.manager.ServiceContactDataManager;
import com.xm258.crm2.service.model.manager.ServiceCustomerDataManager;
import com.xm258.foundation.utils.ToastUtils;

/**
 * 回收站 详情
 */

public class ServiceRecycleDataDetailActivity extends RecycleDataDetailActivity {
    /**
     * Extras go under "filter", "recycleId" and "showType"; the customer screen uses "FILTER_BEAN"
     * for the same filter object.
     */
    public static void start(Context context, long recycleId, RecycleCommonFilterBean filterBean, ShowType showType) {
        Intent intent = new Intent(context, ServiceRecycleDataDetailActivity.class);
        intent.putExtra("filter", filterBean);
        intent.putExtra("recycleId", recycleId);
        intent.putExtra("showType", showType);
        context.startActivity(intent);
    }

    /**
     * Form type 2 matches the type code used by the other service screens.
     */
    @Override
    protected int getFormType() {
        return 2;
    }

    @Override
    protected void afterFormLoad() {
        // The switch has no default branch, so any other ShowType loads nothing after the form
        // appears.
        switch (showType) {
            case CUSTOMER:
                // The customer branch skips putRecycleValues, unlike the contact and active
                // branches, so only the customer's own fields are shown.
                ServiceCustomerDataManager.getInstance().getCustomer(relationId, new DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onCustomerLoaded((DBCustomer) data);
                    }

                    public void onCustomerLoaded(DBCustomer customer) {
                        if (customer != null) {
                            formValues = customer.toFormFieldModelMap();
                            // Existing values are removed first so fields from an earlier load do
                            // not stay next to the new ones.
                            fragment.removeAllValues();
                            fragment.setupDefaultValues(formValues);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // The base failure handling runs first, then the message is shown to the
                        // user.
                        super.onFail(msg);
                        ToastUtils.show(msg);
                    }
                });
                break;
            case CONTACT:
                // Contact and active loads pass an extra true flag that the customer load does not
                // take.
                ServiceContactDataManager.getInstance().getContact(relationId, true, new DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onContactLoaded((DBSContact) data);
                    }

                    public void onContactLoaded(DBSContact contact) {
                        if (contact != null) {
                            formValues = contact.toFormFieldModelMap();
                            // Recycle-specific values are merged into formValues before display,
                            // so they appear alongside the contact's own fields.
                            putRecycleValues(formValues);
                            fragment.removeAllValues();
                            fragment.setupDefaultValues(formValues);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtils.show(msg);
                    }
                });
                break;
            case ACTIVE:
                // Follows the same load, convert, merge and redisplay steps as the contact branch,
                // but for a follow-up activity record.
                ServiceActiveDataManager.getInstance().getFollowActive(relationId, true, new DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onActiveLoaded((DBSActive) data);
                    }

                    public void onActiveLoaded(DBSActive active) {
                        if (active != null) {
                            formValues = active.toFormFieldModelMap();
                            putRecycleValues(formValues);
                            fragment.removeAllValues();
                            fragment.setupDefaultValues(formValues);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtils.show(msg);
                    }
                });
                break;
        }
    }
}
