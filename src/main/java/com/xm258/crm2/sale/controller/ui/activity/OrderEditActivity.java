/*
 * Edits an existing order through a dynamic form and sends the edit through an approval step
 * before saving it. onCreate registers for form-field and approval notifications, reads the order
 * id, sets up the fragment and the approval bean, then starts two independent async loads: the
 * order, which fills default values, and the form field definitions, which build the visible field
 * list. Tapping the title-bar item turns the current values into an OrderDataModel and opens
 * ShenPiVerifyActivity. The approver and cc data it returns are merged into createResultBean. Here
 * submitOrder runs only from the ApprovalDataManager callback, using the model built on the most
 * recent click, and listeners are released in onDestroy.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.fragment.OrderEditFragment;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.model.bean.ApprovalData;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.model.db.bean.DBOrder;
import com.xm258.crm2.sale.model.request.dto.OrderDataModel;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.controller.activity.FormTypeActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.interfaces.FormFieldIncrementListener;
import com.xm258.form.manager.FormManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.user.UserManager;
import com.xm258.workspace.oa.controller.activity.ShenPiVerifyActivity;
import com.xm258.workspace.oa.impl.OnConfigApprovalDataForCRMListener;
import com.xm258.workspace.oa.model.ApprovalDataManager;
import com.xm258.workspace.oa.model.bean.ApprovalDetailOrCreateBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderEditActivity extends FormTypeActivity implements View.OnClickListener, FormFieldIncrementListener, OnConfigApprovalDataForCRMListener {


    /**
     * Request code for the ShenPiVerifyActivity launch; onActivityResult only handles results
     * carrying this same value.
     */
    public static int requestCode = 100;
    //跳转到当前页面的唯一标示
    public static String orderIdKey = "order_id";

    /**
     * Id of the form definition whose fields are loaded; onFormFieldIncrementSuccess also compares
     * against it to ignore updates for other forms.
     */
    protected long formId = 3L;
    protected long orderId;
    protected DBOrder order;
    protected OrderEditFragment fragment;
    protected HashMap<String,Object> formValues;

    protected List<DBFormField> formFields = new ArrayList<>();
    protected ArrayList<FormFieldModel> formModels = new ArrayList<>();
    protected Map<String,Object> defaultValues = new HashMap<>();
    /**
     * Source tag sent to the verify screen; the approval callback compares against it so that
     * approval events meant for other CRM types do not submit this order.
     */
    protected int fromCrmOrder = 10;
    /**
     * Built once in initApprovalData, gets approve_info and cc_user from each verify result, and
     * is passed along on every click.
     */
    protected ApprovalDetailOrCreateBean createResultBean = new ApprovalDetailOrCreateBean();
    //定义的业务模型
    protected OrderDataModel orderModel;

    /**
     * Launches the editor for one order; if no id extra is present, readIntentExtras falls back to
     * -1.
     */
    public static void start(Context context,long orderId){
        Intent intent = new Intent(context,OrderEditActivity.class);
        intent.putExtra(orderIdKey,orderId);
        context.startActivity(intent);
    }

    @Override
    protected FormFragment createFormFragment() {
        return new OrderEditFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //关闭手势返回
        setSwipeBackEnable(false);
        // Order matters: the id must be read before initApprovalData calls loadOrder, and the
        // fragment must be set up before either async callback touches it.
        registerListeners();
        readIntentExtras();
        initFormFragment();
        initTitleBar();
        initApprovalData();
        loadFormFields();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterListeners();
    }

    private void registerListeners(){
        FormManager.getInstance().getFormDataManager().register(this);
        ApprovalDataManager.getInstance().register(this);
    }

    private void unregisterListeners(){
        FormManager.getInstance().getFormDataManager().unregister(this);
        ApprovalDataManager.getInstance().unregister(this);
    }

    private void initFormFragment() {
        this.fragment = (OrderEditFragment) getFormFragment();
        fragment.setPermissionType(getFormType());
    }

    private void initTitleBar() {
        this.setTitle("");
        addRightItemText("",this);
    }

    //读取activity传递过来的参数
    private void readIntentExtras(){
        this.orderId = getIntent().getLongExtra(orderIdKey,-1);
    }

    /**
     * Fills the approval request with form id 3 (matching formId), the current user, status 1 and
     * the apply type from getApplyType, then starts loading the order.
     */
    private void initApprovalData(){
        //设置表单id和审批表单
        createResultBean.setForm_id(3L);
        createResultBean.setUid(String.valueOf(UserManager.getInstance().getUserId()));
        createResultBean.setStatus(1);
        createResultBean.setForm_apply(getApplyType());

        loadOrder();
    }

    /**
     * Fetches the order by orderId; a non-null result is stored and converted into a field map
     * that becomes the fragment's defaults, a null result changes nothing, and a failure only
     * shows the error text.
     */
    protected void loadOrder(){
        OrderDataManager.getInstance().getOrder(orderId, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                handleOrder((DBOrder) object);
            }

            @Override
            public void onFail(String errorDetail) {
                super.onFail(errorDetail);

                ToastUtils.show(errorDetail);
            }

            private void handleOrder(DBOrder order){
                if(order != null){
                    OrderEditActivity.this.order = order;
                    OrderEditActivity.this.defaultValues = OrderEditActivity.this.order.toFormFieldModelMap();

                    // Existing values are cleared first so that nothing from an earlier fill
                    // survives alongside the new defaults.
                    OrderEditActivity.this.fragment.removeAllValues();
                    OrderEditActivity.this.fragment.setupDefaultValues(OrderEditActivity.this.defaultValues);
                }
            }
        });
    }

    private void loadFormFields(){
        FormManager.getInstance().getFormDataManager().getFieldByFormId(formId,fieldListener);
    }

    /**
     * Acts only when the fragment returns non-null values. An untouched copy goes to the verify
     * screen for display, while SaleUtils splits the raw values into standard order fields and
     * custom fields using the loaded formFields definitions.
     */
    @Override
    public void onClick(View v) {
        //获取当前输入项
        formValues = fragment.getCurrentValues();
        HashMap<String,Object> values = new HashMap<>();
        if(formValues != null){
            values.putAll(formValues);
            //解析自定义字段
            List<CustomFields> customFields = new ArrayList<>();
            HashMap<String,Object> orderValues = new HashMap<>();
            SaleUtils.splitCustomFields(formValues,formFields,customFields,orderValues);
            //准备自定义字段参数
            Map<String,Object> customValues = new HashMap<>();
            // Custom fields are flattened into a key-to-value map; if two share a key, the later
            // one wins.
            for (CustomFields field:customFields){
                customValues.put(field.getKey(),field.getValue());
            }

            //编辑选择的字段全部在这里
            orderValues.put("custom_fields",customValues);
            //把字段转换成对象
            orderModel = (OrderDataModel) SaleUtils.createObjectFromMap(orderValues,OrderDataModel.class);
            // orderModel is kept in a field because the actual submission happens later, when the
            // approval callback arrives.
            Intent intent = new Intent(this, ShenPiVerifyActivity.class);
            intent.putExtra("from_crm_order",fromCrmOrder);
            intent.putExtra("create_result_bean",createResultBean);
            intent.putExtra("formModels",formModels);
            intent.putExtra("formValues",values);
            startActivityForResult(intent,requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the JSON the verify screen stored under its own class name and copies only the
        // approver and cc lists into createResultBean, so the next click sends them along.
        if(data != null && requestCode == OrderEditActivity.requestCode){
            String jsondata = data.getStringExtra(ShenPiVerifyActivity.class.getName());
            Gson gson = new Gson();

            ApprovalDetailOrCreateBean bean = gson.fromJson(jsondata,ApprovalDetailOrCreateBean.class);
            createResultBean.setApprove_info(bean.getApprove_info());
            createResultBean.setCc_user(bean.getCc_user());
        }
    }

    //提交订单
    protected void submitOrder(OrderDataModel orderModel,ApprovalData data){
        orderModel.customer_id = order.getCustomer_id();
        OrderDataManager.getInstance().updateOrder(orderId, orderModel, data, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                ToastUtils.show("订单提交成功");
                ApprovalDataManager.getInstance().notifyToApproval();
                OrderEditActivity.this.finish();
            }

            @Override
            public void onFail(String errorDetail) {
                super.onFail(errorDetail);
                ApprovalDataManager.getInstance().notifyToApproval();
                ToastUtils.show(errorDetail);
            }
        });
    }

    /**
     * Rebuilds the visible field list when a non-empty list arrives; an empty or null list leaves
     * the previous state. customer_id is read-only, and business_id is read-only or dropped.
     * amount, approve_id and approve_status stay in formFields for value splitting but are never
     * shown. Example, form type 1: [customer_id, business_id, amount, note] becomes [customer_id
     * (read-only), business_id (read-only), note].
     */
    private DMListener<List<DBFormField>> fieldListener = new DMListener<List<DBFormField>>(){

        @Override
        public void onFinish(List<DBFormField> object) {
            handleFields(object);
        }

        private void handleFields(List<DBFormField> fields){
            if (!ListUtils.isEmpty(fields)) {
                formFields = fields;

                //更新视图
                formModels.clear();
                for (DBFormField formField : formFields) {
                    FormFieldModel fieldModel = FormUtils.dbFormFieldToFormFieldModel(formField);
                    //特殊字段特殊处理
                    if (formField.getField_name().equals("customer_id")) {
                        fieldModel.mIsReadOnly = true;
                    } else if (formField.getField_name().equals("business_id")) {
                        // In form type 2, continue skips the add, so business_id is not shown at
                        // all.
                        if (OrderEditActivity.this.getFormType() == 2) {
                            continue;
                        }
                        fieldModel.mIsReadOnly = true;
                    }

                    if (formField.getField_name().equals("amount") || formField.getField_name().equals("approve_id")
                            || formField.getField_name().equals("approve_status") || formField.getField_name().equals("approve_status")) {
                    } else {
                        formModels.add(fieldModel);
                    }
                }
                fragment.setFieldModels(formModels);
            }

        }
    };

    /**
     * Re-fetches only this activity's form, passing false as the extra flag, and reuses
     * fieldListener so the same filtering applies.
     */
    @Override
    public void onFormFieldIncrementSuccess(Long formId) {
        if(this.formId == formId){
            //当字段更新成功后，需要更新界面
            FormManager.getInstance().getFormDataManager().getFieldByFormId(formId,false,fieldListener);
        }
    }

    @Override
    public void onConfigApprovalDataForCRMListener(Integer fromCrmType, ApprovalData data) {
        if (fromCrmOrder == fromCrmType) {
            submitOrder(orderModel, data);
        }
    }

    /**
     * Permission type for the fragment; 1 by default, and a value of 2 hides business_id in the
     * field list.
     */
    protected int getFormType(){
        return 1;
    }

    /**
     * Apply type written into the approval bean; subclasses may return another value.
     */
    protected int getApplyType(){
        return 5;
    }
}
