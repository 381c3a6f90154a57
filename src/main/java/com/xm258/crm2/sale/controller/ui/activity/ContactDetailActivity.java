/*
 * Shows one contact as a read-only form and offers edit, set-primary, save-to-address-book and
 * delete actions from a "more" menu. Field definitions arrive through onFinish, and the contact
 * arrives through afterFormLoad from ContactDataManager. Either can come first, so setFormFields
 * and fillFormValues each build the models only when the other half is present. The customer's
 * name is loaded separately and handed to the fragment with the contact. The page is registered as
 * a ContactIncrementListener, so contact change notifications reload it, and finish() unregisters
 * both data managers.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.flyco.dialog.d.c;
import com.xm258.R;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.constant.CRMContactOperateOption;
import com.xm258.crm2.sale.controller.ui.fragment.ContactDetailFragment;
import com.xm258.crm2.sale.interfaces.notify.ContactIncrementListener;
import com.xm258.crm2.sale.manager.dataManager.ContactDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.model.bean.RecycleRuleType;
import com.xm258.crm2.sale.model.db.bean.DBContact;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.request.ContactEditRequest;
import com.xm258.crm2.sale.model.vo.ContactWithCustomerModel;
import com.xm258.crm2.sale.utils.SaleModelConverter;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.view.dialog.CRMListDialog;
import com.xm258.crm2.sale.view.dialog.ListDialogModel;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.manager.FormManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人详情页
 */

public class ContactDetailActivity extends CRMBaseFormTypeActivity implements ContactIncrementListener {
    /**
     * -1 stands for "not supplied" when the extras are missing.
     */
    protected long contactId = -1, customerId = -1;
    protected DBContact contact;
    protected ContactDetailFragment contactFragment;
    protected ContactWithCustomerModel contactModel;
    protected HashMap<String, Object> formData;
    /**
     * Passed to getContactWithCache; moreClickListener also uses it to decide whether the loaded
     * contact's customer info replaces ownerId and cooperators.
     */
    protected boolean fetchFromHttp = true;
    /**
     * Replaced by the loaded contact's map; it serves both as the form's default values and as the
     * source for the set-primary submission.
     */
    protected Map<String, Object> formFieldValues = new HashMap<>();
    protected List<DBFormField> formFields = new ArrayList<>();
    /**
     * When false, setupListeners adds no "more" button, so no actions are offered.
     */
    protected boolean canEdit = true;

    protected CRMListDialog listDialog;
    /**
     * Defaults to -1 from the intent; moreClickListener uses it with cooperators to decide whether
     * the current user is related to the customer.
     */
    protected long ownerId;
    protected String cooperators;
    protected List<ListDialogModel> listModels;

    @Override
    public void onFinish(Object param) {
        setFormFields((List<DBFormField>) param);
    }

    public static void startDetail(Context context, long contactId, long customerId, boolean isFetchFromHttp) {
        // Always editable; only startDetailWithFetch and startDetailWithOwner can turn editing
        // off.
        startDetailWithFetch(context, contactId, customerId, true, isFetchFromHttp);
    }

    public static void startDetailWithFetch(Context context, long contactId, long customerId, boolean canEdit, boolean isFetchFromHttp) {
        Intent intent = new Intent(context, ContactDetailActivity.class);
        intent.putExtra("contactId", contactId);
        intent.putExtra("customerId", customerId);
        intent.putExtra("isFetchFromHttp", isFetchFromHttp);
        intent.putExtra("is_can_edit", canEdit);
        context.startActivity(intent);
    }

    //客户中心的联系人详情进入，需要传递负责人id和协作人
    public static void startDetailWithOwner(Context context, long contactId, long customerId, long OwnerId, String cooperators, boolean canEdit, boolean isFetchFromHttp) {
        Intent intent = new Intent(context, ContactDetailActivity.class);
        intent.putExtra("contactId", contactId);
        intent.putExtra("customerId", customerId);
        intent.putExtra("owner_id", OwnerId);
        intent.putExtra("cooperators", cooperators);
        intent.putExtra("isFetchFromHttp", isFetchFromHttp);
        intent.putExtra("is_can_edit", canEdit);
        context.startActivity(intent);
    }

    @Override
    public FormFragment createFormFragment() {
        return new ContactDetailFragment();
    }

    @Override
    protected void beforeFormLoad() {
        ContactDataManager.getInstance().register(this);
        FormManager.getInstance().getFormDataManager().register(this);
    }


    @Override
    protected void releaseResources() {
        ContactDataManager.getInstance().unregister(this);
        FormManager.getInstance().getFormDataManager().unregister(this);
    }

    @Override
    protected void bindFormData() {
        contactFragment = (ContactDetailFragment) getFormFragment();
        // The detail page is always read-only; changes go through ContactEditActivity instead.
        contactFragment.mEditable = false;
        contactFragment.setPermissionType(getDisplayMode());
    }

    protected int getDisplayMode() {
        return 1;
    }

    @Override
    protected void setupListeners() {
        setTitle("");
        if (canEdit) {
            addRightItemText("", moreClickListener);
        }
    }

    @Override
    protected long getFormId() {
        return 2;
    }

    @Override
    protected void setupViews() {
        contactId = getIntent().getLongExtra("contactId", -1);
        customerId = getIntent().getLongExtra("customerId", -1);
        ownerId = getIntent().getLongExtra("owner_id", -1);
        cooperators = getIntent().getStringExtra("cooperators");
        canEdit = getIntent().getBooleanExtra("is_can_edit", true);
        fetchFromHttp = getIntent().getBooleanExtra("isFetchFromHttp", true);
    }

    @Override
    protected void afterFormLoad() {
        showLoading();
        // The loading indicator shown here is dismissed once the contact callback runs, whatever
        // it returns.
        ContactDataManager.getInstance().getContactWithCache(contactId, fetchFromHttp, new DataCallback<DBContact>() {
            @Override
            public void onSuccess(DBContact param) {
                onContactLoaded(param);
            }

            public void onContactLoaded(DBContact contactDB) {
                dismissLoading();
                // A null contact only shows a toast; the form stays empty and nothing retries.
                if (contactDB != null) {
                    contact = contactDB;
                    fillFormValues(contact);
                    // Looks up the customer by the intent's customerId, not by the loaded
                    // contact's own customer id.
                    CustomerDataManager.getInstance().loadOrFetchDBCustomer(customerId, new DataCallback<DBCustomer>() {
                        @Override
                        public void onSuccess(DBCustomer param) {
                            onCustomerLoaded(param);
                        }

                        public void onCustomerLoaded(DBCustomer customerDB) {
                            // With no customer, the fragment never receives the contact model and
                            // contactModel stays null, so callContact falls back to an empty
                            // customer name.
                            if (customerDB != null) {
                                showContactWithCustomer(contact, customerDB.getName());
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            super.onFail(msg);
                            dismissLoading();
                        }
                    });
                } else {
                    ToastUtils.show("\u8054\u7cfb\u4eba\u6570\u636e\u4e3a\u7a7a");
                }
            }
        });
    }


    protected void fillFormValues(DBContact contact) {
        if (contact != null) {
            // Replaces the previous values wholesale; models are rebuilt only if definitions have
            // already arrived.
            formFieldValues = contact.toFormFieldModelMap();
            if (!ListUtils.isEmpty(formFields)) {
                buildFormModels(formFields, contact.getForm_rule());
            }
        }
    }

    protected void showContactWithCustomer(DBContact contact, String customerName) {
        if (contact != null) {
            contactModel = SaleModelConverter.contactToCustomerModel(contact);
            contactModel.customerName = customerName;
            contactFragment.setContact(contactModel);
        }
    }

    protected boolean isPrimary() {
        // A null contact or a null flag both count as not primary.
        return contact != null && contact.getIs_primary() != null ? contact.getIs_primary() : false;
    }

    public void setFormFields(List<DBFormField> formFields) {
        if (!ListUtils.isEmpty(formFields)) {
            this.formFields = formFields;
            if (contact != null) {
                buildFormModels(formFields, contact.getForm_rule());
            }
        }
    }

    /**
     * Example: fields [name, mobile, customer_id] give models for name and mobile (mobile
     * retagged), while customer_id is always left out on this page.
     */
    protected void buildFormModels(List<DBFormField> formFields, List<DBFormField> rules) {
        List<FormFieldModel> models = new ArrayList<>();
        for (DBFormField field : formFields) {
            FormFieldModel model = FormUtils.dbFormFieldToFormFieldModel(field);
            if (field.getField_name().equals("mobile")){
                model.mFieldType = "crm_contact_system_mobile";
            }
            if (!field.getField_name().equals("customer_id")) {
                models.add(model);
            }
        }

        // getHistoryFormFields compares the current definitions with the contact's saved form
        // rule; whatever it returns is appended after a separator row, away from the current
        // fields.
        List<DBFormField> hisFormFields = FormUtils.getHistoryFormFields(formFields, rules);
        if (!ListUtils.isEmpty(hisFormFields)) {
            FormFieldModel model = new FormFieldModel();
            model.mTitleAlign = 2;
            model.mTitle = "\u5df2\u88ab\u5220\u9664\u5b57\u6bb5";
            model.mFieldType = "separator";
            model.mFieldName = "delete_line";
            models.add(model);
            for (DBFormField f : hisFormFields){
                models.add(FormUtils.dbFormFieldToFormFieldModel(f));
            }
        }

        // Existing values are cleared first so a reload does not keep stale entries; the defaults
        // are set before the models are installed.
        contactFragment.removeAllValues();
        contactFragment.setupDefaultValues(formFieldValues);
        contactFragment.setFieldModels(models);

    }

    protected View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listDialog = new CRMListDialog(ContactDetailActivity.this);
            // With HTTP data that includes customer info, the server's owner and cooperators
            // replace the intent values.
            if (fetchFromHttp && contact != null && contact.getCustomer_info() != null) {
                ownerId = contact.getCustomer_info().getOwner_uid();
                cooperators = contact.getCustomer_info().getCooperator_ids();
            }
            // The user counts as related when they are the owner (or its leader, per
            // isSelfOrLeader) or appear in the cooperators id string.
            boolean isRelated = SaleUtils.isSelfOrLeader(ownerId) || SaleUtils.isCurrentUserInIdString(cooperators);
            // Stored in a field because itemClickListener maps the clicked position back through
            // this same list.
            listModels = SaleTabUtils.getContactOptions(isPrimary(), isRelated, getDisplayMode());
            listDialog.setItems(listModels);
            listDialog.setOnItemClickListener(itemClickListener);
            listDialog.show();
        }
    };

    private CRMListDialog.DialogOnItemCLickListener itemClickListener = new CRMListDialog.DialogOnItemCLickListener() {
        @Override
        public void onItemClick(int position) {
            // Options not listed below do nothing, but the dialog is dismissed in every case.
            switch(CRMContactOperateOption.getValueOfCode(listModels.get(position).id)){
                case ContactModify:
                    openEditPage();
                    break;
                case ContactSetPrimary:
                    // Toggles: a primary contact is unset, and any other contact is set as
                    // primary.
                    setPrimary(!isPrimary());
                    break;
                case ContactInsertIntoLocle:
                    callContact();
                    break;
                case ContactDelete:
                    deleteContact();
                    break;
            }
            listDialog.dismiss();
        }
    };

    protected void openEditPage() {
        if (contact != null) {
            ContactEditActivity.start(this, contact.getId());
        }
    }

    protected void setPrimary(boolean isSet) {
        if (contact != null) {
            HashMap<String, Object> submitMap = new HashMap<>();
            HashMap<String, Object> formData = new HashMap<>();
            List<CustomFields> customFieldsList = new ArrayList<CustomFields>();
            // The cast works only while formFieldValues is actually a HashMap; the split gives the
            // same top-level plus "custom_fields" shape as the create page.
            SaleUtils.splitCustomFields((HashMap<String, Object>) this.formFieldValues, this.formFields, customFieldsList, formData);
            HashMap<String, Object> customFieldsMap = new HashMap<String, Object>();
            for (CustomFields custom : customFieldsList) {
                customFieldsMap.put(custom.getKey(), custom.getValue());
            }
            submitMap.putAll(formData);
            submitMap.put("custom_fields", customFieldsMap);
            submitPrimary(isSet, submitMap);
        }
    }

    protected void submitPrimary(boolean isSet, HashMap<String, Object> submitMap) {
        ContactEditRequest request = (ContactEditRequest) SaleUtils.createObjectFromMap(submitMap, ContactEditRequest.class);
        // The ids and the flag are set after mapping, so they override any mapped values; the flag
        // is sent as 1 or 0.
        request.customer_id = contact.getCustomer_id();
        request.id = contact.getId();
        request.is_primary = isSet ? 1 : 0;
        showLoading();
        ContactDataManager.getInstance().setPrimaryContact(contact.getCustomer_id(), request, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object param) {
                dismissLoading();
                ToastUtils.show("\u4e3b\u8981\u8054\u7cfb\u4eba\u8bbe\u7f6e\u6210\u529f");
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                super.onFail(msg);
                ToastUtils.show(msg);
            }
        });
    }

    protected void callContact() {
        if (contact != null ) {
            checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
                @Override
                public void permissionAllow() {
                    // Falls back to an empty customer name when the customer was never loaded.
                    CommonUtils.saveContact(ContactDetailActivity.this, contactModel == null ? "" : contactModel.customerName, contact.getName(),
                            CommonUtils.parseStringList(contact.getMobile()));
                }

                @Override
                public void permissionForbid() {

                }
            }, PermissionEnum.CONTACTS.permission());
        } else {
            ToastUtils.show("\u8054\u7cfb\u4eba\u4e3a\u7a7a\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        }
    }

    protected void deleteContact() {
        // Without a rule, deletion runs at once with a single-space reason. A rule that requires a
        // reason opens DispatchReasonActivity with request code 0, and onActivityResult finishes
        // that case. Any other rule asks for confirmation first.
        RecycleManager.getInstance().findRuleType(2, new DMListener<RecycleRuleType>() {
            @Override
            public void onFinish(RecycleRuleType ruleType) {
                onRuleTypeLoaded(ruleType);
            }

            public void onRuleTypeLoaded(RecycleRuleType ruleType) {
                if (ruleType == null) {
                    deleteContactWithReason(" ");
                } else {
                    if (ruleType.is_reason) {
                        List<RecycleRuleType.RuleReason> ruleReasons = ruleType.rule_reason;
                        List<String> reasons = new ArrayList<>();
                        for(RecycleRuleType.RuleReason rule : ruleReasons){
                            reasons.add(rule.reason);
                        }
                        DispatchReasonActivity.startForResult(ContactDetailActivity.this, 0, "", SaleTabUtils.convertReasons(reasons));
                    } else {
                        c normalDialog = CommonUtils.showTipDialog(ContactDetailActivity.this, ContactDetailActivity.this.getString(R.string.text_delete_sure));
                        normalDialog.a(false);
                        normalDialog.c(Gravity.CENTER);
                        normalDialog.btnText(new String[]{"取消", "确定"});
                        // First button only closes the dialog; second closes it and deletes.
                        normalDialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{normalDialog::dismiss, () -> {
                            normalDialog.dismiss();
                            deleteContactWithReason(" ");
                        }});
                    }
                }
            }
        });
    }

    @Override
    public void finish() {
        // Unregistering here stops further data and increment callbacks once the page finishes,
        // e.g. after a successful delete.
        super.finish();
        releaseResources();
    }

    protected void deleteContactWithReason(String reasonStr) {
        if (contact != null) {
            showLoading();
            // The contact id is sent as a string, together with its customer id and the reason.
            ContactDataManager.getInstance().deleteContact(contact.getCustomer_id(), String.valueOf(contact.getId()), reasonStr, new DataCallback<Object>() {
                @Override
                public void onSuccess(Object param) {
                    dismissLoading();
                    ToastUtils.show("\u8054\u7cfb\u4eba\u5220\u9664\u6210\u529f");
                    finish();
                }

                @Override
                public void onFail(String msg) {
                    dismissLoading();
                    ToastUtils.show(msg);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with a non-empty "return_value" proceeds; a cancelled or empty reason
        // leaves the contact in place.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String resultString = data.getStringExtra("return_value");
            if (!(TextUtils.isEmpty(resultString))) {
                switch (requestCode) {
                    // Matches the request code passed to DispatchReasonActivity.startForResult in
                    // deleteContact.
                    case 0:
                        deleteContactWithReason(resultString);
                        break;
                }
            }
        }
    }

    @Override
    public void onContactIncrementComplete() {
        // Reruns the whole load, loading indicator included, so the form and customer name reflect
        // the updated contact.
        afterFormLoad();
    }
}
