/*
 * Collects a new contact through a form and then saves it in one of three ways. Registering with
 * the form data manager makes the field definitions arrive in onFinish, and setFormFields turns
 * them into fragment models. On save, the form values are split into standard fields and a nested
 * "custom_fields" map. That map then goes to a static listener if startWithListener set one, to
 * the business-opportunity contact call for BIZ_CHANCE, or to the plain create call otherwise.
 * After a server success the customer name is looked up, and a dialog offers to copy the contact
 * into the device address book before the page finishes.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.flyco.dialog.d.c;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.fragment.ContactCreateFragment;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.manager.dataManager.ContactDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.request.ContactCreateRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceAddContactRequest;
import com.xm258.crm2.sale.model.request.dto.ContactDataModel;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.manager.FormManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人新建页面
 */

public class ContactCreateActivity extends CRMBaseFormTypeActivity {
    /**
     * Assigned in bindFormData; setFormFields, afterFormLoad and the save listener use it without
     * a null check, so they rely on bindFormData having run first.
     */
    protected ContactCreateFragment contactFragment;
    protected HashMap<String, Object> formData;
    protected CreateType createType;
    protected long customerId;
    protected long businessId;
    /**
     * Holds the last non-empty definition list; the save listener uses it to split custom fields,
     * so a save before any definitions arrive splits against an empty list.
     */
    protected List<DBFormField> formFields = new ArrayList<>();
    /**
     * Static so the listener given to startWithListener reaches the new activity instance, which
     * an Intent cannot carry; only one can be pending, and a second startWithListener call
     * replaces the first.
     */
    protected static ContactCreateListener contactCreateListener;
    /**
     * Replaced in setupViews by the intent extra, which is null unless the page was opened through
     * startWithListener; afterFormLoad checks for that null.
     */
    protected Map<String, Object> defaultValues = new HashMap<>();

    public static String extraDefaultValue = "key_default_value";
    public static String extraCreateType = "create_type";
    public static String extraCustomerId = "customer_id";
    public static String extraBusinessId = "";

    @Override
    public void onFinish(Object param) {
        // Unchecked cast: a param that is not a List would throw ClassCastException here.
        setFormFields((List<DBFormField>) param);
    }

    // 快速创建联系人
    public static void startQuickCreate(Context context) {
        // Passes -1 as the customer id because quick creation lets the user pick the customer
        // inside the form instead.
        startWithType(context, CreateType.QUICK_CREATE, -1);
    }

    /**
     * 创建入口 根据类型进入不同的逻辑
     *
     * @param customerId 如果当前类型为QUICK_CREATE，这个ID没有用
     */
    public static void startWithType(Context context, CreateType type, long customerId) {
        Intent intent = new Intent(context, ContactCreateActivity.class);
        // The enum implements Serializable so it can travel as an extra; setupViews reads it back
        // with getSerializableExtra.
        intent.putExtra(extraCreateType, type);
        intent.putExtra(extraCustomerId, customerId);
        context.startActivity(intent);
    }

    // 商机添加联系人
    public static void startBizChance(Context context, long customerId, long businessId){
        Intent intent = new Intent(context, ContactCreateActivity.class);
        intent.putExtra(extraCreateType, CreateType.BIZ_CHANCE);
        intent.putExtra(extraCustomerId, customerId);
        intent.putExtra(extraBusinessId, businessId);
        context.startActivity(intent);
    }

    /**
     * 创建入口 根据类型进入不同的逻辑
     *
     * @param defaultValues 编辑表单中默认字段的值
     * @param listener      保存表单后回调该接口
     */
    public static void startWithListener(Context context, CreateType type, Map<String, Object> defaultValues, ContactCreateListener listener) {
        contactCreateListener = listener;
        Intent intent = new Intent(context, ContactCreateActivity.class);
        // The cast only compiles the call; at runtime the map must really be Serializable or this
        // line throws.
        intent.putExtra(extraDefaultValue, (Serializable) defaultValues);
        intent.putExtra(extraCreateType, type);
        context.startActivity(intent);
    }

    @Override
    public FormFragment createFormFragment() {
        return new ContactCreateFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared listener only on a real finish, so a destroy that is not finishing
        // (such as a configuration change) keeps it for the recreated instance.
        if (isFinishing()) {
            contactCreateListener = null;
        }
    }

    @Override
    protected void beforeFormLoad() {
        // Makes onFinish receive the form definitions; releaseResources undoes it.
        FormManager.getInstance().getFormDataManager().register(this);
    }


    @Override
    protected void releaseResources() {
        FormManager.getInstance().getFormDataManager().unregister(this);
    }

    @Override
    protected long getFormId() {
        // ContactDetailActivity returns the same id, so both pages load the same form definition.
        return 2;
    }

    @Override
    protected void bindFormData() {
        contactFragment = (ContactCreateFragment) getFormFragment();
        // Subclasses can change the permission type by overriding getDisplayMode.
        contactFragment.setPermissionType(getDisplayMode());
    }

    protected int getDisplayMode(){
       return 1;
    }

    @Override
    protected void setupListeners() {
        setTitle("");
        addRightItemText("", saveClickListener);
    }

    @Override
    protected void setupViews() {
        createType = (CreateType) getIntent().getSerializableExtra(extraCreateType);
        // Both ids default to -1 when absent, e.g. startWithListener sets neither and
        // startWithType sets no business id.
        customerId = getIntent().getLongExtra(extraCustomerId, -1);
        businessId = getIntent().getLongExtra(extraBusinessId, -1);
        defaultValues = (Map<String, Object>) getIntent().getSerializableExtra(extraDefaultValue);
    }

    @Override
    protected void afterFormLoad() {
        if (defaultValues != null) {
            contactFragment.setupDefaultValues(defaultValues);
        }
    }


    public void setFormFields(List<DBFormField> formFields) {
        // A null or empty list is ignored, keeping the earlier fields and models.
        if (!ListUtils.isEmpty(formFields)) {
            this.formFields = formFields;
            List<FormFieldModel> models = new ArrayList<>();
            for (DBFormField field : this.formFields) {
                FormFieldModel model = FormUtils.dbFormFieldToFormFieldModel(field);
                if (field.getField_name().equals("mobile")){
                    // Gives the mobile field a contact-specific field type instead of the one
                    // converted from the definition.
                    model.mFieldType = "crm_contact_system_mobile";
                }
                if (field.getField_name().equals("customer_id")){
                    //如果是快速创建则显示客户选择界面
                    if (createType == CreateType.QUICK_CREATE){
                        model.mIsReadOnly = false;
                        model.mIsImportant = true;
                    }else {
                        continue;
                    }
                }
                models.add(model);
            }
            contactFragment.setFieldModels(models);
        }
    }

    View.OnClickListener saveClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // When the fragment returns null values, the click does nothing.
            formData = contactFragment.getCurrentValues();
            if (formData != null) {
                HashMap<String, Object> submitMap = new HashMap<>();
                List<CustomFields> customFieldsList = new ArrayList<CustomFields>();
                // Fills customFieldsList and submitMap from formData, using formFields to tell
                // custom fields from standard ones.
                SaleUtils.splitCustomFields(ContactCreateActivity.this.formData, ContactCreateActivity.this.formFields, customFieldsList, submitMap);
                HashMap<String, Object> customFieldsMap = new HashMap<String, Object>();
                // Custom fields sharing a key collapse to the last one's value.
                for (CustomFields custom : customFieldsList) {
                    customFieldsMap.put(custom.getKey(), custom.getValue());
                }
                submitMap.put("custom_fields", customFieldsMap);
                // The listener path wins over every createType and sends nothing to the server;
                // the listener is cleared straight away so a second tap cannot notify it again.
                if (contactCreateListener != null) {
                    notifyListener(submitMap);
                    contactCreateListener = null;
                } else if (createType == CreateType.BIZ_CHANCE){
                    submitBizChance(submitMap);
                } else{
                    ContactCreateRequest request = convertToRequest(submitMap);
                    submitCreate(request);
                }
            }
        }
    };

    protected ContactCreateRequest convertToRequest(HashMap<String, Object> formData){
        return (ContactCreateRequest) SaleUtils.createObjectFromMap(formData, ContactCreateRequest.class);
    }

    protected void submitCreate(final ContactCreateRequest request) {
        showLoading();
        // Only NORMAL_CREATE overrides customer_id; QUICK_CREATE and LOCAL_CREATE keep the value
        // mapped from the form.
        if (createType == CreateType.NORMAL_CREATE) {//普通联系人新建需要使用创建入口进入页面时的客户ID
            request.customer_id = customerId;
        }
        ContactDataManager.getInstance().createContact(request, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object param) {
                dismissLoading();
                ToastUtils.show("\u8054\u7cfb\u4eba\u65b0\u5efa\u6210\u529f");
                // Looks up the customer only to label the address-book entry; if the lookup fails,
                // the dialog still appears with an empty customer name.
                CustomerDataManager.getInstance().loadOrFetchDBCustomer(request.customer_id, new DataCallback<DBCustomer>() {
                    @Override
                    public void onSuccess(DBCustomer param) {
                        onCustomerLoaded(param);
                    }

                    public void onCustomerLoaded(DBCustomer customerDB) {
                        showSaveLocalDialog(customerDB == null ? "" : customerDB.getName(), request.name, request.mobile);
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        showSaveLocalDialog("", request.name, request.mobile);
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                ToastUtils.show(msg);
            }
        });
    }

    //商机关联联系人
    protected void submitBizChance(HashMap<String, Object> submitMap) {
        // The customer and business ids from the intent are set after mapping, so they replace any
        // mapped values.
        final BizChanceAddContactRequest request = (BizChanceAddContactRequest) SaleUtils.createObjectFromMap(submitMap, BizChanceAddContactRequest.class);
        request.customer_id = customerId;
        request.business_id = businessId;
        showLoading();
        BizChanceDataManager.getInstance().addBizChanceContact(request, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object param) {
                dismissLoading();
                ToastUtils.show("\u8054\u7cfb\u4eba\u65b0\u5efa\u6210\u529f");
                CustomerDataManager.getInstance().loadOrFetchDBCustomer(request.customer_id, new DataCallback<DBCustomer>() {
                    @Override
                    public void onSuccess(DBCustomer param) {
                        onCustomerLoaded(param);
                    }

                    public void onCustomerLoaded(DBCustomer customerDB) {
                        showSaveLocalDialog(customerDB == null ? "" : customerDB.getName(), request.name, request.mobile);
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        showSaveLocalDialog("", request.name, request.mobile);
                    }
                });

            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                dismissLoading();
                ToastUtils.show(msg);
            }
        });
    }


    protected void notifyListener(HashMap<String, Object> formData) {
        // Conversion happens before the null check; without a listener nothing is delivered and
        // the page stays open.
        ContactDataModel contactData = (ContactDataModel) SaleUtils.createObjectFromMap(formData, ContactDataModel.class);
        if (contactCreateListener != null) {
            contactCreateListener.contactCreateComplete(contactData);
            finish();
        }
    }

    protected void showSaveLocalDialog(final String customerName, final String contactName, final String mobile) {
        // Every button path ends in finish(), so the page closes only once this dialog is
        // answered.
        final c dialog = CommonUtils.showCenteredDialog(this, "\u662f\u5426\u4fdd\u5b58\u5230\u672c\u5730\u901a\u8baf\u5f55");
        dialog.btnText(new String[]{"", ""});
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{
                () -> {
                    dialog.dismiss();
                    finish();
                },
                () -> checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
                    @Override
                    public void permissionAllow() {
                        CommonUtils.saveContact(ContactCreateActivity.this, customerName,contactName,
                                CommonUtils.parseStringList(mobile));
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void permissionForbid() {
                        dialog.dismiss();
                        finish();
                    }
                }, PermissionEnum.CONTACTS.permission())
        });
    }

    public static interface ContactCreateListener {
        void contactCreateComplete(ContactDataModel contactData);
    }

    public enum CreateType implements Serializable {
        /**
         * LOCAL_CREATE has no branch of its own here; it takes the plain create path without
         * overriding customer_id.
         */
        QUICK_CREATE, NORMAL_CREATE, LOCAL_CREATE, BIZ_CHANCE
    }
}
