/*
 * Shows a distribution contact and its actions. After the form loads, it reads the DRP contact
 * from DRPContactDataManager, copies its same-named fields into a DBContact that the inherited
 * form code works with, fills the form and shows the contact next to its customer. It registers
 * with the contact and form data managers before the form loads and unregisters in
 * releaseResources. An increment callback reruns afterFormLoad, so the data and the
 * permission-filtered action sheet are rebuilt together. The primary-flag change and the delete go
 * through DRPContactDataManager and report results by toast.
 */
package com.xm258.drp.controller.ui.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.xm258.R;
import com.xm258.crm2.sale.controller.ui.activity.ContactDetailActivity;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.model.db.bean.DBContact;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.vo.ContactWithCustomerModel;
import com.xm258.crm2.sale.model.vo.TagsModel;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.drp.common.Callback;
import com.xm258.drp.manager.dataManager.DRPContactDataManager;
import com.xm258.drp.manager.dataManager.DRPContactIncrementListener;
import com.xm258.drp.model.db.bean.DBDRPContact;
import com.xm258.drp.model.request.DRPContactEditRequest;
import com.xm258.form.manager.FormManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.utils.CommonUtils;
import com.xm258.utils.ModelUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DRPContactDetailActivity extends ContactDetailActivity implements DRPContactIncrementListener {
    /**
     * Customer passed in as a serializable extra. afterFormLoad reads its name without a null
     * check, so the screen has to be opened through start with a non-null customer.
     */
    private DBCustomer customer;
    /**
     * Source DRP record. isPrimary reads its flag, because the copied DBContact is not where that
     * flag is read from.
     */
    private DBDRPContact drpContact;

    /**
     * Extra key shared by start (write) and setupViews (read).
     */
    static String KEY_CUSTOMER_BEAN = "keyCustomerBean";


    /**
     * Calls customer.getId() directly, so a null customer fails here before any intent is sent.
     */
    public static void start(Context context,long contactId,DBCustomer customer){
        Intent intent = new Intent(context,DRPContactDetailActivity.class);
        intent.putExtra("contactId",contactId);
        intent.putExtra("customerId",customer.getId());
        intent.putExtra(KEY_CUSTOMER_BEAN,customer);
        context.startActivity(intent);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        customer = (DBCustomer) getIntent().getSerializableExtra(KEY_CUSTOMER_BEAN);
    }

    @Override
    protected void beforeFormLoad() {
        // Paired with releaseResources; skipping either leaves this screen receiving increment or
        // form events after it is gone.
        DRPContactDataManager.getInstance().register(this);
        FormManager.getInstance().getFormDataManager().register(this);
    }

    @Override
    protected void releaseResources(){
        DRPContactDataManager.getInstance().unregister(this);
        FormManager.getInstance().getFormDataManager().unregister(this);
    }

    @Override
    protected void afterFormLoad() {
        // The DBContact copy becomes the inherited contact field, which fillFormValues,
        // openEditPage, setPrimary and the delete path all read.
        drpContact = DRPContactDataManager.getInstance().getContact(contactId);

        DBContact context = new DBContact();
        ModelUtils.copyMatchingFields(drpContact,context);
        contact = context;
        fillFormValues(contact);

        showContactWithCustomer(contact,customer.getName());

        //填充更多操作
        final List<String> moreList = new ArrayList<>();
        // Each entry appears only when its operation permission id returns sPermissionAllow,
        // except the address-book entry, which is always added. List order is the order of the
        // action sheet.
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(7155L) ==
                PermissionDataManager.sPermissionAllow) {
            moreList.add("编辑联系人");
        }
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(7239L) ==
                PermissionDataManager.sPermissionAllow) {
            // A contact that is already primary gets no "set primary" entry.
            if(isPrimary()){
                //已是主要联系人
            }else
                moreList.add("设为主要联系人");
        }
        moreList.add("保存本地通讯录");
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(7156L) ==
                PermissionDataManager.sPermissionAllow) {
            moreList.add("删除联系人");
        }

        // Rebuilt on every afterFormLoad, so the sheet always reflects the permissions and primary
        // state at the last reload.
        moreClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] array = new String[moreList.size()];
                for(int i=0;i<moreList.size();i++){
                    array[i] = moreList.get(i);
                }
                final ActionSheetDialog dialog = new ActionSheetDialog(DRPContactDetailActivity.this,array,null);
                dialog.title("请选择").titleTextSize_SP(16).titleTextColor(Color.BLACK).show();
                dialog.setOnOperItemClickL((parent, view, position, id) -> {
                        dialog.dismiss();
                        // Dispatches on the label rather than the position, because positions
                        // shift with permissions. For example, without edit permission, position 0
                        // is "set primary" or the address-book entry.
                        String action = array[position];
                        switch (action){
                            case "编辑联系人":
                                openEditPage();
                                break;
                            case "设为主要联系人":
                                // Passes the negation of the current flag; since this entry is
                                // only listed for non-primary contacts, it sends true.
                                setPrimary(isPrimary() ? false : true);
                                break;
                            case "保存本地通讯录":
                                callContact();
                                break;
                            case "删除联系人":
                                deleteContact();
                                break;
                        }

                });
            }
        };
    }

    @Override
    protected void showContactWithCustomer(DBContact contact,String customerName) {
        // Nothing is shown when the copy step produced no contact.
        if(contact == null)
            return;

        contactModel = new ContactWithCustomerModel();
        contactModel.name =contact.getName();
        // Mobile values pass through normalizeListString before display.
        contactModel.mobile = CommonUtils.normalizeListString(contact.getMobile());
        contactModel.customerId = contact.getCustomer_id();
        contactModel.isPrimary = isPrimary();
        // A primary contact gets a single tag with id 0, white text and the contact background
        // colour.
        if(contactModel.isPrimary) {
            TagsModel tagsModel = new TagsModel(0, "主要联系人", R.color.white, R.color.crm_contact_bg);
            contactModel.tags.add(tagsModel);
        }
        contactModel.customerName = customerName;
        contactFragment.setContact(contactModel);
    }

    @Override
    protected boolean isPrimary(){
        // Falls back to false when the DRP record or its flag is null.
        return drpContact != null && drpContact.getIs_drp_primary() != null ? drpContact.getIs_drp_primary():false;
    }

    @Override
    protected void openEditPage() {
        if(contact != null){
            // Opens the DRP edit screen by contact id; it reloads the record itself in
            // afterFormLoad.
            DRPContactEditActivity.start11(this,contact.getId());
        }
    }

    @Override
    protected void setPrimary(final boolean isPrimary) {
        if(contact != null) {
            // Sends the current form values along with the flag change. splitCustomFields
            // separates standard fields into requestContent and custom fields into a list, which
            // is flattened into a key-to-value map under "custom_fields".
            formData = contactFragment.getCurrentValues();
            HashMap<String, Object> requestContent = new HashMap<>();
            if(formData != null) {
                List<CustomFields> customFields = new ArrayList<>();
                SaleUtils.splitCustomFields(formData, formFields, customFields, requestContent);
                HashMap<String,Object> values = new HashMap<>();
                for(CustomFields custom : customFields){
                    values.put(custom.getKey(),custom.getValue());
                }
                requestContent.put("custom_fields",values);
            }

            // id, customer_id and is_primary are set after the map conversion, so they override
            // any same-named form values; the flag is sent as 1 or 0.
            DRPContactEditRequest request = ((DRPContactEditRequest) SaleUtils.createObjectFromMap(requestContent, DRPContactEditRequest.class));
            request.customer_id = contact.getCustomer_id();
            request.id = contact.getId();
            request.is_primary = isPrimary ? 1 : 0;

            showLoading();
            DRPContactDataManager.getInstance().editContact(request, new Callback<Object>(){
                @Override
                public void onSuccess(Object object) {
                    dismissLoading();
                    ToastUtils.show(R.string.text_execute_success);
                }

                @Override
                public void onFailure(String message) {
                    dismissLoading();
                    // Calls the base failure handling before showing the server message.
                    super.onFailure(message);
                    ToastUtils.show(message);
                }
            });
        }
    }

    @Override
    protected void deleteContactWithReason(String reason){
        if(contact != null) {
            // The contact id is sent as a string, together with the customer id and the delete
            // reason.
            DRPContactDataManager.getInstance().deleteContact(contact.getCustomer_id(), String.valueOf(contact.getId()), reason, new Callback<Object>(){
                @Override
                public void onSuccess(Object object) {
                    ToastUtils.show("联系人删除成功");
                    // Closes the detail screen only after the delete succeeds.
                    DRPContactDetailActivity.this.finish();
                }

                @Override
                public void onFailure(String message) {
                    super.onFailure(message);
                    ToastUtils.show(message);
                }
            });
        }

    }

    @Override
    protected int getDisplayMode() {
        return 1;
    }

    @Override
    public void onDRPContactIncrementComplete() {
        // Reloads the DRP record, refills the form and rebuilds the action menu.
        afterFormLoad();
    }
}
