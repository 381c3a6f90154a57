/*
 * Edits an existing customer through a form and either saves or deletes it. The customer record
 * and the field definitions for form 1 load independently. The field listener builds the field
 * models, and both load paths push defaultValues into the fragment, so the form ends up filled
 * whichever load returns first. The fromType read from the intent chooses the DRP or CRM loader,
 * the fields that are hidden, the request class built on save, and the delete flow. Saving splits
 * the fragment's values into plain and custom fields before sending one update. Deletes report
 * RESULT_OK to the caller.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.flyco.dialog.d.c;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.xm258.R;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerEditFragment;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.model.bean.RecycleRuleType;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.request.CustomerUpdateRequest;
import com.xm258.crm2.sale.model.request.dto.CustomerDataModel;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.drp.manager.dataManager.DRPCustomerDataManager;
import com.xm258.drp.model.bean.DRPCustomerDetailBean;
import com.xm258.drp.model.request.DRPCustomerUpdateRequest;
import com.xm258.form.controller.activity.FormTypeActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.interfaces.FormFieldIncrementListener;
import com.xm258.form.manager.FormManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 此类用于处理编辑客户信息界面
public class CustomerInfoEditActivity extends FormTypeActivity implements CustomerEditFragment.CustomerDeleteListener, FormFieldIncrementListener
{
    /**
     * -1 means no id, and in that case setupFragment does not pass an id to the fragment.
     */
    protected long customerId = -1;
    protected DBCustomer customer;
    protected CustomerEditFragment fragment;
    /**
     * Null until the field listener receives a non-empty list. The save path passes it to
     * splitCustomFields as is.
     */
    protected List<DBFormField> formFields;
    /**
     * Starts as an empty map so the field listener can apply it before the customer arrives. It is
     * replaced by the customer's map once the customer loads.
     */
    protected Map<String, Object> defaultValues = new HashMap<>();
    protected HashMap<String, Object> formValues;
    /**
     * readIntentExtras overwrites this default. If the "form_type" extra is missing, the value
     * becomes null. Loading then takes the CRM branch, but buildUpdateRequest returns null and no
     * delete flow matches.
     */
    protected FromType fromType = FromType.FROM_CRM;

    // drp页面启动编辑客户界面
    public static void startDrpEdit(Activity activity, long customerId)
    {
        Intent intent = new Intent(activity, CustomerInfoEditActivity.class);
        intent.putExtra("customerId", customerId);
        // The request code is fixed at 100. The DRP caller receives RESULT_OK after a delete
        // through finishWithResult.
        intent.putExtra("form_type", FromType.FROM_DRP);
        activity.startActivityForResult(intent, 100);
    }

    // crm页面启动编辑客户界面
    public static void startCrmEdit(Activity activity, long customerId, int requestCode)
    {
        Intent intent = new Intent(activity, CustomerInfoEditActivity.class);
        intent.putExtra("customerId", customerId);
        intent.putExtra("form_type", FromType.FROM_CRM);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public FormFragment createFormFragment()
    {
        // The fragment is built with the form type, which setupFragment also sets as its
        // permission type.
        return new CustomerEditFragment(getFormType());
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        FormManager.getInstance().getFormDataManager().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        registerFormListener();
        readIntentExtras();
        // Runs after readIntentExtras so the fragment receives the real fromType and customerId.
        setupFragment();
        initTitleBar();
        loadCustomer();
        loadFormFields();
    }

    // 注册表单数据监听
    private void registerFormListener()
    {
        FormManager.getInstance().getFormDataManager().register(this);
    }

    // 初始化Fragment
    private void setupFragment()
    {
        fragment = (CustomerEditFragment) getFormFragment();
        fragment.setFromType(fromType);

        if (customerId != -1)
        {
            fragment.setCustomerId(customerId);
        }

        fragment.setPermissionType(getFormType());
        fragment.setDeleteListener(this);
    }

    // 获取表单类型
    protected int getFormType()
    {
        return 1;
    }

    // 初始化标题栏
    private void initTitleBar()
    {
        setTitle("编辑客户");
        // The save item runs saveClickListener, which reads the fragment's current values.
        addRightItemText("保存", saveClickListener);
    }

    // 读取传进来的intent参数
    private void readIntentExtras()
    {
        customerId = getIntent().getLongExtra("customerId", -1);
        // The enum travels as a Serializable extra, which is why FromType implements Serializable.
        fromType = (FromType) getIntent().getSerializableExtra("form_type");
    }

    // 加载客户信息
    protected void loadCustomer()
    {
        // The loading indicator stays until one of the callbacks below dismisses it.
        showLoading();
        // 从drp跳过来的 单独处理
        if (fromType == FromType.FROM_DRP)
        {
            DRPCustomerDataManager.getInstance().getCustomerDetail(customerId, new HttpInterface<DRPCustomerDetailBean>()
            {
                @Override
                public void onSuccess(DRPCustomerDetailBean data)
                {
                    onDetailLoaded(data);
                }

                // 加载客户详情信息成功时回调
                protected void onDetailLoaded(DRPCustomerDetailBean data)
                {
                    dismissLoading();
                    customer = data.getCustomer();

                    // A null customer leaves defaultValues as it was. Save and the CRM delete then
                    // do nothing, because both check customer.
                    if (customer != null)
                    {
                        defaultValues = customer.toFormFieldModelMap();
                        fragment.setupDefaultValues(defaultValues);
                    }
                }

                @Override
                public void onFail(String message)
                {
                    dismissLoading();
                    ToastUtils.show(message);
                }
            });
        }
        else
        {
            CustomerDataManager.getInstance().loadOrFetchDBCustomer(customerId, new DataCallback()
            {
                @Override
                public void onSuccess(Object data)
                {
                    onCustomerLoaded((DBCustomer) data);
                }

                // 加载客户详情信息成功时回调
                protected void onCustomerLoaded(DBCustomer customer)
                {
                    dismissLoading();

                    // Qualified with the outer class because the parameter shadows the field.
                    CustomerInfoEditActivity.this.customer = customer;

                    if (CustomerInfoEditActivity.this.customer != null)
                    {
                        defaultValues = CustomerInfoEditActivity.this.customer.toFormFieldModelMap();
                        fragment.setupDefaultValues(defaultValues);
                    }
                }

                @Override
                public void onFail(String message)
                {
                    dismissLoading();
                    super.onFail(message);
                    ToastUtils.show(message);
                }
            });
        }
    }

    // 加载表单字段列表
    private void loadFormFields()
    {
        FormManager.getInstance().getFormDataManager().getFieldByFormId(1L, formFieldListener);
    }

    // 表单字段有更新时回调
    @Override
    public void onFormFieldIncrementSuccess(Long fragmentId)
    {
        // Only increments for form 1 reload. The reload reuses formFieldListener, so the rebuilt
        // list gets the same filtering.
        if (fragmentId.longValue() == 1L)
        {
            FormManager.getInstance().getFormDataManager().getFieldByFormId(1L, false, formFieldListener);
        }
    }

    private DMListener<List<DBFormField>> formFieldListener = new DMListener<List<DBFormField>>()
    {
        @Override
        public void onFinish(List<DBFormField> data)
        {
            onFieldsLoaded(data);
        }

        // 加载表单字段列表成功时回调
        protected void onFieldsLoaded(List<DBFormField> fields)
        {
            // A null or empty list leaves formFields and the form unchanged.
            if (!ListUtils.isEmpty(fields))
            {

                formFields = fields;
                List<FormFieldModel> fieldModels = new ArrayList<>();

                for (DBFormField field : formFields)
                {
                    FormFieldModel fieldModel = FormUtils.dbFormFieldToFormFieldModel(field);
                    // open_sea_id is shown read-only for CRM. For DRP, both it and is_important
                    // are dropped below.
                    if (field.getField_name().equals("open_sea_id"))
                    {
                        fieldModel.mIsReadOnly = true;
                    }
                    // && binds tighter than ||, so this reads as (DRP and is_important) or (DRP
                    // and open_sea_id). A CRM source keeps every field.
                    if (fromType == FromType.FROM_DRP && field.getField_name().equals("is_important") ||
                            fromType == FromType.FROM_DRP && field.getField_name().equals("open_sea_id"))
                    {
                        continue;
                    }
                    else
                    {
                        fieldModels.add(fieldModel);
                    }
                }

                // If the customer has not loaded yet, defaultValues is still the empty map here.
                // The customer callback applies the real map when it arrives.
                fragment.setFieldModels(fieldModels);
                fragment.setupDefaultValues(defaultValues);
            }
        }
    };

    /**************************** 保存客户信息 **************************************/

    // 保存按钮的点击监听
    private View.OnClickListener saveClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            formValues = fragment.getCurrentValues();
            // A null result from the fragment stops the save without any message.
            if (formValues != null)
            {
                // 保存用户信息
                HashMap<String, Object> data = new HashMap<>();

                List<CustomFields> customFields = new ArrayList<>();
                // 拆分出自定义字段
                SaleUtils.splitCustomFields(formValues, formFields, customFields, data);

                HashMap<String, Object> cusFields = new HashMap<>();
                // Custom fields are flattened into a key-to-value map, and a repeated key keeps
                // the last value. Example: entries a=1 and b=2 become {a:1, b:2}, stored under the
                // custom_fields name.
                for (CustomFields field : customFields)
                {
                    cusFields.put(field.getKey(), field.getValue());
                }

                data.put(CustomerDataModel.FieldName.custom_fields.getName(), cusFields);
                CustomerUpdateRequest request = buildUpdateRequest(data);
                // Nothing is sent if no request class matched fromType or if the customer never
                // loaded. The id comes from the loaded customer, not from the intent.
                if (request != null && customer != null)
                {
                    request.customer_id = customer.getId();
                    submitUpdate(request);
                }
            }
        }
    };

    // 构建客户信息更新请求
    protected CustomerUpdateRequest buildUpdateRequest(HashMap<String, Object> data)
    {
        CustomerUpdateRequest request = null;

        if (fromType == FromType.FROM_CRM)
        {
            // Both branches build from the same map. The DRP branch uses the DRP request subclass,
            // and the caller handles the result as the common request type.
            request = (CustomerUpdateRequest) SaleUtils.createObjectFromMap(data, CustomerUpdateRequest.class);
        }
        else if (fromType == FromType.FROM_DRP)
        {
            request = (CustomerUpdateRequest) SaleUtils.createObjectFromMap(data, DRPCustomerUpdateRequest.class);
        }

        return request;
    }

    // 提交客户信息更新
    protected void submitUpdate(final CustomerUpdateRequest request)
    {
        showLoading();
        // CRM and DRP requests both go through CustomerDataManager. On success the screen finishes
        // without setting a result, unlike the delete paths.
        CustomerDataManager.getInstance().updateCustomer(request, new DataCallback<Object>()
        {
            @Override
            public void onSuccess(Object data)
            {
                dismissLoading();
                ToastUtils.show("客户修改成功");
                finish();
            }

            @Override
            public void onFail(String message)
            {
                dismissLoading();
                ToastUtils.show(message);
            }
        });
    }

    @Override
    public void doCustomerDelete()
    {
        // crm页面 客户编辑删除
        if (fromType == FromType.FROM_CRM)
        {
            // The recycle rule of type 1 decides how a CRM delete is confirmed.
            RecycleManager.getInstance().findRuleType(1, new DMListener<RecycleRuleType>()
            {
                @Override
                public void onFinish(RecycleRuleType data)
                {
                    onRuleTypeLoaded(data);
                }

                // 加载回收规则成功时回调
                protected void onRuleTypeLoaded(RecycleRuleType ruleType)
                {
                    // 客户规则不存在
                    if (ruleType == null)
                    {
                        // With no rule, the customer is deleted at once with a single-space reason
                        // and no dialog.
                        deleteCustomerWithReason(" ");
                    }
                    else if (ruleType.is_reason)
                    {
                        // 如果要求填写原因
                        List<RecycleRuleType.RuleReason> reasonList = ruleType.rule_reason;
                        List<String> reasonStr = new ArrayList<>();
                        // The text of each rule reason is collected. The reason the user picks
                        // comes back in onActivityResult under request code 3.
                        for (RecycleRuleType.RuleReason item : reasonList)
                        {
                            reasonStr.add(item.reason);
                        }

                        showDeleteReasons(reasonStr);
                    }
                    else
                    {
                        // Otherwise a two-button tip dialog is shown. The first button only
                        // dismisses it; the second deletes with an empty reason and then
                        // dismisses.
                        final c dialog = CommonUtils.showTipDialog(CustomerInfoEditActivity.this, getString(R.string.text_delete_sure));
                        dialog.a(false);
                        dialog.btnText(new String[]{"取消", "确定"});
                        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{dialog::dismiss, () ->
                        {
                            deleteCustomerWithReason("");
                            dialog.dismiss();
                        }});
                    }

                }
            });
        }
        else if (fromType == FromType.FROM_DRP)
        {
            String[] stringItems = {"确定"};
            // A DRP delete uses a one-item action sheet, and choosing that item confirms the
            // delete.
            final ActionSheetDialog dialog = new ActionSheetDialog(CustomerInfoEditActivity.this, stringItems, null);
            dialog.title("确认删除？").titleTextSize_SP(16f).titleTextColor(Color.BLACK).show();
            dialog.setOnOperItemClickL((parent, view, position, id) ->
            {
                dialog.dismiss();
                showLoading();
                // The id is read from the intent rather than from customer, so this does not
                // depend on the customer having loaded. Example: id 42 is sent as "42", and a
                // missing extra sends "-1".
                DRPCustomerDataManager.getInstance().deleteCustomers(getIntent().getLongExtra("customerId", -1) + "", new DataCallback()
                {
                    @Override
                    public void onSuccess(Object data)
                    {
                        dismissLoading();
                        ToastUtils.show("客户删除成功");
                        finishWithResult();
                    }

                    @Override
                    public void onFail(String message)
                    {
                        super.onFail(message);
                        dismissLoading();
                        ToastUtils.show(message);
                    }
                });
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled results, missing data and an empty return_value are all ignored, so an empty
        // reason never triggers a delete.
        if (resultCode == RESULT_OK && data != null)
        {
            String returnValue = data.getStringExtra("return_value");
            if (!TextUtils.isEmpty(returnValue))
            {
                switch (requestCode)
                {
                    // 3 is the request code that showDeleteReasons uses.
                    case 3:
                        deleteCustomerWithReason(returnValue);
                        break;
                }
            }
        }
    }

    // 选择删除原因
    protected void showDeleteReasons(List<String> reasons)
    {
        // Request code 3 matches the case handled in onActivityResult.
        DispatchReasonActivity.startForResult(CustomerInfoEditActivity.this, 3, "选择删除原因", SaleTabUtils.toArrayList(reasons));
    }

    // 删除客户
    protected void deleteCustomerWithReason(String reason)
    {
        // Does nothing if the customer never loaded, so every CRM delete path needs a loaded
        // record.
        if (customer != null)
        {
            showLoading();
            CustomerDataManager.getInstance().deleteCustomer(customer.getId() + "", reason, new DataCallback()
            {
                @Override
                public void onSuccess(Object data)
                {
                    dismissLoading();
                    ToastUtils.show("客户删除成功");
                    finishWithResult();
                }

                @Override
                public void onFail(String message)
                {
                    dismissLoading();
                    ToastUtils.show(message);
                }
            });
        }
    }

    // 处理成功返回的结果
    protected void finishWithResult()
    {
        // RESULT_OK tells the activity that started this screen for a result that the customer was
        // deleted.
        setResult(RESULT_OK);
        finish();
    }

    // 来源页面
    public enum FromType implements Serializable
    {
        FROM_CRM,
        FROM_DRP,
    }
}
