/*
 * Shows a single order invoice in a form and offers actions that depend on its approval status.
 * onCreate registers for form-field and invoice-change notifications, reads the invoice, owner
 * flag and invalidation flag from the intent, re-fetches the invoice by id, and loads the fields
 * of form 6. Each loaded invoice sets approveStatus, which decides both whether the title-bar item
 * gets a title and what a click does: edit for 1 and 3, an action list for 2, the void-reason
 * dialog for 4, and a delete prompt for 7. Voiding goes through the base class's approvalDialog,
 * whose confirmation arrives in onDialogConfirm. Any invoice change notification reloads and
 * rebinds the screen.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.flyco.dialog.d.c;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.fragment.OrderInvoiceDetailFragment;
import com.xm258.crm2.sale.interfaces.notify.OrderInvoiceChangeListener;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.model.bean.OrderInvoiceBean;
import com.xm258.crm2.sale.utils.SalePermissionChecker;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.view.dialog.CRMListDialog;
import com.xm258.crm2.sale.view.dialog.ListDialogModel;
import com.xm258.form.controller.activity.FormTypeActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.interfaces.FormFieldIncrementListener;
import com.xm258.form.manager.FormManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.user.UserManager;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderInvoiceDetailActivity extends FormTypeActivity implements View.OnClickListener, OrderInvoiceChangeListener, FormFieldIncrementListener {

    /**
     * Extra keys shared by start and readIntentExtras; both must use the same keys for the values
     * to arrive.
     */
    public static String invoiceKey = "";
    public static String isOwnerKey = "is_owner";
    public static String canInvalidKey = "CAN_INVALID";
    protected boolean isOwner;
    /**
     * 1 means this user may void an approved invoice (status 4); it is checked together with being
     * its last updater.
     */
    protected int canInvalid;
    /**
     * Copied from each loaded invoice; read by both updateRightItem and onClick.
     */
    protected int approveStatus;
    protected OrderInvoiceBean invoice;
    protected Map<String,Object> defaultValues = new HashMap<>();
    protected List<FormFieldModel> formModels = new ArrayList<>();
    protected OrderInvoiceDetailFragment fragment;
    /**
     * Form definition id used for field loading and for filtering increment notifications.
     */
    protected int formId = 6;
    protected CRMListDialog actionDialog;
    protected List<ListDialogModel> dialogModels = new ArrayList<>();

    /**
     * The invoice is required: loadInvoice reads its id right after creation.
     */
    public static void start(Context from,boolean isOwner,OrderInvoiceBean invoice,int canInvalid){
        Intent intent = new Intent(from,OrderInvoiceDetailActivity.class);
        intent.putExtra(invoiceKey,invoice);
        intent.putExtra(isOwnerKey,isOwner);
        intent.putExtra(canInvalidKey,canInvalid);
        from.startActivity(intent);
    }

    @Override
    protected boolean needApprovalDialog() {
        return true;
    }

    @Override
    protected String setApproveTitle() {
        return "作废原因(必填)";
    }

    @Override
    protected FormFragment createFormFragment() {
        return new OrderInvoiceDetailFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragment is set up and the extras are read before loadInvoice, because the callback
        // binds into the fragment and the request uses the invoice id from the intent.
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        registerListeners();
        initFormFragment();
        readIntentExtras();
        loadInvoice(invoiceCallback);
        loadFormFields();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterListeners();
    }

    protected void unregisterListeners(){
        FormManager.getInstance().getFormDataManager().unregister(this);
        OrderDataManager.getInstance().unregister(this);
    }

    /**
     * Registration with OrderDataManager is what delivers onOrderInvoiceChangeSuccess.
     */
    protected void registerListeners(){
        FormManager.getInstance().getFormDataManager().register(this);
        OrderDataManager.getInstance().register(this);
    }

    private void initFormFragment(){
        this.fragment = (OrderInvoiceDetailFragment)getFormFragment();
        fragment.setPermissionType(getInvoiceFormType());
    }

    protected int getInvoiceFormType(){
        return 1;
    }

    private void readIntentExtras(){
        this.invoice = (OrderInvoiceBean)getIntent().getSerializableExtra(invoiceKey);
        this.isOwner = getIntent().getBooleanExtra(isOwnerKey,false);
        this.canInvalid = getIntent().getIntExtra(canInvalidKey , 0);
    }

    //绑定订单发票到表单
    private void bindInvoiceData(){
        // A null invoice leaves the form untouched. customer_id is put in explicitly after
        // toFieldMap, replacing whatever the map held under that key.
        if(invoice != null){
            this.approveStatus = invoice.approve_status;
            fragment.setInvoice(invoice);
            this.defaultValues = SaleUtils.toFieldMap(invoice);
            //添加默认值
            this.defaultValues.put("customer_id",invoice.customer_id);
            fragment.removeAllValues();
            fragment.setupDefaultValues(defaultValues);
        }
    }

    /**
     * Chooses a title per status, assigning it only when that case's condition holds: 1 or 3 need
     * owner or withdraw permission, 7 needs owner or delete permission, 2 needs the current user
     * to be the last updater, and 4 also needs canInvalid equal to 1. The item is then always
     * added with this as its click handler.
     */
    private void updateRightItem(){
        String rightItemTitle = "";
        this.setTitle("");
        switch (this.approveStatus){
            case 1:
            case 3:
                if (!isOwner && !canWithdraw()) {
                    break;
                }
                rightItemTitle = "";
                break;
            case 7:
                if(!isOwner && !canDelete()){
                    break;
                }
                rightItemTitle = "";
                break;
            case 2:
                if(this.invoice.getUpdate_uid() == UserManager.getInstance().getUserId()){
                    rightItemTitle = "";
                }
                break;
            case 4:
                if(this.invoice.getUpdate_uid() == UserManager.getInstance().getUserId() && canInvalid == 1){
                    rightItemTitle = "";
                }
                break;
            default:
                rightItemTitle = "";
                break;
        }
        addRightItemText(rightItemTitle,this);
    }

    private void loadFormFields(){
        FormManager.getInstance().getFormDataManager().getFieldByFormId(formId,fieldListener);
    }


    @Override
    public void onClick(View v) {
        // Branches on the same statuses as updateRightItem, so the title choice and the click
        // action stay paired.
        switch (this.approveStatus){
            case 1:
            case 3:
                editInvoice();
                break;
            case 2:
                showActionDialog();
                break;
            case 4:
                //弹出输入框
                this.approvalDialog.show();
                break;
            case 7:
                //弹出确认框
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

    //撤回订单发票审批
    protected void withdrawApproval(){
        showLoading();
        OrderDataManager.getInstance().changeApprovalStatus(this.invoice.id, 6, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                dismissLoading();

                ToastUtils.show("审批撤销成功");

                OrderInvoiceDetailActivity.this.finish();
            }

            @Override
            public void onFail(String errorDetail) {
                super.onFail(errorDetail);
                dismissLoading();

                ToastUtils.show(errorDetail);
            }
        });
    }

    /**
     * Rebuilds the items on every call and keeps them in dialogModels so that the item click
     * handler indexes the same list that is on screen.
     */
    protected void showActionDialog(){
        dialogModels = SaleTabUtils.getDialogItems();
        actionDialog = new CRMListDialog(this);
        actionDialog.setItems(dialogModels);
        actionDialog.setOnItemClickListener(itemClickListener);
        actionDialog.show();
    }

    /**
     * Chooses the action by the item's text, so it relies on SaleTabUtils using exactly these
     * labels. Any other text does nothing, but the dialog is still dismissed.
     */
    private CRMListDialog.DialogOnItemCLickListener itemClickListener = new CRMListDialog.DialogOnItemCLickListener() {
        @Override
        public void onItemClick(int index) {
            if(actionDialog != null){
                ListDialogModel model = dialogModels.get(index);
                switch (model.textContent){
                    case "撤回":
                        withdrawApproval();
                        break;
                    case "作废":
                        approvalDialog.show();
                        break;
                    default:
                        break;
                }
                actionDialog.dismiss();
            }
        }
    };

    //进入订单开票编辑
    protected void editInvoice(){
        OrderInvoiceEditActivity.start(this,this.invoice);
    }


    @Override
    protected void onDialogConfirm(String reason) {
        //作废订单开票
        invalidateInvoice(reason);
    }

    //作废订单开票
    protected void invalidateInvoice(String content){
        showLoading();
        OrderDataManager.getInstance().invalidateOrder(this.invoice.id, 6, content, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                dismissLoading();

                ToastUtils.show("订单开票作废成功");

                OrderInvoiceDetailActivity.this.finish();
            }

            @Override
            public void onFail(String errorDetail) {
                super.onFail(errorDetail);
                dismissLoading();

                ToastUtils.show(errorDetail);
            }
        });
    }

    /**
     * Confirmation prompt shown for status 7 clicks.
     */
    private void showDeleteDialog(){
        c dialog = CommonUtils.showTipDialog(this,"是否删除开票");
        dialog.a(false);
        dialog.btnText(new String[]{});

        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{});
    }

    //删除订单开票
    protected void deleteInvoice() {
        showLoading();
        OrderDataManager.getInstance().deleteInvoice(this.invoice.id, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                dismissLoading();

                ToastUtils.show("订单开票删除成功");

                OrderInvoiceDetailActivity.this.finish();
            }

            @Override
            public void onFail(String errorDetail) {
                super.onFail(errorDetail);
                dismissLoading();

                ToastUtils.show(errorDetail);
            }

        });
    }

    /**
     * Rebuilds the visible field list from a non-empty result, skipping fields of type order and
     * the invoice_time field. For example, [customer_id (type order), amount, invoice_time,
     * remark] becomes [amount, remark]. An empty or null result keeps the previous list.
     */
    private DMListener<List<DBFormField>> fieldListener = new DMListener<List<DBFormField>>() {
        @Override
        public void onFinish(List<DBFormField> object) {
            handleFields(object);
        }

        public void handleFields(List<DBFormField> fields) {
            if (!ListUtils.isEmpty(fields)) {

                //更新视图
                formModels.clear();
                for (DBFormField formField : fields) {
                    if (formField.getField_type().equals("order") || formField.getField_name().equals("invoice_time")) {

                    } else {
                        FormFieldModel fieldModel = FormUtils.dbFormFieldToFormFieldModel(formField);
                        formModels.add(fieldModel);
                    }
                }
                fragment.setFieldModels(formModels);
            }
        }
    };

    /**
     * Reacts only to updates for form 6, re-fetching with the false flag through the same
     * listener.
     */
    @Override
    public void onFormFieldIncrementSuccess(Long formId) {
        if (OrderInvoiceDetailActivity.this.formId == formId) {
            //当字段更新成功后，需要更新界面
            FormManager.getInstance().getFormDataManager().getFieldByFormId(formId, false, fieldListener);
        }
    }

    @Override
    public void onOrderInvoiceChangeSuccess() {
        //重新加载订单开票
        loadInvoice(invoiceCallback);
    }

    /**
     * Shared by onCreate and change notifications. bindInvoiceData must run before updateRightItem
     * because it sets the approveStatus that updateRightItem reads. On failure only the loading
     * indicator is hidden, and the previous invoice stays bound.
     */
    private DataCallback<OrderInvoiceBean> invoiceCallback = new DataCallback<OrderInvoiceBean>() {
        @Override
        public void onSuccess(OrderInvoiceBean object) {
            handleInvoice(object);
        }

        public void handleInvoice(OrderInvoiceBean loaded){
            OrderInvoiceDetailActivity.this.invoice = loaded;
            //刷新
            OrderInvoiceDetailActivity.this.bindInvoiceData();
            //更新右边的按钮
            OrderInvoiceDetailActivity.this.updateRightItem();
            //隐藏loading
            OrderInvoiceDetailActivity.this.dismissLoading();
        }

        @Override
        public void onFail(String errorDetail) {
            super.onFail(errorDetail);
            dismissLoading();

        }
    };

    /**
     * Shows loading before the request; the callback passed in must dismiss it, as invoiceCallback
     * does on both outcomes.
     */
    protected void loadInvoice(DataCallback<OrderInvoiceBean> callback){
        showLoading();

        OrderDataManager.getInstance().getInvoice(invoice.id, callback);
    }

    protected boolean canWithdraw(){
        // Permission is checked for the type from getInvoiceType, which subclasses can override.
        return SalePermissionChecker.canWithdraw(getInvoiceType());
    }

    protected boolean canDelete(){
        return SalePermissionChecker.canDelete(getInvoiceType());
    }

    protected int getInvoiceType(){
        return 1;
    }
}
