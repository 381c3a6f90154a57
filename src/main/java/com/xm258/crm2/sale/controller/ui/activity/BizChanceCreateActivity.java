/*
 * Creates a new business opportunity from form 25, in either quick mode or normal mode. In normal
 * mode the customer comes from the intent, the customer_id field is removed from the form, and the
 * id is put into the request on submit. In quick mode the field stays in the form. onFinish hands
 * the loaded field list to fillFormFields, which keeps that list and builds the fragment's field
 * models. The submit listener later needs the kept list to split custom fields from the rest. The
 * request is sent through BizChanceDataManager, and the page closes on success.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.fragment.CRMBizBaseTypeFragment;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceCreateRequest;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新建商机
 */

public class BizChanceCreateActivity extends CRMBaseFormTypeActivity {


    /**
     * Serializable so that it can travel as an intent extra and be read back with
     * getSerializableExtra.
     */
    public enum CreateType implements Serializable {
        QUICK_CREATE,   //快速新建
        NORMAL_CREATE   //常规新建
    }

    /**
     * Keys shared by start and setupViews.
     */
    public static String createTypeExtraKey = "create_type";
    public static String customerIdExtraKey = "customer_id";

    protected CreateType createType;
    protected long customerId;

    private CRMBizBaseTypeFragment bizBaseTypeFragment;
    /**
     * Set only by fillFormFields and only from a non-empty list; the submit listener passes it to
     * splitCustomFields.
     */
    private List<DBFormField> formFields;
    private HashMap<String, Object> formData;


    /**
     * The incoming object is cast unchecked to the list of form fields.
     */
    @Override
    public void onFinish(Object o) {
        fillFormFields((List) o);
    }

    public static void startQuickCreate(Context context) {
        // Quick mode passes -1 as the customer id. That value is never put into the request,
        // because customer_id is set only in normal mode.
        start(context, CreateType.QUICK_CREATE, -1);
    }

    public static void start(Context context, CreateType createType, long customerId) {
        Intent intent = new Intent(context, BizChanceCreateActivity.class);
        intent.putExtra(createTypeExtraKey, createType);
        intent.putExtra(customerIdExtraKey, customerId);
        context.startActivity(intent);
    }

    @Override
    public FormFragment createFormFragment() {
        return new CRMBizBaseTypeFragment();
    }

    @Override
    protected void setupViews() {
        // If the extra is missing, createType is null, which matches neither mode: the customer_id
        // field stays in the form and no customer id is added to the request.
        createType = (CreateType) getIntent().getSerializableExtra(createTypeExtraKey);
        customerId = getIntent().getLongExtra(customerIdExtraKey, -1);
    }

    @Override
    protected void bindFormData() {
        bizBaseTypeFragment = (CRMBizBaseTypeFragment) getFormFragment();
        bizBaseTypeFragment.setPermissionType(1);
    }

    @Override
    protected void setupListeners() {
        setTitle("");
        addRightItemText("", submitClickListener);
    }

    /**
     * Nothing is sent when the fragment returns null values.
     */
    private View.OnClickListener submitClickListener = v -> {
        formData = bizBaseTypeFragment.getCurrentValues();
        if (formData != null) {
            HashMap<String, Object> modifyMap = new HashMap<>();
            List<CustomFields> customFieldsList = new ArrayList<>();

            // Fills customFieldsList and modifyMap from formData, guided by formFields.
            SaleUtils.splitCustomFields(formData, formFields, customFieldsList, modifyMap);

            HashMap<String, Object> customFieldsMap = new HashMap<>();
            // Flattens the custom fields into a key to value map. For a duplicate key the later
            // entry wins: keys a, a with values 1, 2 leave a=2.
            for (CustomFields customFields : customFieldsList) {
                customFieldsMap.put(customFields.getKey(), customFields.getValue());
            }
            // This replaces any custom_fields entry that splitCustomFields may have written into
            // modifyMap.
            modifyMap.put("custom_fields", customFieldsMap);

            BizChanceCreateRequest request = (BizChanceCreateRequest) SaleUtils.createObjectFromMap
                    (modifyMap, BizChanceCreateRequest.class);
            // Only normal mode adds the customer from the intent; quick mode relies on the
            // customer_id form field instead.
            if (createType == CreateType.NORMAL_CREATE) {
                request.customer_id = customerId;
            }
            createBizChance(request);
        }
    };

    @Override
    protected long getFormId() {
        return 25L;
    }

    public void fillFormFields(List<DBFormField> formFields) {
        // A null or empty list changes nothing, and the fragment keeps whatever fields it had.
        if (!ListUtils.isEmpty(formFields)) {
            this.formFields = formFields;
            List<FormFieldModel> fieldModels = new ArrayList<>();
            for (DBFormField formField:this.formFields) {
                FormFieldModel formFieldModel = FormUtils.dbFormFieldToFormFieldModel(formField);
                // In normal mode the customer_id field is dropped, since the customer is already
                // known from the intent.
                if (formField.getField_name().equals("customer_id") && createType == CreateType
                        .NORMAL_CREATE) {
                    continue;
                }
                // The products field is given the field type crm_business_products before it is
                // added.
                if (formField.getField_name().equals("products")) {
                    formFieldModel.mFieldType = "crm_business_products";
                }
                fieldModels.add(formFieldModel);
            }
            bizBaseTypeFragment.setFieldModels(fieldModels);
        }
    }

    private void createBizChance(BizChanceCreateRequest request) {
        showLoading();
        BizChanceDataManager.getInstance().createBizChance(request, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                dismissLoading();
                ToastUtils.show("商机新建成功");
                finish();
            }

            @Override
            public void onFail(String message) {
                // On failure the page stays open with the message shown; on success it finishes.
                dismissLoading();
                ToastUtils.show(message);
            }
        });
    }
}
