/*
 * Creates a customer through a dynamic form hosted by CustomerCreateFragment. The static starters
 * put the group id, open-sea id, create mode and origin into the intent. onCreate reads those
 * extras, configures the fragment, registers for form-field updates, adds a save button, and loads
 * the fields of form 1. The field listener filters those fields by mode before handing them to the
 * fragment, and it runs again whenever form 1 changes. Save splits the fragment values into
 * standard and custom fields, builds a request adjusted per mode, submits it, and returns the new
 * customer id as the result. The registration made in onCreate is undone in onDestroy.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xm258.R;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerCreateFragment;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.request.CustomerCreateRequest;
import com.xm258.crm2.sale.model.request.dto.ContactDataModel;
import com.xm258.crm2.sale.model.request.dto.CustomerDataModel;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.drp.model.request.DRPCustomerCreateRequest;
import com.xm258.form.controller.activity.FormTypeActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.interfaces.FormFieldIncrementListener;
import com.xm258.form.manager.FormManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.workspace.card.model.bean.WCBean;
import com.xm258.workspace.card.model.manager.CardDataManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerCreateActivity extends FormTypeActivity implements FormFieldIncrementListener {
    /**
     * Intent extra keys. The create mode and origin travel as Serializable enum extras.
     */
    public static String EXTRA_CREATE_MODE = "createMode";
    public static String EXTRA_GROUP_ID = "groupId";
    public static String EXTRA_OPEN_SEA_ID = "openSeaId";
    public static String EXTRA_FROM_TYPE = "from_type";
    public static String RESULT_CUSTOMER_ID = "result_customer_id";
    /**
     * Read with a default of -1. When the value is positive, the WeChat user is fetched for the
     * fragment and the id is sent with the request.
     */
    public static String EXTRA_WECHAT_RELATION_ID = "wechat_relation_id";

    protected CustomerCreateFragment fragment;
    /**
     * Snapshot of the fragment's values, taken when save is pressed.
     */
    protected HashMap<String, Object> currentValues;
    /**
     * Fields of form 1 from the last non-empty load. They are needed at save time to separate
     * custom fields from standard ones.
     */
    protected List<DBFormField> formFields = new ArrayList<>();

    protected CreateMode createMode = CreateMode.NORMAL;
    protected FromType fromType = FromType.FROM_CRM;

    /**
     * -1 means no group and no open sea. Save applies each value only when it is not -1.
     */
    protected long groupId = -1;
    protected long openSeaId = -1;

    protected long wechatRelationId = -1;   // 微信客户id


    public static void start(Context context) {
        // The plain starter uses group -1, so no group id is sent.
        start(context, -1);
    }

    public static void start(Context context, long groupId) {
        launch(context, groupId, -1, CreateMode.NORMAL, FromType.FROM_CRM);
    }

    public static void startSea(Context context, long openSeaId) {
        launch(context, -1, openSeaId, CreateMode.SEA, FromType.FROM_CRM);
    }

    public static void startDrp(Context context) {
        launch(context, -1, -1, CreateMode.DRP, FromType.FROM_DRP);
    }

    /**
     * Every starter funnels through here. Each call fixes one of three combinations:
     * NORMAL/FROM_CRM, SEA/FROM_CRM or DRP/FROM_DRP.
     */
    public static void launch(Context context, long groupId, long openSeaId, CreateMode createMode, FromType fromType) {
        Intent intent = new Intent(context, CustomerCreateActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_OPEN_SEA_ID, openSeaId);
        intent.putExtra(EXTRA_CREATE_MODE, createMode);
        intent.putExtra(EXTRA_FROM_TYPE, fromType);
        context.startActivity(intent);
    }

    @Override
    protected FormFragment createFormFragment() {
        return new CustomerCreateFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call made during onCreate, so the activity stops receiving
        // field-increment callbacks.
        FormManager.getInstance().getFormDataManager().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSwipeBackEnable(false);

        // The order matters. Extras must be read before setupFragment, which depends on fromType
        // and wechatRelationId. The fragment must exist before loadFormFields, because the field
        // listener writes into it.
        readIntentExtras();
        setupFragment();
        registerFormDataManager();
        setupToolbar();
        loadFormFields();
    }

    protected void setupFragment() {
        fragment = (CustomerCreateFragment) getFormFragment();
        fragment.setPermissionType(getFormType());

        // Fetches the WeChat user and fills the fragment when a relation id is present. A failure
        // is ignored, and the form stays empty.
        if (wechatRelationId != -1) {
            CardDataManager.getInstance().getWCUser(wechatRelationId, new HttpInterface() {
                @Override
                public void onSuccess(Object o) {
                    handleWechatUser((WCBean) o);
                }

                private void handleWechatUser(WCBean wcBean) {
                    fragment.bindWechatInfo(wcBean);
                }

                @Override
                public void onFail(String s) {

                }
            });
        }
    }

    protected int getFormType() {
        // Returns 1 when started from CRM and 3 otherwise. The value becomes the fragment's
        // permission type.
        return fromType == FromType.FROM_CRM ? 1 : 3;
    }

    private void readIntentExtras() {
        createMode = (CreateMode) getIntent().getSerializableExtra(EXTRA_CREATE_MODE);
        fromType = (FromType) getIntent().getSerializableExtra(EXTRA_FROM_TYPE);
        groupId = getIntent().getLongExtra(EXTRA_GROUP_ID, -1);
        openSeaId = getIntent().getLongExtra(EXTRA_OPEN_SEA_ID, -1);
        wechatRelationId = getIntent().getLongExtra(EXTRA_WECHAT_RELATION_ID, -1);
    }

    private void registerFormDataManager() {
        FormManager.getInstance().getFormDataManager().register(this);
    }

    private void setupToolbar() {
        setTitle("新建客户");
        addRightItemText("保存", saveClickListener);
    }

    private void loadFormFields() {
        FormManager.getInstance().getFormDataManager().getFieldByFormId(1L, fieldsListener);
    }

    @Override
    public void onFormFieldIncrementSuccess(Long formId) {
        // formId is unboxed for this comparison. Only changes to form 1 trigger a reload through
        // the same listener.
        if (formId == 1) {
            FormManager.getInstance().getFormDataManager().getFieldByFormId(1L, fieldsListener);
        }
    }

    private DMListener<List<DBFormField>> fieldsListener = new DMListener<List<DBFormField>>() {
        @Override
        public void onFinish(List<DBFormField> list) {
            handleFields(list);
        }

        private void handleFields(List<DBFormField> list) {
            // A null or empty result is ignored, so the previous fields and models stay in place.
            if (!ListUtils.isEmpty(list)) {
                formFields = list;
                List<FormFieldModel> formFieldModels = new ArrayList<>();
                for (DBFormField field : formFields) {
                    // In SEA and DRP modes the open_sea_id field is dropped. DRP also drops
                    // is_important. For example, in NORMAL mode both fields are kept, while in DRP
                    // mode neither is.
                    if ((!createMode.equals(CreateMode.SEA) && !createMode.equals(CreateMode.DRP)) || !field.getField_name().equals("open_sea_id")) {
                        if (!createMode.equals(CreateMode.DRP) || !field.getField_name().equals("is_important")) {
                            FormFieldModel formFieldModel = FormUtils.dbFormFieldToFormFieldModel(field);
                            if (formFieldModel.mFieldName.equals("name")) {
                                // The name field is given the copyCustomer type in place of its
                                // stored type.
                                formFieldModel.mFieldType = "copyCustomer";
                            }
                            formFieldModels.add(formFieldModel);
                        }
                    }
                }
                fragment.setFieldModels(formFieldModels);
            }
        }
    };

    private android.view.View.OnClickListener saveClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {

            // A preset id is taken from the form. It is applied below only if it is a non-zero
            // Long.
            Object o=fragment.valueForIdentifier("id");

            currentValues = fragment.getCurrentValues();
            List<ContactDataModel> contacts = fragment.getContacts();
            // If the fragment returns null values, save does nothing and gives no message.
            if (currentValues != null) {
                HashMap<String, Object> map = new HashMap<>();
                List<CustomFields> customFields = new ArrayList<>();
                // Fills customFields and map from the current values, using the loaded formFields
                // to tell them apart.
                SaleUtils.splitCustomFields(currentValues, formFields, customFields, map);
                HashMap<String, Object> fields = new HashMap<>();
                // Custom fields are flattened into one key-to-value map, which is stored under the
                // custom_fields name.
                for (CustomFields item : customFields) {
                    fields.put(item.getKey(), item.getValue());
                }
                map.put(CustomerDataModel.FieldName.custom_fields.getName(), fields);

                CustomerDataModel customer = (CustomerDataModel) SaleUtils.createObjectFromMap(map, CustomerDataModel.class);
                // For example, an id of 0 or a non-Long value leaves customer.id unset.
                if(o!=null && o instanceof Long && (long)o!=0){
                    customer.id=(long)o;
                }

                CustomerCreateRequest request = buildRequest(fromType, customer, contacts);
                // A group id is attached only in NORMAL mode, as a string, for example "15".
                if (createMode == CreateMode.NORMAL && groupId != -1) {
                    request.customer_data.group_ids = String.valueOf(groupId);
                }

                if (createMode == CreateMode.SEA) {
                    // SEA mode always sets the owner to -1. It adds the open-sea id only when one
                    // was passed.
                    request.customer_data.owner_uid = -1L;
                    if (openSeaId != -1) {
                        request.customer_data.open_sea_id = openSeaId;
                    }
                }

                if(wechatRelationId>0){
                    request.customer_data.wechat_relation_id=wechatRelationId;
                }

                submitCustomer(request);
            }
        }
    };

    protected CustomerCreateRequest buildRequest(FromType fromType, CustomerDataModel customer, List<ContactDataModel> contacts) {
        CustomerCreateRequest request;
        // DRP origin uses the DRPCustomerCreateRequest subclass. Both types carry the same
        // customer and contact data.
        if (fromType == FromType.FROM_DRP) {
            request = new DRPCustomerCreateRequest();
        } else {
            request = new CustomerCreateRequest();
        }

        request.customer_data = customer;
        request.contact_data = contacts;
        return request;
    }

    protected void submitCustomer(CustomerCreateRequest request) {
        showLoading();
        CustomerDataManager.getInstance().createCustomer(request, new DataCallback() {
            @Override
            public void onSuccess(Object response) {
                handleCreated((DBCustomer) response);
            }

            @Override
            public void onFail(String message) {
                dismissLoading();
                ToastUtils.show(message);
            }

            // Returns the new customer's id to the caller under RESULT_CUSTOMER_ID, then closes
            // the activity.
            private void handleCreated(DBCustomer customer) {
                dismissLoading();
                ToastUtils.show(R.string.create_success);
                Intent intent = new Intent();
                intent.putExtra(RESULT_CUSTOMER_ID, customer.getId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Serializable so the enums can travel as intent extras.
     */
    public enum CreateMode implements Serializable{
        NORMAL,
        SEA,
        DRP,
    }

    public enum FromType implements Serializable{
        FROM_CRM,
        FROM_DRP,
    }
}
