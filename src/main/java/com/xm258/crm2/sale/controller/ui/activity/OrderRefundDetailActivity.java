/*
 * Shows one order refund in a read-only form and offers a single toolbar action chosen by the
 * refund's approve status. onCreate registers with the form and order data managers and reads the
 * refund passed in the intent. It then reloads that refund by id through refreshCallback and loads
 * the field layout of form 7 through fieldListener. Each reload copies the bean into formValues
 * and the fragment and rebuilds the toolbar item, and onClick dispatches on the same status to
 * edit, delete, the operation list or the approval dialog. Order-refund change events trigger a
 * reload, form field increment events refetch the fields, and both listeners are dropped in
 * onDestroy.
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
import com.xm258.crm2.sale.controller.ui.fragment.OrderRefundDetailFragment;
import com.xm258.crm2.sale.interfaces.notify.OrderRefundChangeListener;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.model.bean.OrderRefundBean;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.utils.SalePermissionChecker;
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

public class OrderRefundDetailActivity extends FormTypeActivity implements View.OnClickListener,
        OrderRefundChangeListener,FormFieldIncrementListener {

    /**
     * Intent keys written by start and read back in readIntentExtras; both sides use these same
     * static fields, so changing one value changes both.
     */
    public static  String extraOrderRefund = "";
    public static String extraIsOwner = "is_owner";
    public static String extraCanInvalid = "CAN_INVALID";

    protected OrderRefundDetailFragment detailFragment;

    protected  OrderRefundBean refundBean;

    protected  boolean isOwner;

    /**
     * Copied from the bean on every successful reload; updateRightItem and onClick both switch on
     * it, so the toolbar item and the action it runs always follow the same status.
     */
    protected  int approveStatus;

    /**
     * Read from the intent with a default of 0, so a caller that leaves it out never meets the
     * canInvalid == 1 condition for status 4.
     */
    protected  int canInvalid;

    protected CRMListDialog listDialog;

    protected Map<String, Object> formValues = new HashMap<>();

    protected List<FormFieldModel> formFields = new ArrayList<FormFieldModel>();

    /**
     * Form id used both to load fields and to filter field increment broadcasts in
     * onFormFieldIncrementSuccess.
     */
    protected int formId = 7;

    /**
     * Rows of the operation dialog; itemClickListener looks up the tapped row by position in this
     * list, so it must be the same list handed to listDialog.
     */
    protected List<ListDialogModel> dialogModels = new ArrayList<>();

    /**
     * The refund goes in as a Serializable extra; onCreate needs its id at once, because
     * loadRefund fetches by refundBean.id.
     */
    public static void start(Context context,boolean isOwner,OrderRefundBean refund, int canInvalid) {
        Intent intent = new Intent(context, OrderRefundDetailActivity.class);
        intent.putExtra(extraOrderRefund, refund);
        intent.putExtra(extraIsOwner, isOwner);
        intent.putExtra(extraCanInvalid, canInvalid);
        context.startActivity(intent);
    }

    @Override
    protected FormFragment createFormFragment() {
        return  new OrderRefundDetailFragment();
    }

    @Override
    protected boolean needApprovalDialog() {
        // Returning true goes with the uses of approvalDialog in onClick and in the operation
        // list; the text confirmed there comes back through onDialogConfirm.
        return  true;
    }

    @Override
    protected String setApproveTitle() {
        return "作废原因(必填)";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        // The order matters: the fragment must be fetched before any callback binds data into it,
        // and the intent must be read before loadRefund dereferences refundBean.
        registerListeners();
        initFragment();
        readIntentExtras();
        loadRefund(refreshCallback);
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

    protected void registerListeners() {
        FormManager.getInstance().getFormDataManager().register(this);
        OrderDataManager.getInstance().register(this);
    }

    private void initFragment() {
        detailFragment = (OrderRefundDetailFragment) getFormFragment();
        // Permission type 1 by default; a subclass changes it by overriding getFragmentType.
        detailFragment.setPermissionType(getFragmentType());
    }


    protected int getFragmentType() {
        return 1;
    }

    private void readIntentExtras() {
        refundBean = (OrderRefundBean) getIntent().getSerializableExtra(extraOrderRefund);
        isOwner = getIntent().getBooleanExtra(extraIsOwner,false);
        canInvalid = getIntent().getIntExtra(extraCanInvalid,0);
    }

    private void bindRefundData() {
        // A null bean returns early and leaves approveStatus and the form as they were.
        if (refundBean == null) return;
        approveStatus = refundBean.approve_status;
        detailFragment.bindRefundBean(refundBean);
        // The bean is flattened to a field map and customer_id and order_no are added on top;
        // removeAllValues runs first so fields missing from the new bean keep no stale values.
        formValues = SaleUtils.toFieldMap(refundBean);
        formValues.put("customer_id", refundBean.customer_id);
        formValues.put("order_no", refundBean.order_no);
        detailFragment.removeAllValues();
        detailFragment.setupDefaultValues(formValues);
    }

    private void updateRightItem() {
        setTitle("");
        String rightText = "";
        // Each handled status has its own condition: 4 needs the current user to be the refund's
        // last updater and canInvalid == 1, 1 and 3 need ownership or edit permission, 2 needs the
        // last updater, and 7 needs ownership or delete permission.
        switch (approveStatus) {

            case 4: {
                if (refundBean.getUpdate_uid() == UserManager.getInstance().getUserId() &&
                        canInvalid == 1) {
                    rightText = "";
                }
                break;
            }

            case 1:
            case 3: {
                if (isOwner || canEdit()) {
                    rightText = "";
                }
                break;
            }
            case 2: {
                if (refundBean.getUpdate_uid() == UserManager.getInstance().getUserId()) {
                    rightText = "";
                }
                break;
            }


            case 7: {
                if (isOwner || canDelete()) {
                    rightText = "";
                }
                break;
            }
        }

        // Registered with this as click listener, so taps on the item reach onClick.
        addRightItemText(rightText, this);
    }



    private void loadFormFields() {
        FormManager.getInstance().getFormDataManager().getFieldByFormId(formId, fieldListener);
    }

    private DMListener<List<DBFormField>> fieldListener = new DMListener<List<DBFormField>>() {

        @Override
        public void onFinish(List<DBFormField> fields) {
            // A null or empty result leaves the previously loaded fields in place.
            if (!ListUtils.isEmpty(fields)) {
                formFields.clear();
                for (DBFormField field : fields) {
                    // Fields of type order and receive_time are left out of the detail form; all
                    // others are converted and kept in server order.
                    if (field.getField_type().equals("order")||field.getField_type().equals("receive_time") ) {
                        continue;
                    }
                    formFields.add(FormUtils.dbFormFieldToFormFieldModel(field));
                }
                detailFragment.setFieldModels(formFields);
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Same status mapping as updateRightItem: 1 and 3 open the edit page, 7 asks to delete, 2
        // lists the operations and 4 shows the approval dialog; any other status does nothing.
        switch (approveStatus) {
            case 1:
            case 3:{
                OrderRefundDetailActivity.this.openEditPage();
                break;
            }
            case 7:
               OrderRefundDetailActivity.this.showDeleteDialog();
                break;
            case 2:
                OrderRefundDetailActivity.this.showOperationDialog();
                break;
            case 4:
                approvalDialog.show();
                break;

        }
    }


    protected  void cancelApproval(){
        showLoading();
        // Sends status 7 for this refund id; success closes the screen, failure hides the loading
        // indicator and shows the error text.
        OrderDataManager.getInstance().changeApprovalStatus(refundBean.id, 7, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                ToastUtils.show("审批撤销成功");
                finish();
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                dismissLoading();
                ToastUtils.show(error);
            }
        });
    }


    private void showOperationDialog() {
        // The rows and the dialog are rebuilt on each call, so the click listener always reads the
        // list that is on screen.
        dialogModels = SaleTabUtils.getOperationModels();
        listDialog = new CRMListDialog(this);
        listDialog.setModels(dialogModels);
        listDialog.setOnItemClickListener(itemClickListener);
        listDialog.show();
    }

    private CRMListDialog.DialogOnItemCLickListener itemClickListener = new CRMListDialog.DialogOnItemCLickListener() {
        @Override
        public void onItemClick(int position) {
            if (listDialog != null) {
                // Matching is on row text, so only rows reading 撤回 or 作废 start an action; the
                // dialog is dismissed for any row tapped.
                switch (dialogModels.get(position).textContent){
                    case "撤回":
                       cancelApproval();
                        break;
                    case "作废":
                        approvalDialog.show();
                        break;
                }
                listDialog.dismiss();
            }
        }
    };

    protected  void openEditPage(){
        OrderRefundEditActivity.start(OrderRefundDetailActivity.this, refundBean);
    }

    @Override
    protected void onDialogConfirm(String reason) {
        voidOrder(reason);
    }

    protected void voidOrder(String reason) {
        showLoading();
        // The refund id, the value 7 and the reason are passed together; as in cancelApproval,
        // only success closes the screen.
        OrderDataManager.getInstance().invalidateOrder(refundBean.id, 7,
                reason, new DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        dismissLoading();
                        ToastUtils.show("订单退款作废成功");
                        finish();
                    }

                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        dismissLoading();
                        ToastUtils.show(error);
                    }
                });
    }

    private void showDeleteDialog() {
        c dialog = CommonUtils.showTipDialog(this, "是否删除退款");
        dialog.a(false);
        dialog.btnText(new String[]{"取消", "确定"});
        // The first button only dismisses; the second dismisses and then starts deleteRefund.
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{dialog::dismiss, () -> {
            dialog.dismiss();
            deleteRefund();
        }});
    }

    protected void deleteRefund() {
        showLoading();
        OrderDataManager.getInstance().deleteRefund(refundBean.id, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                ToastUtils.show("订单退款删除成功");
                finish();
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                dismissLoading();
                ToastUtils.show(error);
            }
        });
    }


    @Override
    public void onFormFieldIncrementSuccess(Long success) {
        // Only a broadcast for this screen's form id refetches fields, and the result goes through
        // the same fieldListener as the first load.
        if (formId == success) {
            FormManager.getInstance().getFormDataManager().getFieldByFormId(success, false, fieldListener);
        }
    }

    @Override
    public void onOrderRefundChangeSuccess() {
        // Any order refund change reloads this refund, which rebinds the form and rebuilds the
        // toolbar item.
        loadRefund(refreshCallback);
    }

    protected void loadRefund(DataCallback<OrderRefundBean> callback){
        // The loading indicator shown here is hidden by the callback on both success and failure;
        // refundBean must already be set.
        showLoading();
        OrderDataManager.getInstance().getRefund(refundBean.id,callback);
    }

    private DataCallback<OrderRefundBean> refreshCallback = new DataCallback<OrderRefundBean>() {
        @Override
        public void onSuccess(OrderRefundBean data) {
            // The fetched bean replaces the copy from the intent before binding, so approveStatus
            // and the toolbar follow the server's data.
            refundBean = data;
            bindRefundData();
            updateRightItem();
            dismissLoading();
        }

        @Override
        public void onFail(String error) {
            super.onFail(error);
            dismissLoading();
        }
    };

    protected  boolean canEdit(){
      return  SalePermissionChecker.canEdit(getBusinessType());
    }

    protected  boolean canDelete(){
        return  SalePermissionChecker.canDelete(getBusinessType());
    }

    /**
     * Business type 1 feeds both canEdit and canDelete; subclasses can override it to check other
     * permissions.
     */
    protected   int getBusinessType(){
        return  1;
    }
}
