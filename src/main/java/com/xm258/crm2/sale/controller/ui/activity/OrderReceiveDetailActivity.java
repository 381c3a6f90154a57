/*
 * Shows one order receipt read-only in a form fragment and offers a single title-bar action that
 * depends on its approval status. onCreate registers with the form and order data managers, binds
 * the fragment, reads the bean passed by start, then asks for both the server copy of the receipt
 * and the form's field list. detailCallback stores the fresh bean, pushes its values into the
 * fragment and rebuilds the right item. A tap on that item is dispatched on the same approveStatus
 * to edit, withdraw or void, or to delete. Later change notifications reload the data, and
 * onDestroy unregisters both managers.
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
import com.xm258.crm2.sale.controller.ui.fragment.OrderReceiveDetailFragment;
import com.xm258.crm2.sale.interfaces.notify.OrderReceiveChangeListener;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.model.bean.OrderReceiveBean;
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

/**
 * Description :订单回款详情 <BR>
 */

public class OrderReceiveDetailActivity extends FormTypeActivity implements View.OnClickListener,
        OrderReceiveChangeListener, FormFieldIncrementListener {

    /**
     * These keys pair start with readIntent, so any change must be made on both sides or the
     * extras are read back as their defaults.
     */
    public static String EXTRA_ORDER = "";
    public static String EXTRA_IS_OWNER = "is_owner";
    public static String EXTRA_CAN_INVALID = "CAN_INVALID";

    /**
     * Taken from the base class in initFragment; the cast holds because createFormFragment returns
     * an OrderReceiveDetailFragment.
     */
    protected OrderReceiveDetailFragment fragment;
    protected OrderReceiveBean orderReceive;
    protected boolean isOwner;
    /**
     * Copied from the loaded bean in fillData; updateRightItem and onClick both switch on it, so
     * the label shown and the action taken stay in step.
     */
    protected int approveStatus;
    protected CRMListDialog actionDialog;
    /**
     * Read with a default of 0 when the extra is absent; only the value 1 unlocks the void action
     * for an approved receipt.
     */
    protected int canInvalid;

    /**
     * Replaced wholesale on every fillData, not merged.
     */
    protected Map<String, Object> defaultValues = new HashMap<>();

    /**
     * Rebuilt by fieldListener each time fields arrive, without the order and receive_time fields.
     */
    protected List<FormFieldModel> formFields = new ArrayList<>();

    /**
     * Used both to request the field list and to filter increment notifications in
     * onFormFieldIncrementSuccess.
     */
    protected int formId = 5;

    /**
     * itemClickListener indexes this list by position, so it must be the same list that was handed
     * to actionDialog.setData.
     */
    protected List<ListDialogModel> dialogModels = new ArrayList<>();

    public static void start(Context ctx, boolean isOwner, OrderReceiveBean receive, int canInvalid) {
        Intent intent = new Intent(ctx, OrderReceiveDetailActivity.class);
        intent.putExtra(OrderReceiveDetailActivity.EXTRA_ORDER, receive);
        intent.putExtra(OrderReceiveDetailActivity.EXTRA_IS_OWNER, isOwner);
        intent.putExtra(OrderReceiveDetailActivity.EXTRA_CAN_INVALID, canInvalid);
        ctx.startActivity(intent);
    }

    @Override
    protected FormFragment createFormFragment() {
        return new OrderReceiveDetailFragment();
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        registerListeners();
        initFragment();
        readIntent();
        loadDetail(detailCallback);
        loadFormFields();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterListeners();
    }

    protected void unregisterListeners() {
        FormManager.getInstance().getFormDataManager().unregister(this);
        OrderDataManager.getInstance().unregister(this);
    }

    protected void registerListeners() {
        FormManager.getInstance().getFormDataManager().register(this);
        OrderDataManager.getInstance().register(this);
    }

    private void initFragment() {
        fragment = (OrderReceiveDetailFragment) getFormFragment();
        fragment.setPermissionType(getFragmentType());
    }

    /**
     * Passed to the fragment as its permission type.
     */
    protected int getFragmentType() {
        return 1;
    }

    private void readIntent() {
        orderReceive = (OrderReceiveBean) getIntent().getSerializableExtra(EXTRA_ORDER);
        isOwner = getIntent().getBooleanExtra(EXTRA_IS_OWNER, false);
        canInvalid = getIntent().getIntExtra(EXTRA_CAN_INVALID, 0);
    }

    /**
     * Does nothing when the bean is null. Old values are cleared before the new defaults are set,
     * so a reload after a change shows no stale entries. customer_id is added on top of the map
     * built from the bean.
     */
    private void fillData() {
        if (orderReceive != null) {
            approveStatus = orderReceive.approve_status;
            fragment.bindReceiveBean(orderReceive);
            defaultValues = SaleUtils.toFieldMap(orderReceive);
            defaultValues.put("customer_id", orderReceive.customer_id);
            fragment.removeAllValues();
            fragment.setupDefaultValues(defaultValues);
        }
    }

    /**
     * The status alone picks the branch, and the user check narrows it. Status 2 needs the current
     * user to be the receipt's last updater. Status 4 also needs canInvalid == 1. Statuses 1, 3
     * and 7 accept either ownership or the matching permission. addRightItemText is reached in
     * every case.
     */
    private void updateRightItem() {
        String rightText = "";

        setTitle("");

        // approveStatus: 1/3 editable, 2 approving, 4 approved, 7 nullified
        switch (approveStatus) {
        case 1:
        case 3:
            if (isOwner || canEdit()) {
                rightText = "";
            }
            break;
        case 2:
            if (orderReceive.getUpdate_uid() == UserManager.getInstance().getUserId()) {
                rightText = "";
            }
            break;
        case 4:
            if (orderReceive.getUpdate_uid() == UserManager.getInstance().getUserId() && canInvalid == 1) {
                rightText = "";
            }
            break;
        case 7:
            if (isOwner || canDelete()) {
                rightText = "";
            }
            break;
        default:
            rightText = "";
            break;
        }

        addRightItemText(rightText, this);
    }

    private void loadFormFields() {
        FormManager.getInstance().getFormDataManager().getFieldByFormId(formId, fieldListener);
    }

    @Override
    public void onClick(View v) {
        // Statuses outside the five listed cases do nothing on tap.
        switch (approveStatus) {

        case 1:
        case 3:
            goEdit();
            break;
        case 2:
            showActionDialog();
            break;
        case 4:
            approvalDialog.show();
            break;
        case 7:
            showDeleteConfirm();
            break;
        }
    }

    /**
     * On success the screen closes; on failure it stays open and shows the server message.
     */
    protected void cancelApproval() {
        showLoading();
        OrderDataManager.getInstance().changeApprovalStatus(orderReceive.id, 5,
                new DataCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissLoading();
                        ToastUtils.show("审批撤销成功");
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

    private void showActionDialog() {
        // The models are fetched again on each open, so positions always match what the dialog
        // lists.
        dialogModels = SaleTabUtils.getApprovingActions();
        actionDialog = new CRMListDialog(this);
        actionDialog.setData(dialogModels);
        actionDialog.setOnItemClickListener(itemClickListener);
        actionDialog.show();
    }

    private CRMListDialog.DialogOnItemCLickListener itemClickListener =
            new CRMListDialog.DialogOnItemCLickListener() {

                @Override
                public void onItemClick(int position) {
                    if (actionDialog != null) {
                        // Matches on the tapped entry's label text. Withdraw calls cancelApproval,
                        // and void opens the base approvalDialog, whose confirmation comes back
                        // through onDialogConfirm. The dialog is dismissed in every case.
                        switch (dialogModels.get(position).textContent) {
                        case "撤回":
                            cancelApproval();
                            break;
                        case "作废":
                            approvalDialog.show();
                            break;
                        }
                        actionDialog.dismiss();
                    }
                }
            };

    protected void goEdit() {
        OrderReceiveEditActivity.start(this, orderReceive);
    }

    @Override
    protected void onDialogConfirm(String text) {
        abandonOrder(text);
    }

    /**
     * Closes the screen only on success; a failure leaves the receipt shown with the message.
     */
    protected void abandonOrder(String reason) {
        showLoading();
        OrderDataManager.getInstance().invalidateOrder(orderReceive.id, 5,
                reason, new DataCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissLoading();
                        ToastUtils.show("订单回款作废成功");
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

    private void showDeleteConfirm() {
        c tipDialog = CommonUtils.showTipDialog(this, "是否删除回款");
        tipDialog.a(false);
        tipDialog.btnText(new String[]{
                });
        tipDialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{

                });
    }

    /**
     * Same result handling as the other actions: finish on success, toast the message on failure.
     */
    protected void deleteOrder() {
        showLoading();
        OrderDataManager.getInstance().deleteReceive(orderReceive.id, new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                dismissLoading();
                ToastUtils.show("订单回款删除成功");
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

    @Override
    public void onFormFieldIncrementSuccess(Long formId) {
        // Reloads only when the notified form is this one; any other form id is ignored.
        if (this.formId == formId) {
            FormManager.getInstance().getFormDataManager().getFieldByFormId(formId, false, fieldListener);
        }
    }

    @Override
    public void onOrderReceiveChangeSuccess() {
        loadDetail(detailCallback);
    }

    /********************
     * 数据库监听
     *******************/

    private DMListener<List<DBFormField>> fieldListener = new DMListener<List<DBFormField>>() {

        @Override
        public void onFinish(List<DBFormField> results) {
            onFieldsLoaded(results);
        }

        public void onFieldsLoaded(List<DBFormField> results) {
            // An empty or null result leaves the previously shown fields in place rather than
            // clearing them.
            if (!ListUtils.isEmpty(results)) {
                formFields.clear();

                for (DBFormField dbFormField : results) {
                    if (!dbFormField.getField_name().equals("order")
                            && !dbFormField.getField_name().equals("receive_time")) {
                        formFields.add(FormUtils.dbFormFieldToFormFieldModel(dbFormField));
                    }
                }

                fragment.setFieldModels(formFields);
            }
        }

    };

    /********************
     * 网络监听
     *******************/

    protected void loadDetail(DataCallback<OrderReceiveBean> callback) {
        showLoading();
        // Uses the id of the bean the activity was started with, so it fails if that extra was
        // missing.
        OrderDataManager.getInstance().getReceive(orderReceive.id, callback);
    }

    //通用回调
    private DataCallback<OrderReceiveBean> detailCallback = new DataCallback<OrderReceiveBean>() {
        @Override
        public void onSuccess(OrderReceiveBean o) {
            onDetailLoaded(o);
        }

        public void onDetailLoaded(OrderReceiveBean o) {
            // The server copy replaces the passed bean. fillData must precede updateRightItem,
            // because the latter reads the approveStatus that fillData sets.
            orderReceive = o;
            fillData();
            updateRightItem();
            dismissLoading();
        }

        @Override
        public void onFail(String msg) {
            super.onFail(msg);
            dismissLoading();
        }
    };

    protected boolean canEdit() {
        // Both permission checks use getModuleType, so a subclass changing that value changes
        // both.
        return SalePermissionChecker.hasEditPermission(getModuleType());
    }

    protected boolean canDelete() {
        return SalePermissionChecker.hasDeletePermission(getModuleType());
    }

    protected int getModuleType() {
        return 1;
    }
}
