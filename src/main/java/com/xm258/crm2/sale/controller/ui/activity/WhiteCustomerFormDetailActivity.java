/*
 * Shows a read-only form for one white-list entry: start() packs a WhiteListBiz into the intent,
 * setupViews() reads it back, and bindFormData() takes the WhiteDetailFragment from
 * createFormFragment() and turns editing off. Field definitions arrive through onFinish() and
 * applyFormFields(), while afterFormLoad() loads the customer by customer_id and
 * fillCustomerValues() replaces the fragment's values. Both paths use detailFragment, so
 * bindFormData() must run first.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.fragment.WhiteDetailFragment;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.vo.WhiteListBiz;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WhiteCustomerFormDetailActivity extends CRMBaseFormTypeActivity {

    protected WhiteDetailFragment detailFragment;
    protected WhiteListBiz whiteModel;

    protected List<FormFieldModel> formFieldModels = new ArrayList<>();

    public static void start(Context context, WhiteListBiz whiteListBiz) {
        Intent intent = new Intent(context, WhiteCustomerFormDetailActivity.class);
        // The "white_model" key must match the one read in setupViews(); the WhiteListBiz travels
        // as a Serializable extra.
        intent.putExtra("white_model", whiteListBiz);
        context.startActivity(intent);
    }

    @Override
    public FormFragment createFormFragment() {
        return new WhiteDetailFragment();
    }

    @Override
    protected void setupViews() {
        whiteModel = (WhiteListBiz) getIntent().getSerializableExtra("white_model");
    }

    @Override
    protected void afterFormLoad() {
        // Without an entry from the intent, no customer is loaded and no loading indicator is
        // shown.
        if (whiteModel != null) {
            showLoading();
            CustomerDataManager.getInstance().loadOrFetchDBCustomer(whiteModel.customer_id, new DataCallback() {
                @Override
                public void onFail(String reason) {
                    super.onFail(reason);
                    dismissLoading();
                    ToastUtils.show(reason);
                }

                @Override
                public void onSuccess(Object value) {
                    // The result is cast to DBCustomer; a null result still reaches
                    // fillCustomerValues(), which then applies an empty map.
                    onCustomerLoaded((DBCustomer) value);
                }

                void onCustomerLoaded(DBCustomer customer) {
                    dismissLoading();
                    fillCustomerValues(customer);
                }
            });
        }
    }

    protected void fillCustomerValues(DBCustomer customer) {
        Map<String, Object> defaultValues = new HashMap<>();
        if (customer != null) {
            defaultValues.putAll(customer.toFormFieldModelMap());
        }
        // Old values are removed first so fields missing from the new map keep no stale entries; a
        // null customer leaves only an empty default map.
        detailFragment.removeAllValues();
        detailFragment.setupDefaultValues(defaultValues);
    }

    @Override
    protected void bindFormData() {
        // The cast holds because createFormFragment() returns a WhiteDetailFragment;
        // fillCustomerValues() and applyFormFields() both rely on this assignment.
        detailFragment = (WhiteDetailFragment) getFormFragment();
        detailFragment.mEditable = false;
        detailFragment.setPermissionType(getFormType());
    }

    protected int getFormType() {
        return 1;
    }

    @Override
    protected void setupListeners() {
        setTitle("");
    }


    @Override
    public void onFinish(Object object) {
        applyFormFields((List<DBFormField>) object);
    }

    @Override
    protected long getFormId() {
        return 1;
    }

    public void applyFormFields(List<DBFormField> dbFormFieldList) {
        // A null or empty list leaves the fragment's current field models untouched; otherwise
        // each DBFormField is converted by FormUtils in order.
        if (!ListUtils.isEmpty(dbFormFieldList)) {
            List<FormFieldModel> list = new ArrayList<>();
            for (DBFormField dbFormField : dbFormFieldList) {
                list.add(FormUtils.dbFormFieldToFormFieldModel(dbFormField));
            }
            detailFragment.setFieldModels(list);
        }
    }
}
