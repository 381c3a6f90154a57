/*
 * Edits an existing product through a dynamic form. The product's stored values fill the form, and
 * its fields are those of form 4 followed by those of the product's own form, with some visibility
 * fields hidden by source and launch type. Field lists are loaded from the local store and
 * refreshed whenever a form-field increment arrives, which requires the activity to stay
 * registered as a listener from onCreate until onDestroy. Saving splits the form values into
 * standard values and a custom_fields map and sends them as an edit request; deleting asks for
 * confirmation first.
 */
package com.xm258.product.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.interfaces.FormFieldIncrementListener;
import com.xm258.form.manager.FormManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.product.controller.ui.fragment.ProductEditFragment;
import com.xm258.product.callback.ProductCallback;
import com.xm258.product.db.ProductDataManager;
import com.xm258.product.model.db.bean.DBProduct;
import com.xm258.product.model.request.ProductEditRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductEditActivity extends ProductBaseFormTypeActivity implements FormFieldIncrementListener {
    public long productId;
    private ProductEditFragment editFragment;
    /**
     * Form whose fields count as custom. Loaded fields for any other form except 4 are discarded,
     * so a late result for a previously chosen form cannot overwrite the current one.
     */
    private long formId;
    /**
     * The type_from extra, -1 if absent; values 1 and 4 hide visibility fields in
     * filterVisibleFields.
     */
    private int fromType;
    private Map<String, Object> defaultValues = new HashMap<>();
    /**
     * Fields of form 4, always listed first.
     */
    private List<DBFormField> baseFormFields = new ArrayList<>();
    /**
     * Fields of the current formId, listed after the base fields.
     */
    private List<DBFormField> customFormFields = new ArrayList<>();
    /**
     * Source of the local product record; values 1 and 3 also hide visibility fields. Stays 0 when
     * the product is not found.
     */
    private int source;

    @Override
    public FormFragment createFormFragment() {
        return new ProductEditFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FormManager.getInstance().getFormDataManager().unregister(this);
    }

    public static void launch(Context context, long productId, int fromType) {
        Intent intent = new Intent(context, ProductEditActivity.class);
        intent.putExtra("product_id", productId);
        intent.putExtra("type_from", fromType);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readIntentExtras must run before loadProduct, which looks up productId. The listener is
        // registered before loadProduct so the increments it requests are delivered here.
        super.onCreate(savedInstanceState);
        this.setSwipeBackEnable(false);
        registerFormDataListener();
        initTitleBar();
        initFragment();
        readIntentExtras();
        loadProduct();
    }

    private void registerFormDataListener() {
        FormManager.getInstance().getFormDataManager().register(this);
    }

    private void initTitleBar() {
        setTitle("产品编辑");
        addRightItemText("保存", this::saveData);
    }

    private void initFragment() {
        editFragment = (ProductEditFragment) getFormFragment();
        editFragment.setDeleteClickListener((view) -> {
            showDeleteConfirm(view);
        });
    }

    private void showDeleteConfirm(View view) {
        final String[] stringItems = {"确定"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.title("确认删除该产品？")
                .titleTextSize_SP(16)
                .titleTextColor(Color.BLACK)
                .show();
        dialog.setOnOperItemClickL((_view, parent, position, id)-> {
            dialog.dismiss();
            // Matches on the item label; only the single confirm item deletes.
            switch (stringItems[position]) {
                case "确定":
                    deleteProduct();
                    break;
                default:
                    break;
            }
        });
    }

    private void deleteProduct() {
        showLoading();
        // The id is sent as a string; a success closes the screen.
        ProductDataManager.getInstance().deleteProduct(String.valueOf(productId), new ProductCallback() {
            @Override
            public void onSuccess(Object o) {
                dismissLoading();
                ToastUtils.show("产品删除成功");
                finish();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                dismissLoading();
                ToastUtils.show(error);
            }
        });
    }

    private void readIntentExtras() {
        productId = getIntent().getLongExtra("product_id", -1);
        fromType = getIntent().getIntExtra("type_from",-1);
    }

    private void loadProduct() {
        // When the product is not in the local store, no values are filled and no product form is
        // loaded, but the form 4 increment is still requested below.
        DBProduct product = ProductDataManager.getInstance().getProduct(productId);
        if (product != null) {
            source = product.getSource();
            defaultValues = product.toFormFieldModelMap();
            editFragment.removeAllValues();
            editFragment.setupDefaultValues(defaultValues);
            formId = product.getForm_id();
            loadFormFields(formId);
            // Form 4 is always loaded alongside the product's form. If the product's form is 4
            // itself, both calls fill baseFormFields and no custom fields appear.
            loadFormFields(4L);
            // Skipped for 0 and for 4, because the form 4 increment is requested unconditionally
            // below.
            if (product.getForm_id()!=0&&product.getForm_id()!=4L) {
                FormManager.getInstance().getFormDataManager().getFormFieldIncrement(product.getForm_id());
            }
        }
        FormManager.getInstance().getFormDataManager().getFormFieldIncrement(4L);
    }

    private void loadFormFields(long form_id) {
        // Form id 0 loads nothing. An empty result is ignored, so previously loaded fields stay
        // shown.
        if (form_id != 0) {
            FormManager.getInstance().getFormDataManager().getFieldByFormId(form_id, new DMListener<List<DBFormField>>() {
                @Override
                public void onFinish(List<DBFormField> dbFormFields) {
                    if (!ListUtils.isEmpty(dbFormFields)) {
                        if (form_id == 4L) {
                            baseFormFields = dbFormFields;
                        } else if (form_id == formId) {
                            customFormFields = dbFormFields;
                        }
                        refreshFormFields();
                    }
                }
            });
        }
    }

    /**
     * The combined list replaces the fragment's whole field list each time.
     */
    public void refreshFormFields() {
        List<DBFormField> formFieldList = new ArrayList<>();
        formFieldList.addAll(baseFormFields);
        formFieldList.addAll(customFormFields);
        editFragment.setFormFieldModels(filterVisibleFields(formFieldList));
    }

    /**
     * 过滤掉不需要显示的字段
     */
    private List<FormFieldModel> filterVisibleFields(List<DBFormField> formFieldList) {
        List<FormFieldModel> fieldModels = new ArrayList<>();
        for (DBFormField formField : formFieldList) {
            // fromType 4 hides crm_visible and wechat_visible, fromType 1 or source 1 hides
            // crm_visible, and source 3 hides wechat_visible. The conditions combine, so fromType
            // 1 with source 3 hides both fields.
            if ((fromType== 1 &&formField.getField_name().equals("crm_visible")) ||
                    (fromType== 4 && (formField.getField_name().equals("crm_visible")
                            || formField.getField_name().equals("wechat_visible")))
                    ||(source == 1 && formField.getField_name().equals("crm_visible"))
                    ||(source == 3 && formField.getField_name().equals("wechat_visible"))) {
                continue;
            }
            FormFieldModel model = FormUtils.dbFormFieldToFormFieldModel(formField);
            fieldModels.add(model);
        }
        return fieldModels;
    }

    @Override
    public void onFormFieldIncrementSuccess(Long formId) {
        // Goes through loadFormFields, so an increment for a form that is neither 4 nor the
        // current formId is fetched but discarded.
        loadFormFields(formId);
    }

    public void saveData(View view) {
        HashMap<String, Object> allValues = editFragment.getFormValues();
        // A null value map sends no request.
        if (allValues != null) {
            List<CustomFields> customFieldsList = new ArrayList<>();
            HashMap<String, Object> standardValues = new HashMap<>();
            List<DBFormField> allDBFormFields = new ArrayList<>();
            allDBFormFields.addAll(baseFormFields);
            allDBFormFields.addAll(customFormFields);

            // Values are split against the currently loaded base and custom fields; the custom
            // entries are then collected into a key-to-value map stored under custom_fields.
            SaleUtils.splitCustomFields(allValues, allDBFormFields, customFieldsList, standardValues);
            HashMap<String, Object> customFieldsMap = new HashMap<>();
            for (CustomFields customFields : customFieldsList) {
                customFieldsMap.put(customFields.getKey(), customFields.getValue());
            }
            standardValues.put("custom_fields", customFieldsMap);
            ProductEditRequest request = (ProductEditRequest) SaleUtils.createObjectFromMap(standardValues, ProductEditRequest.class);
            // A null result from the map conversion sends nothing; otherwise the id comes from the
            // intent, not from the form.
            if (request != null) {
                request.id = productId;
                submitRequest(request);
            }
        }
    }

    private void submitRequest(ProductEditRequest request) {
        ProductDataManager.getInstance().editProduct(request, new ProductCallback() {
            @Override
            public void onSuccess(Object o) {
                dismissLoading();
                ToastUtils.show("产品编辑成功");
                finish();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                dismissLoading();
                ToastUtils.show(error);
            }
        });
    }

    @Override
    public void onFormIdSelected(long formId) {
        super.onFormIdSelected(formId);
        this.formId = formId;
        // A nonzero id loads that form's fields and replaces the custom list when they arrive; 0
        // clears the custom fields at once and redraws with base fields only.
        if (this.formId != 0l) {
            loadFormFields(this.formId);
        } else {
            customFormFields.clear();
            refreshFormFields();
        }
    }
}
