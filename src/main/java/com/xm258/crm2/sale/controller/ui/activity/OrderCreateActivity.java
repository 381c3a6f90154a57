/*
 * Collects a new sales order through a form, sends it to an approval-verification screen, and
 * submits it once approval data comes back. onCreate registers this activity with the form and
 * approval singletons, reads the intent extras, and sets up the fragment. It then loads the fields
 * of form 3 asynchronously and seeds product defaults. Tapping the right-hand "下一步" item turns the
 * form values into an OrderDataModel and opens ShenPiVerifyActivity for a result. onActivityResult
 * copies the approvers into approvalBean, and the approval callback whose type matches
 * crmApprovalType triggers submitOrder.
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
import com.xm258.crm2.sale.controller.ui.fragment.OrderCreateFragment;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.model.bean.ApprovalData;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.model.request.dto.OrderDataModel;
import com.xm258.crm2.sale.model.request.dto.OrderProductListModel;
import com.xm258.crm2.sale.model.request.dto.OrderProductModel;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新建订单
 */
public class OrderCreateActivity extends FormTypeActivity implements View.OnClickListener, FormFieldIncrementListener,OnConfigApprovalDataForCRMListener{

    /**
     * Extra keys shared by the static starters and readIntentExtras; changing one breaks the other
     * side.
     */
    public static String createTypeKey = "create_type";
    public static String customerIdKey = "customer_id";
    public static String bizIdKey = "BIZ_ID";
    public static String productListKey = "BC_ORDER_PRODUCT_MODEL";

    /**
     * Used both to start the verification screen and to filter results in onActivityResult.
     */
    public static int approvalRequestCode = 100;


    public enum CreateType implements Serializable{
        //快速创建     普通创建
        QUICK_CREATE,            NORMAL_CREATE
    }

    protected HashMap<String,Object> formValues;
    protected OrderCreateFragment orderCreateFragment;
    //创建类型, 0 快速创建, 1 普通创建
    protected CreateType createType;
    /**
     * -1 when no customer was passed, as with startQuickCreate.
     */
    public long customerId;
    /**
     * -1 means no business was passed: the business_id field stays visible and the model's
     * business_id is left as parsed.
     */
    protected long businessId;

    protected OrderDataModel orderDataModel;

    protected List<OrderProductModel> productList;

    /**
     * Compared against the approval type in onConfigApprovalDataForCRMListener, so only callbacks
     * of this type submit this order.
     */
    protected int crmApprovalType = 5;

    /**
     * Raw field definitions from the last non-empty load, which splitCustomFields uses to sort
     * form values.
     */
    protected List<DBFormField> formFieldList = new ArrayList<>();

    /**
     * Gets defaults in setupDefaultValues and approvers in onActivityResult, and is sent to the
     * verification screen.
     */
    protected ApprovalDetailOrCreateBean approvalBean = new ApprovalDetailOrCreateBean();

    /**
     * The filtered field models shown in the fragment and sent to the verification screen; cleared
     * and refilled on each non-empty load.
     */
    protected ArrayList<FormFieldModel> formFieldModels = new ArrayList<>();


    /**
     * A customer id of -1 means the customer_id field is later kept editable and marked required.
     */
    public static void startQuickCreate(Context context) {
        startCreate(context, CreateType.QUICK_CREATE, -1);
    }

    /**
     * 新建订单
     */
    public static void startCreate(Context context, CreateType createType, long customerId) {
        Intent intent = new Intent(context, OrderCreateActivity.class);
        intent.putExtra(createTypeKey, createType);
        intent.putExtra(customerIdKey, customerId);
        context.startActivity(intent);
    }



    /**
     * The products list travels as a Serializable extra, so the list passed in must really be
     * serializable.
     */
    public static void startCreateWithProducts(Context context, CreateType createType, long customerId, long bizId, List<OrderProductModel> products) {
        Intent intent = new Intent(context, OrderCreateActivity.class);
        intent.putExtra(createTypeKey, createType);
        intent.putExtra(customerIdKey, customerId);
        intent.putExtra(bizIdKey, bizId);
        intent.putExtra(productListKey, (Serializable) products);
        context.startActivity(intent);
    }


    @Override
    protected FormFragment createFormFragment() {
        return new OrderCreateFragment();
    }

    /**
     * Order matters: listeners come first so field-increment events are caught. Extras are read
     * before initFragment, which checks createType and customerId. The fragment exists before
     * setupDefaultValues writes to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSwipeBackEnable(false);
        registerListeners();

        readIntentExtras();
        initFragment();
        initTitleAndActions();
        setupDefaultValues();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the singletons' references to this activity.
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

    /**
     * Protected so subclasses can keep their own separate draft.
     */
    protected String getDraftKey() {
        return "CRMSaleOrderCreateDraft";
    }

    private void initFragment() {
        orderCreateFragment = (OrderCreateFragment)this.getFormFragment();
        orderCreateFragment.setDraftKey(getDraftKey());
        // getBusinessType returns 1 here; a subclass returning 2 also hides the business_id field.
        orderCreateFragment.setPermissionType(this.getBusinessType());

        if (createType == CreateType.NORMAL_CREATE) {
            orderCreateFragment.setCustomerId(Long.valueOf(customerId));
        }
    }


    private void initTitleAndActions() {
        this.setTitle("新建订单");

        this.addRightItemText("下一步", this);
    }

    private void readIntentExtras() {
        this.createType = (CreateType) getIntent().getSerializableExtra(createTypeKey);
        // Both ids default to -1 when the extra is absent.
        this.customerId = getIntent().getLongExtra(customerIdKey, -1);
        this.businessId = getIntent().getLongExtra(bizIdKey, -1);
        // Null when no products were passed; setupDefaultValues then seeds nothing.
        this.productList = (List<OrderProductModel>) getIntent().getSerializableExtra(productListKey);
    }

    private void setupDefaultValues() {
        //获取表单FormModel
        loadFormFields();

        //设置审批的默认属性
        approvalBean.setUid(String.valueOf(UserManager.getInstance().getUserId()));
        // Form id 3 matches the form whose fields loadFormFields fetches.
        approvalBean.setStatus(1);
        approvalBean.setForm_id(3L);
        approvalBean.setForm_apply(this.getApprovalType());

        if (productList != null) {
            OrderProductListModel orderProductList = new OrderProductListModel();
            orderProductList.list = productList;
            for (OrderProductModel product : orderProductList.list) {
                // Adds sale_price × number per product onto amount, e.g. 10.0×3 and 5.5×2 add
                // 41.0.
                orderProductList.amount += product.sale_price * product.number;
            }
            orderProductList.discount = 100.0;

            Map<String, Object> defaultValues = new HashMap<>();
            defaultValues.put("products", orderProductList);
            orderCreateFragment.setupDefaultValues(defaultValues);
        }
    }

    private void loadFormFields() {
        // Returns at once; the fields arrive later through fieldListener.
        FormManager.getInstance().getFormDataManager().getFieldByFormId(3L, fieldListener);
    }

    /**
     * Shared by the first load and the reload in onFormFieldIncrementSuccess, so both apply the
     * same filtering.
     */
    private DMListener<List<DBFormField>> fieldListener = new DMListener<List<DBFormField>>() {
        @Override
        public void onFinish(List<DBFormField> object) {
            onFieldsLoaded(object);
        }

        public void onFieldsLoaded(List<DBFormField> fields) {
            // A null or empty result leaves the previous fields and models untouched.
            if (ListUtils.isEmpty(fields) == false) {
                formFieldList = fields;
                formFieldModels.clear();
                for (DBFormField field : formFieldList) {
                    FormFieldModel formFieldModel = FormUtils.dbFormFieldToFormFieldModel(field);
                    // In normal create the customer comes from the intent, so the field is
                    // dropped. In quick create it is forced editable and required. Any other
                    // createType keeps the field as converted.
                    if(field.getField_name().equals("customer_id")){
                        if (createType == CreateType.NORMAL_CREATE) {
                            continue;
                        } else if (createType == CreateType.QUICK_CREATE) {
                            formFieldModel.mIsReadOnly = false;
                            formFieldModel.mIsImportant = true;
                        }
                    }

                    if(field.getField_name().equals("business_id")){
                        // Dropped for business type 2, or when a business id came through the
                        // intent and is set directly in onClick.
                        if (getBusinessType() == 2 || businessId != -1) {
                            continue;
                        }
                    }
                    formFieldModels.add(formFieldModel);
                }
                orderCreateFragment.setFieldModels(formFieldModels);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Fired by the "下一步" item; nothing happens if the fragment returns null.
        formValues = orderCreateFragment.getCurrentValues();

        // Copy of the raw values, sent unchanged to the verification screen.
        HashMap<String, Object> sourceValues = new HashMap<>();
        if (formValues != null) {
            sourceValues.putAll(formValues);

            List<CustomFields> customFields = new ArrayList<CustomFields>();
            HashMap<String, Object> orderParams = new HashMap<>();
            // Fills the two empty containers from formValues using formFieldList.
            SaleUtils.splitCustomFields(formValues, formFieldList, customFields, orderParams);

            HashMap<String, Object> customFiledsMap = new HashMap<>();
            for (CustomFields customField : customFields) {
                customFiledsMap.put(customField.getKey(), customField.getValue());
            }
            // Custom fields are nested as one key→value map under "custom_fields".
            orderParams.put("custom_fields", customFiledsMap);

            orderDataModel = (OrderDataModel) SaleUtils.createObjectFromMap(orderParams, OrderDataModel.class);

            // The customer_id field was hidden in normal create, so the intent's id is written
            // here instead.
            if (createType.equals(CreateType.NORMAL_CREATE)) {
                orderDataModel.customer_id = customerId;
            }
            if (this.businessId != -1) {
                orderDataModel.business_id = businessId;
            }

            // The order is not submitted here; submission waits for the approval callback.
            startApprovalVerify(sourceValues);
        }
    }

    protected void startApprovalVerify(HashMap<String, Object> sourceValues){
        Intent intent = new Intent(this, ShenPiVerifyActivity.class);
        intent.putExtra("from_crm_order", crmApprovalType);
        //将创建审批流需要的参数传递过去
        intent.putExtra("create_result_bean", approvalBean);
        intent.putExtra("formModels", formFieldModels);
        intent.putExtra("formValues", sourceValues);

        startActivityForResult(intent, approvalRequestCode);
    }

    /**
     * Hook overridden by subclasses; 2 hides the business_id field.
     */
    protected int getBusinessType(){
        return 1;
    }

    /**
     * notifyToApproval runs on both outcomes, but finish runs only on success, so after a failure
     * the user stays on the form.
     */
    protected void submitOrder(OrderDataModel orderDataModel, ApprovalData approvalData) {
        showLoading();
        OrderDataManager.getInstance().createOrder(orderDataModel, approvalData, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                dismissLoading();
                ToastUtils.show("订单创建成功");
                ApprovalDataManager.getInstance().notifyToApproval();
                finish();
            }

            @Override
            public void onFail(String error) {
                dismissLoading();
                ApprovalDataManager.getInstance().notifyToApproval();
                ToastUtils.show(error);
            }
        });
    }

    //监听字段增加
    @Override
    public void onFormFieldIncrementSuccess(Long formId) {
        // Only changes to form 3 trigger a re-fetch, which runs through fieldListener and
        // refilters the fields.
        if (formId == 3L) {
            FormManager.getInstance().getFormDataManager().getFieldByFormId(3L, false, fieldListener);
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Ignores other request codes and results without data; resultCode is not checked.
        if (data == null || requestCode != approvalRequestCode) {
            return;
        }
        // The verification screen returns its bean as JSON under its own class name as the key.
        String jsonString = data.getStringExtra(ShenPiVerifyActivity.class.getName());
        ApprovalDetailOrCreateBean createBean = new Gson().fromJson(jsonString, ApprovalDetailOrCreateBean.class);

        // Only approve_info and cc_user are taken; uid, status, form id and form_apply set earlier
        // stay.
        approvalBean.setApprove_info(createBean.getApprove_info());
        approvalBean.setCc_user(createBean.getCc_user());

    }

    //实现OnConfigApprovalDataForCRMListener接口回调
    @Override
    public void onConfigApprovalDataForCRMListener(Integer approvalType, ApprovalData extra) {
        // Submits the orderDataModel built by the most recent onClick.
        if (crmApprovalType == approvalType) {
            submitOrder(orderDataModel, extra);
        }
    }

    /**
     * Placed into approvalBean's form_apply in setupDefaultValues.
     */
    public int getApprovalType() {
        return 5;
    }
}
