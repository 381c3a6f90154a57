/*
 * Shows a stored product read-only, with edit or delete offered according to typeFrom and
 * permissions. onCreate registers for form field and product increments, reads the product_id and
 * type_from extras, sets up the title buttons, binds the fragment and calls loadProduct.
 * loadProduct fills the fragment's default values from the product and loads the form 4 fields.
 * When the product has another form, it also loads that form's fields. Each result lands in
 * productFields or categoryFields, and refreshForm redraws with both. Increment notices for the
 * product or its forms repeat the loads, and if the product is no longer stored the screen is
 * closed.
 */
package com.xm258.product.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.utils.ListUtils;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.interfaces.FormFieldIncrementListener;
import com.xm258.form.manager.FormManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.product.db.ProductDataManager;
import com.xm258.product.callback.ProductCallback;
import com.xm258.product.controller.ui.fragment.ProductDetailFragment;
import com.xm258.product.interfaces.notify.ProductIncrementListner;
import com.xm258.product.model.db.bean.DBProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品详情
 */

public class ProductDetailActivity extends ProductBaseFormTypeActivity
        implements FormFieldIncrementListener,ProductIncrementListner{

    public long productId;
    /**
     * The product's form id from the last loadProduct; 0 or 4 means there is no separate category
     * form.
     */
    private long formId;
    private Map<String,Object> formValues = new HashMap<>();

    /**
     * Converted form 4 fields, which are drawn first.
     */
    private List<FormFieldModel> productFields = new ArrayList<>();
    /**
     * Converted fields of the product's own form when it is neither 0 nor 4.
     */
    private List<FormFieldModel> categoryFields = new ArrayList<>();
    private int typeFrom;
    private int source;
    public ProductDetailFragment fragment;

    public static void start(Context context, long productId,int fromType) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("product_id", productId);
        intent.putExtra("type_from",fromType);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FormManager.getInstance().getFormDataManager().unregister(this);
        ProductDataManager.getInstance().unregister(this);
    }

    @Override
    protected void onCreate(Bundle bundle){
        // The order of the steps below matters: typeFrom must be read before the title buttons are
        // chosen, and the fragment must be bound before loadProduct writes to it.
        super.onCreate(bundle);

        //注册监听
        registerListeners();

        // 读入数据
        readIntentArgs();

        //UI
        initTitleAndPermissions();

        // 绑定fragment
        bindFragment();

        // 加载展示数据
        loadProduct();


    }

    /**
     * 注册监听
     */
    private void registerListeners() {
        FormManager.getInstance().getFormDataManager().register(this);
        ProductDataManager.getInstance().register(this);
    }

    /**
     * 载入fragment
     * @return ProductDetailFragment
     */
    @Override
    public FormFragment createFormFragment() {
        return new ProductDetailFragment();
    }

    /**
     * Edit and delete never appear together, because delete is offered only when the edit
     * permission is not allowed. typeFrom 1, 2 and 4 each check their own pair of permission ids,
     * while typeFrom 3 and any other value add no button.
     */
    private void initTitleAndPermissions() {
        setTitle("产品详情");
        // 权限 ui
        if(typeFrom == 2){
            if(PermissionDataManager.getInstance().hasOperationPermissionForId(7143L
            ) == PermissionDataManager.sPermissionAllow){
                addRightItemText("编辑", v-> openEdit(v));
            }else if(PermissionDataManager.getInstance().hasOperationPermissionForId(7144L
            ) == PermissionDataManager.sPermissionAllow){
                addRightItemText("删除", v-> confirmDelete(v));
            }
        }else if(typeFrom == 1){
            if(PermissionDataManager.getInstance().hasOperationPermissionForId(7057L
            ) == PermissionDataManager.sPermissionAllow){
                //编辑权限
                addRightItemText("编辑", v-> openEdit(v));
            }else if(PermissionDataManager.getInstance().hasOperationPermissionForId(7058L
            ) == PermissionDataManager.sPermissionAllow){
                //删除权限
                addRightItemText("删除",v-> confirmDelete(v));
            }
        }else if(typeFrom == 3){
            // 不显示操作按钮

        }else if(typeFrom == 4){
            if(PermissionDataManager.getInstance().hasOperationPermissionForId(7324L
            ) == PermissionDataManager.sPermissionAllow){
                //编辑权限
                addRightItemText("编辑", v-> openEdit(v));
            }else if(PermissionDataManager.getInstance().hasOperationPermissionForId(7325L
            ) == PermissionDataManager.sPermissionAllow){
                //删除权限
                addRightItemText("删除",v-> confirmDelete(v));
            }
        }
    }

    private void confirmDelete(View view) {
        String[] datas = {"确定"};
        // There is only one option, so position 0 is 確定; the listener is set after show and
        // matches on the option text.
        ActionSheetDialog dialog = new ActionSheetDialog(this, datas, null);
        dialog.title("确认删除该产品？").titleTextSize_SP(16)
                .titleTextColor(Color.BLACK)
                .show();
        dialog.setOnOperItemClickL((AdapterView<?> parent, View itemView, int position, long id) -> {
            // The sheet is dismissed before the delete starts.
            dialog.dismiss();
            switch (datas[position]) {
                case "确定":
                    deleteProduct();
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Passes on the same product id and typeFrom.
     */
    private void openEdit(View view) {
        // 编辑
        ProductEditActivity.launch(this, productId, typeFrom);
    }

    /**
     * 绑定
     */
    private void bindFragment() {
        fragment = (ProductDetailFragment) getFormFragment();
        // Set before any fields or values reach the fragment.
        fragment.mEditable = false;
    }



    /**
     * 读入
     */
    private void readIntentArgs() {
        // Both default to -1 when the extra is missing.
        productId = getIntent().getLongExtra("product_id", -1);
        typeFrom = getIntent().getIntExtra("type_from", -1);
    }

    /**
     * 加载数据
     */
    private void loadProduct() {

        DBProduct product = ProductDataManager.getInstance().getProduct(productId);
        // A missing product leaves the fragment as it was.
        if(product == null)return;
        source = product.getSource();
        formValues = product.toFormFieldModelMap();

        // On each reload, the old values are removed before the defaults are set again.
        fragment.removeAllValues();
        // 给定初始值
        fragment.setupDefaultValues(formValues);

        formId = product.getForm_id();
        // 分类表单与产品表单合并后传到Fragment中绘制
        if(formId != 4 && formId != 0){
            loadFieldsByFormId(formId);
            FormManager.getInstance().getFormDataManager().getFormFieldIncrement(formId);
        }else{
            categoryFields.clear();
        }

        // 根据form_id加载字段
        loadFieldsByFormId(4);
        // Form 4 is loaded and requested on every call, whatever the product's form is.
        FormManager.getInstance().getFormDataManager().getFormFieldIncrement(4);
    }

    /**
     * 加载表单Fields
     * @param formId 表单Id
     */
    private void loadFieldsByFormId(long formId) {
        // Form id 0 is ignored, so nothing redraws for it.
        if(formId != 0){
            FormManager.getInstance().getFormDataManager().getFieldByFormId(formId
                    ,object -> onFieldsLoaded(formId, (List) object));
        }
    }

     /**
      * Form 4 always goes to productFields, even when it is the product's form id.
      * Results for any other form change no list but still redraw.
      */
     final void onFieldsLoaded(long formId, List fields) {
         // An empty result returns before the redraw and keeps the list from the previous load.
         if(ListUtils.isEmpty(fields))return;
        if(formId == this.formId && formId != 4){
            // 分类表单字段
            convertFields(fields,categoryFields);

        }else if(formId == 4){
            // 业务固有字段
            convertFields(fields, productFields);
        }
        refreshForm();
    }

    /**
     * form字段转换
     * @param result 数据库表单数据
     * @param list 表单模型数据
     */
    protected void convertFields(List<DBFormField> result ,List<FormFieldModel> list) {

        // The list is cleared first, so repeated loads replace it instead of appending.
        list.clear();
        for(DBFormField field : result){

            //来源为1时隐藏crm_visible
            if(typeFrom == 1 && field.getField_name().equals("crm_visible")){
                continue;
            }

            //来源为4时隐藏crm_visible和wechat_visible
            if(typeFrom == 4 && (field.getField_name().equals("crm_visible") || field.getField_name().equals("wechat_visible"))){
                continue;
            }

            FormFieldModel model = FormUtils.dbFormFieldToFormFieldModel(field);
            list.add(model);
        }
    }

     private void refreshForm(){

        // Product fields are drawn before category fields.
        List<FormFieldModel> fields = new ArrayList<>();
        fields.addAll(productFields);
        fields.addAll(categoryFields);

        fragment.setFormFieldModels(fields);
    }

    @Override
    public void onProductIncrementSuccess() {
        // finish() does not stop this method. loadProduct then returns at its null check, and the
        // two loads below still run with the last formId.
        if(ProductDataManager.getInstance().getProduct(productId) == null){
            // 产品已不存在时关闭页面
            finish();
        }
        loadProduct();

        // These repeat the loads that loadProduct just started; convertFields clears each list, so
        // results do not pile up.
        loadFieldsByFormId(formId);
        loadFieldsByFormId(4);
    }

    /**
     * 表单字段变化就刷新
     */
    @Override
    public void onFormFieldIncrementSuccess(Long formId) {
        // formId is unboxed here; the result changes a list only when it is form 4 or the
        // product's form.
        loadFieldsByFormId(formId);
    }

    private void deleteProduct() {
        showLoading();
        // The product id is sent as a string. The loading indicator stays until either callback,
        // and only success closes the screen.
        ProductDataManager.getInstance().deleteProduct(String.valueOf(productId), new ProductCallback() {

            @Override
            public void onSuccess(Object object) {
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
}
