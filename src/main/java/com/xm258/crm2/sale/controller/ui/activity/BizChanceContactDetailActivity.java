/*
 * Shows one contact of a business opportunity and runs the contact actions picked from a menu:
 * edit, toggle primary, the ContactInsertIntoLocle action, and releasing the contact from the
 * opportunity. start packs the contact, customer, opportunity id and owner flag into the intent,
 * and setupViews reads the last two back. After the form loads, the contact is read by id from
 * BizChanceDataManager and the form is filled. The customer is then loaded so its name can be
 * shown next to the contact. beforeFormLoad and releaseResources register and unregister the same
 * two listeners, so they must stay paired.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.d.c;
import com.xm258.R;
import com.xm258.crm2.sale.constant.BizContactOperation;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.model.db.bean.DBContact;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceDeleteContactRequest;
import com.xm258.crm2.sale.utils.SaleModelConverter;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.view.dialog.CRMListDialog;
import com.xm258.form.manager.FormManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;

/**
 * 描述: 商机联系人详情
 */

public class BizChanceContactDetailActivity extends ContactDetailActivity {

    /**
     * Opportunity the contact belongs to, or -1 when the intent lacks it; it is sent with both the
     * edit page launch and the release request.
     */
    private long businessId;
    /**
     * Falls back to false when the extra is absent; together with isPrimary() it decides which
     * operations the menu offers.
     */
    private boolean isOwner;//是否是商机负责人

    /**
     * Builds a new dialog on every tap, so the items always match the current primary state.
     * listModels is kept in the shared field because the item-click listener maps a tapped
     * position back through that same list.
     */
    protected View.OnClickListener contactMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listDialog = new CRMListDialog(BizChanceContactDetailActivity.this);
            listModels = SaleTabUtils.getBizContactOperations(isPrimary(), isOwner);
            listDialog.setItems(listModels);
            listDialog.setOnItemClickListener(dialogItemClickListener);
            listDialog.show();
        }
    };

    private CRMListDialog.DialogOnItemCLickListener dialogItemClickListener = new CRMListDialog
            .DialogOnItemCLickListener() {
        @Override
        public void onItemClick(int position) {
            // The position indexes listModels, which must be the list just set on the dialog; the
            // item id is the operation code.
            BizContactOperation contactOperation = BizContactOperation.getValueOfCode(listModels.get
                    (position).id);
            switch (contactOperation) {
                case ContactModify:
                    openEditPage();
                    break;
                case ContactSetPrimary:
                    // Passes the negation of the current state, so the same item turns primary on
                    // when it is off and off when it is on.
                    setPrimary(!isPrimary());
                    break;
                case ContactInsertIntoLocle:
                    callContact();
                    break;
                case ContactRelease:
                    c dialogRelation = CommonUtils.showTipDialog
                            (BizChanceContactDetailActivity.this, getString(R.string
                                    .delete_biz_chance_relation));

                    dialogRelation.a(false);
                    dialogRelation.c(Gravity.CENTER);
                    // The button texts and the listener array are matched by index: the first
                    // button (取消) only closes the dialog, and the second closes it and then calls
                    // deleteRelation.
                    dialogRelation.btnText(new String[]{"取消", "确定"});
                    dialogRelation.setOnBtnClickL(new OnBtnClickL[]{dialogRelation::dismiss, () -> {
                        dialogRelation.dismiss();
                        deleteRelation();
                    }});
                    break;
                default:
                    break;
            }
            // Closes the menu after every choice. In the release case the confirmation dialog was
            // already shown and stays open on its own.
            listDialog.dismiss();
        }
    };

    /**
     * The businessId and IS_OWNER extras are read back in setupViews under the same keys, so a key
     * change must be made in both places.
     */
    public static void start(Context context, long contactId, long customerId, long businessId,
                             boolean isOwner) {
        Intent intent = new Intent(context, BizChanceContactDetailActivity.class);
        intent.putExtra("contactId", contactId);
        intent.putExtra("customerId", customerId);
        intent.putExtra("", businessId);
        intent.putExtra("IS_OWNER", isOwner);
        context.startActivity(intent);
    }

    @Override
    protected void beforeFormLoad() {
        // Registered before the form loads so that updates from both managers reach this page;
        // releaseResources removes both registrations.
        BizChanceDataManager.getInstance().register(this);
        FormManager.getInstance().getFormDataManager().register(this);
    }

    @Override
    protected void releaseResources() {
        BizChanceDataManager.getInstance().unregister(this);
        FormManager.getInstance().getFormDataManager().unregister(this);
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // Runs after super.setupViews; businessId becomes -1 when the extra is absent.
        businessId = getIntent().getLongExtra("", -1);
        isOwner = getIntent().getBooleanExtra("IS_OWNER", false);
    }

    @Override
    protected void setupListeners() {
        setTitle("");
        // The right-hand title item opens the contact action menu.
        addRightItemText("", contactMenuClickListener);
    }

    @Override
    protected void afterFormLoad() {
        // The contact comes from BizChanceDataManager by contactId. When it is null, only a toast
        // is shown and neither the form nor the customer is filled.
        contact = BizChanceDataManager.getInstance().getBizChanceContact(contactId);
        if (contact == null) {
            ToastUtils.show("联系人数据为空");
        } else {
            fillFormValues(contact);
            // The customer is loaded only after the form is filled. If it succeeds but yields
            // null, the contact view is left unset; if it fails, only the loading indicator is
            // dismissed.
            CustomerDataManager.getInstance().loadOrFetchDBCustomer(customerId, new DataCallback() {
                @Override
                public void onSuccess(Object object) {
                    onCustomerLoaded((DBCustomer) object);
                }

                public void onCustomerLoaded(DBCustomer customer) {
                    if (customer != null) {
                        showContactWithCustomer(contact, customer.getName());
                    }
                }

                @Override
                public void onFail(String message) {
                    super.onFail(message);
                    dismissLoading();
                }
            });
        }
    }

    @Override
    protected void showContactWithCustomer(DBContact contact, String customerName) {
        if (contact != null) {
            contactModel = SaleModelConverter.contactToCustomerModel(contact);
            // Tags of the converted model are cleared before the model, now carrying the
            // customer's name, is handed to contactFragment.
            contactModel.tags = null;
            contactModel.customerName = customerName;

            contactFragment.setContact(contactModel);
        }
    }

    @Override
    protected void openEditPage() {
        //编辑
        BizChanceContactEditActivity.start(this, contactId, businessId);
    }

    /**
     * Detaches this contact from the opportunity using the business_id and id pair. On success the
     * page finishes, because the contact no longer belongs here; on failure the server message is
     * shown and the page stays open.
     */
    private void deleteRelation() {
        BizChanceDeleteContactRequest request = new BizChanceDeleteContactRequest();
        request.business_id = businessId;
        request.id = contactId;

        showLoading();
        BizChanceDataManager.getInstance().deleteBizChanceContact(request, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                dismissLoading();
                ToastUtils.show("联系人解除商机关联成功");
                finish();
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                dismissLoading();
                ToastUtils.show(message);
            }
        });
    }
}
