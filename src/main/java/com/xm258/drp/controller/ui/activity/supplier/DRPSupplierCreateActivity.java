/*
 * Builds the new-supplier form. Field definitions for form id 13 are loaded through
 * FormDataManager, converted to FormFieldModel objects and given to the form fragment. On save,
 * the collected values are split into standard and custom fields, turned into a
 * DRPAddSupplierRequest and submitted through SupplierDataManager. The registration made in
 * onCreate is undone in onDestroy, and field-increment notifications reload the definitions
 * through the same listener. Leaving the screen goes through a confirm dialog.
 */
package com.xm258.drp.controller.ui.activity.supplier;

import android.os.Bundle;
import android.view.View;

import com.xm258.R;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.drp.common.DrpUtils;
import com.xm258.drp.controller.ui.fragment.DRPFormTypeBaseFragment;
import com.xm258.drp.manager.dataManager.SupplierDataManager;
import com.xm258.drp.model.request.DRPAddSupplierRequest;
import com.xm258.form.controller.activity.FormTypeActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.interfaces.FormFieldIncrementListener;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.controller.interfaces.BasicActivityInterfaces;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**创建供应商*/
public class DRPSupplierCreateActivity extends FormTypeActivity implements FormFieldIncrementListener {

    private DRPFormTypeBaseFragment formFragment;
    /**
     * Values collected by the most recent save tap; null means collection returned nothing.
     */
    private HashMap<String, Object> formValues;

    // Form properties
    private List<DBFormField> formFields = new ArrayList<>();

    // Data listeners
    private DMListener<List<DBFormField>> fieldListener = new DMListener<List<DBFormField>>() {
        @Override
        public void onFinish(List<DBFormField> formFields) {
            onFieldsLoaded(formFields);
        }

        private void onFieldsLoaded(List<DBFormField> formFields) {
            // A null or empty result keeps the previous definitions and fragment fields unchanged;
            // the stored definitions are reused at save time to tell custom fields apart.
            if(!ListUtils.isEmpty(formFields)){
                DRPSupplierCreateActivity.this.formFields = formFields;
                // convert to form field models
                List<FormFieldModel> fields = new ArrayList<>();
                for (DBFormField field : DRPSupplierCreateActivity.this.formFields) {
                    fields.add(FormUtils.dbFormFieldToFormFieldModel(field));
                }
                // Needs formFragment, which bindFormFragment sets before loadFormFields starts the
                // first request.
                formFragment.setFormFields(fields);
            }
        }
    };

    @Override
    protected FormFragment createFormFragment() {
        return new DRPFormTypeBaseFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FormDataManager.getInstance().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceStatus) {
        super.onCreate(savedInstanceStatus);
        setSwipeBackEnable(false);
        // The order matters: registration comes before loading so increment notifications are
        // received, and the fragment is bound before any field result is delivered to it.
        registerFormManager();
        setupActionBar();
        bindFormFragment();
        loadFormFields();
    }

    private void registerFormManager() {
        FormDataManager.getInstance().register(this);
    }

    private void setupActionBar() {
        setTitle("新建供应商");

        addRightItemText("保存", saveClickListener);
    }

    private void bindFormFragment() {
        formFragment = (DRPFormTypeBaseFragment) getFormFragment();
    }

    private void loadFormFields() {
        FormDataManager.getInstance().getFieldByFormId(13L, fieldListener);
    }

    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            formValues = formFragment.collectFormValues();
            // When collection returns null, nothing is built or submitted.
            if (formValues != null) {
                HashMap<String, Object> requestMap = new HashMap<>();
                List<CustomFields> customFieldList = new ArrayList<>();
                // Fills customFieldList and requestMap from the form values, guided by the loaded
                // field definitions.
                CommonUtils.splitCustomFields(formValues, formFields, customFieldList, requestMap);

                HashMap<String, Object> custom_fields = new HashMap<>();
                for (CustomFields customFields : customFieldList) {
                    custom_fields.put(customFields.getKey(), customFields.getValue());
                }

                // The custom fields are sent as a nested key-value map under "custom_fields",
                // alongside the standard keys.
                requestMap.put("custom_fields", custom_fields);

                DRPAddSupplierRequest request = (DRPAddSupplierRequest) CommonUtils.createObjectFromMap(requestMap, DRPAddSupplierRequest.class);
                submitSupplier(request);
            }
        }
    };

    public void submitSupplier(DRPAddSupplierRequest request) {
        showLoading();
        SupplierDataManager.getInstance().addSupplier(request, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // Success closes the screen; failure only shows the message, so the form stays
                // open with its values for another try.
                dismissLoading();
                ToastUtils.show(R.string.drp_supplier_create_success);
                finish();
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    public void onFormFieldIncrementSuccess(Long formId) {
        // Reloads the definitions for the same form id and feeds them through the same listener,
        // so the fragment's fields are replaced.
        FormDataManager.getInstance().getFieldByFormId(13L, false, fieldListener);
    }

    @Override
    protected void activityWillDidFinish(BasicActivityInterfaces.ActivityDidFinish didFinish) {
        // The dialog's two handlers complete the pending finish with false and true respectively.
        DrpUtils.showConfirmDialog(this, "是否放弃新建供应商？",
                o -> didFinish.onActivityDidFinish(false),
                o -> didFinish.onActivityDidFinish(true));
    }


}
