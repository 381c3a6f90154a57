/*
 * Shows one customer's record read-only in SeaCustomerInfoFragment. onCreate starts two
 * independent loads: the field definitions of form 1 from FormManager, which become the fragment's
 * field models, and the customer from CustomerDataManager, whose form value map fills the
 * fragment. The activity stays registered with both managers from onCreate until onDestroy. A
 * field change for form 1 reloads the fields, and a completed customer increment reloads the
 * customer.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.fragment.SeaCustomerInfoFragment;
import com.xm258.crm2.sale.interfaces.notify.CustomerIncrementListener;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.controller.activity.FormTypeActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.interfaces.FormFieldIncrementListener;
import com.xm258.form.manager.FormManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeaCustomerInfoActivity extends FormTypeActivity implements CustomerIncrementListener, FormFieldIncrementListener {
    public static String customerIdExtra = "customerId";
    
    protected SeaCustomerInfoFragment infoFragment;
    
    /**
     * Stays -1 when the extra is missing.
     */
    protected long customerId = -1;
    
    protected DBCustomer customer;

    protected List<DBFormField> dbFormFields = new ArrayList<>();

    /**
     * Cleared on every customer result, then replaced by the customer's map when one arrives.
     */
    protected Map<String, Object> formValues = new HashMap<>();

    public static void start(Context context, long customerId) {
        Intent intent = new Intent(context, SeaCustomerInfoActivity.class);
        intent.putExtra(customerIdExtra, customerId);
        context.startActivity(intent);
    }

    @Override
    protected FormFragment createFormFragment() {
        return new SeaCustomerInfoFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops manager callbacks from reaching the destroyed activity.
        unregisterListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindFragment goes first because both load callbacks write into infoFragment, and
        // readIntent must come before loadCustomer, which reads customerId.
        bindFragment();
        registerListeners();
        setupTitle();
        readIntent();
        loadCustomer();
        loadFormFields();
    }

    protected void registerListeners() {
        FormManager.getInstance().getFormDataManager().register(this);
        CustomerDataManager.getInstance().register(this);
    }

    protected void unregisterListeners() {
        FormManager.getInstance().getFormDataManager().unregister(this);
        CustomerDataManager.getInstance().unregister(this);
    }

    private void setupTitle() {
        setTitle("");
    }

    protected void bindFragment() {
        infoFragment = (SeaCustomerInfoFragment) getFormFragment();
        // Editing is switched off so the form fragment shows its values read-only.
        infoFragment.mEditable = false;
        infoFragment.setPermissionType(getFormType());
    }

    protected int getFormType() {
        return 1;
    }

    private void readIntent() {
        customerId = getIntent().getLongExtra(customerIdExtra, -1);
    }

    protected void loadCustomer() {
        showLoading();
        CustomerDataManager.getInstance().loadOrFetchDBCustomer(customerId, new DataCallback() {
            @Override
            public void onSuccess(Object response) {
                handleCustomer((DBCustomer) response);
            }

            public void handleCustomer(DBCustomer customer) {
                dismissLoading();
                SeaCustomerInfoActivity.this.customer = customer;
                // Cleared first so that a null customer leaves no values from an earlier load.
                formValues.clear();
                if (SeaCustomerInfoActivity.this.customer != null) {
                    //转换表单数据
                    formValues = SeaCustomerInfoActivity.this.customer.toFormFieldModelMap();
                    infoFragment.removeAllValues();
                    infoFragment.setupDefaultValues(formValues);
                }
            }

            @Override
            public void onFail(String reason) {
                // Loading is dismissed on failure too, before the base callback and the toast.
                dismissLoading();
                super.onFail(reason);
                ToastUtils.show(reason);
            }
        });
    }

    /**
     * Requests the field definitions for form 1, with results going to fieldListener.
     */
    private void loadFormFields() {
        //获取表单字段配置
        FormManager.getInstance().getFormDataManager().getFieldByFormId(1, fieldListener);
    }

    private DMListener<List<DBFormField>> fieldListener = new DMListener<List<DBFormField>>() {
        @Override
        public void onFinish(List<DBFormField> dbFields) {
            handleFields(dbFields);
        }

        public void handleFields(List<DBFormField> dbFields) {
            // An empty result keeps the fields already shown.
            if (ListUtils.isEmpty(dbFields)) {
                return;
            }
            dbFormFields = dbFields;
            List<FormFieldModel> fieldModels = new ArrayList<>();
            for (DBFormField field : dbFormFields) {
                fieldModels.add(FormUtils.dbFormFieldToFormFieldModel(field));
            }
            infoFragment.removeAllValues();
            infoFragment.setFieldModels(fieldModels);
        }
    };

    @Override
    public void onFormFieldIncrementSuccess(Long formId) {
        // Only changes to form 1, the form shown here, reload the fields.
        if (formId == 1) {
            FormManager.getInstance().getFormDataManager().getFieldByFormId(1, false, fieldListener);
        }
    }

    @Override
    public void onCustomerIncrementComplete() {
        // Every completed customer increment reloads this customer, whichever record changed.
        loadCustomer();
    }
}
