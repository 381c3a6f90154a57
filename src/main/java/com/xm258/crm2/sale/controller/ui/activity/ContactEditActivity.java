/*
 * Edits one existing contact through the shared form screen. The field definitions arrive in
 * onFinish from the form data manager, which the screen registers with before the form loads. The
 * contact is fetched after the form loads. Both paths end in setFormFields, so the field models
 * and the contact's default values reach the fragment in whichever order the two arrive. On save,
 * the current values are split into plain and custom fields and packed into an edit request that
 * carries the fetched contact's id. A successful edit closes the screen.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.fragment.ContactEditFragment;
import com.xm258.crm2.sale.manager.dataManager.ContactDataManager;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.model.db.bean.DBContact;
import com.xm258.crm2.sale.model.request.ContactEditRequest;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.manager.FormManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactEditActivity extends CRMBaseFormTypeActivity{

    /**
     * -1 means no id was passed; bindFormData then skips setSaleCustomerId, but fetchContact still
     * receives the -1.
     */
    protected long contactId = -1;
    protected ContactEditFragment editFragment;
    /**
     * Stays null until fetchContact succeeds. saveContact does nothing while it is null, and
     * setFormFields only locks wechat_name once it is set.
     */
    protected DBContact contact;
    protected HashMap<String, Object> formValues;

    /**
     * Stays empty until fillContact copies the contact's values. It is reapplied to the fragment
     * each time setFormFields rebuilds the models.
     */
    protected Map<String, Object> defaultValues = new HashMap<>();
    /**
     * Holds the last non-empty list given to setFormFields. On save it tells splitCustomFields
     * which values are custom fields.
     */
    protected List<DBFormField> formFields = new ArrayList<>();

    /**
     * The id travels under the CONTACT_ID extra, which setupViews reads back with the same -1
     * default.
     */
    public static void start(Context context, long contactId){
        Intent intent = new Intent(context, ContactEditActivity.class);
        intent.putExtra("CONTACT_ID", contactId);
        context.startActivity(intent);
    }


    /**
     * The result is cast to List<DBFormField> without a check, so this delivery must always carry
     * field definitions.
     */
    @Override
    public void onFinish(Object data) {
        setFormFields((List<DBFormField>) data);
    }

    @Override
    public FormFragment createFormFragment() {
        return new ContactEditFragment();
    }

    @Override
    protected void beforeFormLoad() {
        FormManager.getInstance().getFormDataManager().register(this);
    }

    /**
     * Unregisters what beforeFormLoad registered, so a released screen no longer receives
     * onFinish.
     */
    @Override
    protected void releaseResources() {
        super.releaseResources();
        FormManager.getInstance().getFormDataManager().unregister(this);
    }

    @Override
    protected void setupViews() {
        contactId = getIntent().getLongExtra("CONTACT_ID", -1);
    }


    /**
     * Passes the mode from getFormMode to the fragment as its permission type.
     */
    @Override
    protected void bindFormData() {
        editFragment = (ContactEditFragment) getFormFragment();
        if (contactId != -1){
            editFragment.setSaleCustomerId(contactId);
        }
        editFragment.setPermissionType(getFormMode());
    }

    /**
     * Returns a fixed 1 here; overriding classes can pass another permission type.
     */
    protected int getFormMode(){
        return 1;
    }

    @Override
    protected void setupListeners() {
        setTitle("联系人编辑");
        addRightItemText("保存", saveClickListener);
    }

    /**
     * If the fields arrived first, rebuilding them here applies the wechat_name lock, which needs
     * the contact. If they have not arrived, formFields is still empty and setFormFields ignores
     * the call.
     */
    @Override
    protected void afterFormLoad() {
        ContactDataManager.getInstance().fetchContact(contactId, new DataCallback<DBContact>() {
            @Override
            public void onSuccess(DBContact contact) {
                ContactEditActivity.this.contact = contact;
                fillContact(ContactEditActivity.this.contact);
                setFormFields(formFields);
            }
        });
    }

    /**
     * ContactListActivity's filter panel uses the same form id 2.
     */
    @Override
    protected long getFormId() {
        return 2L;
    }

    /**
     * A null contact leaves defaultValues as it was.
     */
    protected void fillContact(DBContact contact){
        if (contact!=null){
            defaultValues = contact.toFormFieldModelMap();
            editFragment.setupDefaultValues(defaultValues);
        }
    }

    /**
     * A null or empty list is ignored entirely, keeping the previous fields and models.
     */
    public void setFormFields(List<DBFormField> formFields) {
        if (!ListUtils.isEmpty(formFields)){
            this.formFields = formFields;
            List<FormFieldModel> fieldModels = new ArrayList<>();
            for (DBFormField field : this.formFields) {
                FormFieldModel fieldModel = FormUtils.dbFormFieldToFormFieldModel(field);
                // The mobile field gets its own field type instead of the one from the definition.
                if (field.getField_name().equals("mobile")) {
                    fieldModel.mFieldType = "crm_contact_system_mobile";
                }
                // The customer a contact belongs to can never be changed here.
                if (field.getField_name().equals("customer_id")){
                    fieldModel.mIsReadOnly = true;
                }
                // wechat_name is locked only when a contact has loaded and its wechat_relation_id
                // is nonzero.
                if (contact != null && contact.getWechat_relation_id() != 0 && field.getField_name().equals("wechat_name") ){
                    fieldModel.mIsReadOnly = true;
                }
                fieldModels.add(fieldModel);
            }

            // The defaults are reapplied after the new models are set, so the rebuilt fields show
            // the contact's values.
            editFragment.setFieldModels(fieldModels);
            editFragment.setupDefaultValues(defaultValues);
        }
    }


    View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A null result from getCurrentValues ends the save without any message.
            formValues = editFragment.getCurrentValues();
            if (formValues!=null){
                HashMap<String, Object> lastFormValues = new HashMap<>();
                List<CustomFields> customFieldsList = new ArrayList<>();
                // Fills customFieldsList and lastFormValues from formValues, using the stored
                // field definitions to decide which values are custom.
                SaleUtils.splitCustomFields(formValues, formFields, customFieldsList, lastFormValues);
                Map<String, Object> customFieldsMap = new HashMap<>();
                // The custom fields are flattened into a key-to-value map under custom_fields. If
                // a key repeats, the later entry wins.
                for (CustomFields customFields : customFieldsList){
                    customFieldsMap.put(customFields.getKey(), customFields.getValue());
                }
                lastFormValues.put("custom_fields", customFieldsMap);
                saveContact(lastFormValues);
            }
        }
    };

    protected void saveContact(HashMap<String, Object> lastFormValues){
        // Returns silently until the contact has been fetched, since the request id comes from it.
        if (contact == null){
            return;
        }
        ContactEditRequest editRequest = (ContactEditRequest) SaleUtils.createObjectFromMap(lastFormValues, ContactEditRequest.class);
        // The id is set after the map is converted, so it is always the fetched contact's id,
        // whatever the map held.
        editRequest.id = contact.getId();
        showLoading();
        // The loading indicator is shown before the call and dismissed in both callbacks. A
        // failure shows the message and keeps the screen open for another try.
        ContactDataManager.getInstance().editContact(editRequest, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                ToastUtils.show("联系人编辑成功");
                finish();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                dismissLoading();
                ToastUtils.show(msg);
            }
        });
    }

}
