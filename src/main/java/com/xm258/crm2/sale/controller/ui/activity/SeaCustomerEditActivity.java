/*
 * Edits one customer in a form. The id arrives as an intent extra, and the field definitions
 * arrive through onFinish and become models for SeaCustomerEditFragment. afterFormLoad loads the
 * customer and fills in its current values. The save button splits the form values into standard
 * and custom fields, builds a CustomerUpdateRequest and sends it through CustomerDataManager.
 * Saving is ignored until both loads have delivered.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.fragment.SeaCustomerEditFragment;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.request.CustomerUpdateRequest;
import com.xm258.crm2.sale.model.request.dto.CustomerDataModel;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeaCustomerEditActivity extends CRMBaseFormTypeActivity {
    public static String customerIdExtra = "customerId";

    protected SeaCustomerEditFragment editFragment;

    /**
     * Holds -1 when the extra is absent, and bindFormData then leaves the fragment's customer id
     * unset.
     */
    protected long customerId;
    
    protected HashMap<String, Object> formValues;

    /**
     * Stays null until a non-empty field list arrives; the save handler needs it to tell custom
     * fields from standard ones.
     */
    protected List<DBFormField> dbFormFields;
    
    protected Map<String, Object> customerFieldValues;

    /**
     * Supplies the customer_id for the update request, and saving is ignored while it is null.
     */
    protected DBCustomer customer;

    @Override
    public void onFinish(Object fields) {
        // The cast assumes the payload is a list of DBFormField.
        applyFormFields((List<DBFormField>) fields);
    }

    public static void start(Context context, long id) {
        Intent intent = new Intent(context, SeaCustomerEditActivity.class);
        intent.putExtra(customerIdExtra, id);
        context.startActivity(intent);
    }

    @Override
    protected FormFragment createFormFragment() {
        return new SeaCustomerEditFragment();
    }

    protected int getFormType() {
        return 1;
    }

    @Override
    protected void setupViews() {
        customerId = getIntent().getLongExtra(customerIdExtra, -1);
    }

    @Override
    protected void bindFormData() {
        editFragment = (SeaCustomerEditFragment) getFormFragment();
        if (customerId != -1) {
            editFragment.setCustomerId(customerId);
        }
        // The permission type comes from getFormType, which is fixed at 1 here and open to
        // override.
        editFragment.setPermissionType(getFormType());
    }

    @Override
    protected void afterFormLoad() {
        CustomerDataManager.getInstance().loadOrFetchDBCustomer(customerId, new DataCallback() {
            @Override
            public void onSuccess(Object response) {
                handleCustomer((DBCustomer) response);
            }

            public void handleCustomer(DBCustomer customer) {
                SeaCustomerEditActivity.this.customer = customer;
                // A null customer leaves the form without defaults and keeps saving disabled.
                if (SeaCustomerEditActivity.this.customer != null) {
                    //转换表单数据
                    customerFieldValues = SeaCustomerEditActivity.this.customer.toFormFieldModelMap();
                    //设置默认值
                    editFragment.setupDefaultValues(customerFieldValues);
                }
            }

            @Override
            public void onFail(String reason) {
                super.onFail(reason);
                ToastUtils.show(reason);
            }
        });
    }

    @Override
    protected void setupListeners() {
        setTitle("");
        addRightItemText("", saveClickListener);
    }

    @Override
    protected long getFormId() {
        return 1;
    }

    public void applyFormFields(List<DBFormField> fields) {
        // A null or empty list is ignored, keeping any earlier fields in place.
        if (ListUtils.isEmpty(fields)) {
            return;
        }
        this.dbFormFields = fields;

        List<FormFieldModel> fieldModels = new ArrayList<>();
        for (DBFormField field : dbFormFields) {
            FormFieldModel model = FormUtils.dbFormFieldToFormFieldModel(field);
            if (field.getField_name().equals("")) {
                model.mIsReadOnly = true;
            }
            fieldModels.add(model);
        }
        editFragment.setFieldModels(fieldModels);
    }

    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Read at click time so that edits made after loading are included.
            formValues = editFragment.getCurrentValues();

            if (formValues != null && customer != null && dbFormFields != null) {
                HashMap<String, Object> models = new HashMap<>();
                List<CustomFields> customFieldses = new ArrayList<>();

                // Fills customFieldses and models in place, using dbFormFields to decide where
                // each value goes.
                SaleUtils.splitCustomFields(formValues, dbFormFields, customFieldses, models);

                HashMap customValue = new HashMap();
                // Custom fields collapse into one key-to-value map: entries (a, 1) and (b, 2)
                // become {a=1, b=2}, and a repeated key keeps the last value.
                for (CustomFields field: customFieldses) {
                    customValue.put(field.getKey(), field.getValue());
                }
                models.put(CustomerDataModel.FieldName.custom_fields.getName(), customValue);

                // A null request means nothing is sent.
                CustomerUpdateRequest updateRequest = buildUpdateRequest(models);
                if (updateRequest != null) {
                    updateRequest.customer_id = customer.getId();
                    submitUpdate(updateRequest);
                }
            }
        }
    };

    /**
     * Copies the map entries onto a new CustomerUpdateRequest; subclasses can override this to
     * change the request.
     */
    protected CustomerUpdateRequest buildUpdateRequest(HashMap<String, Object> models) {
        CustomerUpdateRequest updateRequest = (CustomerUpdateRequest) SaleUtils.createObjectFromMap(models, CustomerUpdateRequest.class);
        return updateRequest;
    }

    /**
     * Success shows a toast and closes the screen; failure keeps the form open with the reason
     * shown, so the user can save again.
     */
    protected void submitUpdate(CustomerUpdateRequest request) {
        showLoading();
        CustomerDataManager.getInstance().updateCustomer(request, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                dismissLoading();
                ToastUtils.show("客户修改成功");
                finish();
            }

            @Override
            public void onFail(String reason) {
                dismissLoading();
                ToastUtils.show(reason);
            }
        });
    }
}
