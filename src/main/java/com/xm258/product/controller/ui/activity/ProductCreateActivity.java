/*
 * Builds the new-product form by merging form 4's fields with the fields of the selected
 * category's form, and submits the values as a ProductCreateRequest. onCreate registers for form
 * field increments, adds the save button, binds the fragment, then preselects the system category
 * and starts both field loads. Each load callback stores its list in commonFields or
 * categoryFields and calls applyFields, which pushes formValues and the converted, merged fields
 * to the fragment. Choosing another category through onFormIdSelected swaps categoryFields, and
 * onClick builds the request and tags it with a source derived from typeFrom.
 */
package com.xm258.product.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.interfaces.FormFieldIncrementListener;
import com.xm258.form.manager.FormManager;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.product.db.ProductDataManager;
import com.xm258.product.callback.ProductCallback;
import com.xm258.product.controller.ui.fragment.ProductCreateFragment;
import com.xm258.product.model.db.bean.DBProductCategory;
import com.xm258.product.model.request.ProductCreateRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品新建
 */

public class ProductCreateActivity extends ProductBaseFormTypeActivity implements View.OnClickListener
        , FormFieldIncrementListener{

    /**
     * 显示表单
     */
    private ProductCreateFragment fragment;
    /**
     * 载入fragment
     */
    @Override
    public FormFragment createFormFragment() {
        return new ProductCreateFragment();
    }
    /**
     * 来源
     */
    private int typeFrom;

    public static void start(Context context,int fromType) {
        Intent intent = new Intent(context, ProductCreateActivity.class);
        intent.putExtra("type_from",fromType);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FormManager.getInstance().getFormDataManager().unregister(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setSwipeBackEnable(false);

        typeFrom = getIntent().getIntExtra("type_from", -1);

        registerFormListener();
        initTitleAndSave();
        // The fragment must be bound before initCategoryForm, because load callbacks call
        // applyFields, which uses it.
        bindFragment();
        initCategoryForm();
    }

    /**
     * 加载分类form_id
     */
    private void initCategoryForm() {
        DBProductCategory category = ProductDataManager.getInstance().getSystemProductCategory();
        // Without a system category, categoryFormId stays 0 and the category load below is
        // skipped.
        if(category != null){
            categoryFormId = category.getForm_id();
            // Preselects the system category in the form's default values.
            formValues.put("category_id", category.getId());
        }

        //初始化产品details
        loadFieldsByFormId(4);
        //初始化分类details
        loadFieldsByFormId(categoryFormId);
    }

    /**
     * 表单默认值
     */
    private Map<String,Object> formValues = new HashMap<>();

    // 所属分类的formId
    private long categoryFormId;
    /**
     * Latest fields of the chosen category's form; empty until they load or after the category is
     * cleared.
     */
    private List<DBFormField> categoryFields = new ArrayList<>();
    /**
     * Latest fields of form 4, which are shown before the category fields.
     */
    private List<DBFormField> commonFields = new ArrayList<>();

    private void loadFieldsByFormId(long formId) {

        // Form id 0 means no form, so nothing is loaded or redrawn.
        if(formId != 0){
            FormManager.getInstance().getFormDataManager().getFieldByFormId(formId, new DMListener<List<DBFormField>>() {
                @Override
                public void onFinish(List<DBFormField> object) {
                    // An empty result leaves the stored list unchanged and skips the redraw.
                    if(!ListUtils.isEmpty(object)){
                        // The check against categoryFormId happens when the callback runs, so a
                        // result for a category form that is no longer selected fills neither list
                        // but still redraws. When the category's form is 4, the result only fills
                        // commonFields.
                        if(formId == 4){
                            commonFields = object;
                        }else if(formId == categoryFormId){
                            categoryFields = object;
                        }

                        applyFields();
                    }

                }
            });
        }
    }


    /**
     * 表单字段转换
     */
    private List<FormFieldModel> convertFields(List<DBFormField> originFields){

        List<FormFieldModel> fields = new ArrayList<>();
        // The fields hidden here are the visibility values that onClick sets itself for sources 1
        // and 4.
        for(DBFormField field : originFields){
            //来源为1时隐藏crm_visible
            if(typeFrom == 1 && field.getField_name().equals("crm_visible")){
                continue;
            }

            //来源为4时隐藏crm_visible和wechat_visible
            if(typeFrom == 4 && (field.getField_name().equals("crm_visible") || field.getField_name().equals("wechat_visible"))){
                continue;
            }

            FormFieldModel model = FormUtils.dbFormFieldToFormFieldModel(field);
            fields.add(model);
        }
        return fields;
    }

    private List<DBFormField> collectFields(){
        List<DBFormField> fields = new ArrayList<>();
        // Form 4 fields come first, and this order is used both for display and for splitting
        // values on save.
        fields.addAll(commonFields);
        fields.addAll(categoryFields);
        return fields;
    }

    /**
     * 应用字段
     */
    private void applyFields(){
        // 给定初始值
        fragment.setupDefaultValues(formValues);
        // Each call rebuilds the whole model list from both stored lists.
        fragment.setFormFieldModels(convertFields(collectFields()));
    }

    /**
     * 绑定监听
     */
    private void registerFormListener() {
        FormDataManager.getInstance().register(this);
    }

    /**
     * 绑定Fragment
     */
    private void bindFragment() {
        fragment = (ProductCreateFragment) getFormFragment();
    }

    /**
     * 初始化toolbar
     */
    private void initTitleAndSave() {
        setTitle("新建产品");
        addRightItemText("保存", this);
    }

    @Override
    public void onFormFieldIncrementSuccess(Long form_id) {
        // form_id is unboxed here. Any nonzero id is reloaded, and a result for an unrelated form
        // still redraws without changing a list.
        loadFieldsByFormId(form_id);
    }

    @Override
    public void onClick(View view) {


        HashMap<String,Object> map = fragment.getFormValues();
        // A null value map stops the save.
        if(map == null)return;

        // 请求内容
        List<CustomFields> updateFields = new ArrayList<>();
        HashMap<String, Object> requestMap = new HashMap<>();
        // splitCustomFields fills updateFields and requestMap from the values and the merged field
        // list. The custom entries are then flattened into a key-to-value map under custom_fields.
        SaleUtils.splitCustomFields(map,collectFields(),updateFields,requestMap);
        HashMap<String, Object> customMap = new HashMap<>();
        for (CustomFields customFields : updateFields) {
            customMap.put(customFields.getKey(),customFields.getValue());
        }
        requestMap.put("custom_fields", customMap);
        ProductCreateRequest request = (ProductCreateRequest) SaleUtils.createObjectFromMap(requestMap, ProductCreateRequest.class);
        // 区分来源
        if(typeFrom == 1){
            request.crm_visible = 400;
            request.source = 1;

        }else if(typeFrom == 2){
            request.source = 2;


        }else if(typeFrom == 4){
            request.crm_visible = 400;
            request.source = 3;

        }
        if (request != null)
            submitProduct(request);
    }

    public void submitProduct(ProductCreateRequest request) {
        // The loading indicator is dismissed on both outcomes, and only success closes the screen.
        showLoading();
        ProductDataManager.getInstance().createProduct(request, new ProductCallback(){
            @Override
            public void onSuccess(Object object) {
                dismissLoading();
                ToastUtils.show("产品新建成功");
                finish();
            }

            @Override
            public void onError(String error) {
                dismissLoading();
                super.onError(error);
                dismissLoading();
                ToastUtils.show(error);
            }
        });
    }

    /**
     * 分类的选择监听
     */
    @Override
    public void onFormIdSelected(long formId) {
        super.onFormIdSelected(formId);
        categoryFormId = formId;

        // loadFieldsByFormId ignores 0, so when the category is cleared its fields are dropped and
        // the form is redrawn here.
        if (categoryFormId != 0){
            loadFieldsByFormId(categoryFormId);
        }else{
            categoryFields.clear();
            applyFields();
        }
    }
}
