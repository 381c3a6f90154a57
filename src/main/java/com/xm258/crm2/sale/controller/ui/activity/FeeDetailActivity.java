/*
 * Shows one fee read-only in a form fragment and offers the actions allowed by its approval
 * status, the user's ownership and two operation permissions. onCreate registers for approval and
 * fee-change callbacks, reads the fee id, prepares the fragment and starts an asynchronous load;
 * every load result rebuilds the fields and the right-side menu. Menu choices open the edit
 * screen, start the approval picker or open the abandon, revoke and delete dialogs. Submitting an
 * approval, abandoning it and an edit notification from FeeDataManager all reload the fee, so
 * status and menu stay current.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;

import com.flyco.dialog.d.c;
import com.google.gson.Gson;
import com.xm258.R;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.interfaces.DebouncedClickListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.fragment.FeeDetailFragment;
import com.xm258.crm2.sale.interfaces.notify.FeeChangeListener;
import com.xm258.crm2.sale.manager.dataManager.FeeDataManager;
import com.xm258.crm2.sale.model.bean.ApprovalCopyMan;
import com.xm258.crm2.sale.model.bean.ApprovalData;
import com.xm258.crm2.sale.model.bean.ApproveDataBean;
import com.xm258.crm2.sale.model.bean.FeeBean;
import com.xm258.crm2.sale.model.request.FeeApproveAddRequest;
import com.xm258.crm2.sale.utils.SalePermissionChecker;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.view.dialog.CRMListDialog;
import com.xm258.crm2.sale.view.dialog.ListDialogModel;
import com.xm258.form.controller.activity.FormTypeActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.model.FormRadioFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.user.UserManager;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.oa.controller.activity.ShenPiVerifyActivity;
import com.xm258.workspace.oa.impl.OnConfigApprovalDataForCRMListener;
import com.xm258.workspace.oa.model.ApprovalDataManager;
import com.xm258.workspace.oa.model.bean.ApprovalDetailOrCreateBean;
import com.xm258.workspace.oa.view.helper.ApprovalDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeeDetailActivity extends FormTypeActivity implements FeeChangeListener, OnConfigApprovalDataForCRMListener {

    /**
     * Action list dialog, recreated on every menu click.
     */
    private CRMListDialog actionDialog;
    /**
     * Menu entries for the current fee; set to null at the start of a load result and rebuilt in
     * setupRightMenu.
     */
    private List<ListDialogModel> actionItems;
    private ArrayList<FormFieldModel> formFieldModels = new ArrayList<>();
    /**
     * Must match the request code checked in onActivityResult.
     */
    public static int APPROVAL_REQUEST_CODE = 101;

    private long feeId;
    /**
     * When true no action menu is built.
     */
    private boolean readOnly = false;
    // 进入页面后 是否是拥有者
    private boolean isOwner = false;
    public static String EXTRA_READ_ONLY = "";
    private FeeDetailFragment detailFragment;
    private FeeBean feeBean;
    /**
     * Created lazily by the first submit action and then reused, so approvers saved by an earlier
     * onActivityResult carry over.
     */
    private ApprovalDetailOrCreateBean approvalBean;

    /**
     * Launch helper; the id and read-only flag are read back by readIntentExtras.
     */
    public static void start(Context from, long feeId, boolean readOnly) {
        Intent intent = new Intent(from, FeeDetailActivity.class);
        intent.putExtra("", feeId);
        intent.putExtra(EXTRA_READ_ONLY, readOnly);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        registerListeners();
        readIntentExtras();
        initFragment();
        loadFee();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterListeners();
    }

    protected void registerListeners() {
        ApprovalDataManager.getInstance().register(this);
        FeeDataManager.getInstance().register(this);
    }

    protected void unregisterListeners() {
        ApprovalDataManager.getInstance().unregister(this);
        FeeDataManager.getInstance().unregister(this);
    }

    @Override
    protected FormFragment createFormFragment() {
        return new FeeDetailFragment();
    }

    /**
     * Missing extras give fee id -1 and read-only false.
     */
    protected void readIntentExtras() {
        feeId = getIntent().getLongExtra("", -1);
        readOnly = getIntent().getBooleanExtra(EXTRA_READ_ONLY, false);
    }

    protected void initFragment() {
        // The fragment is made non-editable, so values are shown but not changed here.
        detailFragment = (FeeDetailFragment) getFormFragment();
        detailFragment.setPermissionType(1);
        detailFragment.mEditable = false;
    }

    protected void loadFee() {
        // Requests the fee asynchronously; failure only shows the message and leaves the current
        // view as it is.
        FeeDataManager.getInstance().getFeeDetail(feeId, new DataCallback() {

            @Override
            public void onSuccess(Object feeBean) {
                applyFee((FeeBean) feeBean);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.show(msg);
            }

            // Applies a loaded fee: default values come from the bean's model map, the menu is
            // rebuilt, and only the display fields from its form rule become field models. The
            // field whose name matches the checked name also supplies the fee type names. A null
            // bean leaves feeBean null and actionItems null, so a menu click then reports no
            // actions.
            public void applyFee(FeeBean bean) {
                actionItems = null;
                feeBean = bean;
                if (feeBean != null) {
                    detailFragment.setDefaultValues(bean.getModelMap());
                    detailFragment.setFee(bean);
                    setupRightMenu();
                    //渲染字段
                    List<DBFormField> dbFormFields = FormUtils.getDisplayFields(bean.getForm_rule());
                    if (!ListUtils.isEmpty(dbFormFields)) {
                        ArrayList<FormFieldModel> formFields = new ArrayList<>();
                        for (int i = 0; i < dbFormFields.size(); i++) {
                            FormFieldModel field = FormUtils.dbFormFieldToFormFieldModel(dbFormFields.get(i));
                            formFields.add(field);
                            if (field.mFieldName.equals("")) {
                                fillRadioOptions(field);
                            }
                        }
                        detailFragment.setFieldModels(formFields);
                        formFieldModels = formFields;
                    }
                }
            }
        });
    }

    /**
     * Maps each radio option id to its title for the fragment; with duplicate ids the last title
     * wins. Expects mRadios to be set on the matched field.
     */
    protected void fillRadioOptions(FormFieldModel field) {
        HashMap<String, String> options = new HashMap<>();
        List<FormRadioFieldModel> radioFieldModels = field.mRadios;

        for (int i = 0; i < radioFieldModels.size(); i++) {
            options.put(radioFieldModels.get(i).mItemId, radioFieldModels.get(i).mTitle);
        }
        detailFragment.setFeeTypeNames(options);
    }


    protected void setupViews() {
        // The menu call here only acts if feeBean is already set.
        setTitle("");
        setupRightMenu();
    }

    /**
     * Removing the custom items first keeps repeated loads from stacking menu buttons. Ownership
     * compares the logged-in user id with the fee owner id, and no button is added when that
     * status and ownership give no actions.
     */
    private void setupRightMenu() {
        if (!readOnly && feeBean != null) {
            //清除所有的自定义添加view
            getCustomItemsView().removeAllViews();
            isOwner = UserManager.getInstance().getUserId() == feeBean.getOwner_uid();
            actionItems = buildActionItems(feeBean.getApprove_status(), isOwner);
            if (!ListUtils.isEmpty(actionItems)) {
                addRightItemText("", buildMenuClickListener());
            }
        }
    }

    @NonNull
    private DebouncedClickListener buildMenuClickListener() {
        return new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                if (!ListUtils.isEmpty(actionItems)) {
                    actionDialog = new CRMListDialog(FeeDetailActivity.this);
                    actionDialog.setItems(actionItems);
                    actionDialog.setOnItemClickListener(new CRMListDialog.DialogOnItemCLickListener() {
                        @Override
                        public void onItemClick(int position) {
                            actionDialog.dismiss();
                            // Dispatch is by the entry's display text, so a case only runs when
                            // its label equals the text the entry was built with.
                            String after = actionItems.get(position).textContent;
                            switch (after) {
                                case "编辑":
                                    //转到编辑页面
                                    FeeEditActivity.start(FeeDetailActivity.this, feeBean);
                                    break;
                                case "提交报销":
                                case "重新发起":
                                    // Submit and resubmit both take the current values, create the
                                    // approval header with the same fixed defaults as the add
                                    // screen if none exists yet, and open the approval picker; the
                                    // request itself is sent later from
                                    // onConfigApprovalDataForCRMListener.
                                    HashMap<String, Object> rtnFormValues = detailFragment.getCurrentValues();

                                    if (rtnFormValues != null) {
                                        if (approvalBean == null) {
                                            approvalBean = new ApprovalDetailOrCreateBean();
                                            approvalBean.setUid(String.valueOf(UserManager.getInstance().getUserId()));//自己的
                                            approvalBean.setStatus(1);
                                            approvalBean.setForm_id(26L);
                                            approvalBean.setForm_apply(5);
                                        }

                                        Intent intent = new Intent(FeeDetailActivity.this, ShenPiVerifyActivity.class);
                                        intent.putExtra("from_crm_order", 26);
                                        intent.putExtra("create_result_bean", approvalBean);
                                        intent.putExtra("formModels", formFieldModels);
                                        intent.putExtra("formValues", rtnFormValues);
                                        startActivityForResult(intent, APPROVAL_REQUEST_CODE);
                                    }
                                    break;
                                case "作废报销":
                                    showAbandonDialog();
                                    break;
                                case "撤回报销":
                                    showRevokeDialog();
                                    break;
                                case "删除":
                                    showDeleteDialog();
                                    break;
                            }
                        }
                    });
                    actionDialog.show();
                } else {
                    ToastUtils.show("暂无操作可选");
                }
            }
        };
    }

    protected void showRevokeDialog() {
        final c dialog = CommonUtils.showTipDialog(this, "");
        dialog.c(Gravity.CENTER);
        dialog.a(false);
        dialog.btnText(new String[]{});
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{});
    }

    protected void showDeleteDialog() {
        final c dialog = CommonUtils.showTipDialog(this, getString(R.string.text_delete_sure));
        dialog.a(false);
        dialog.c(Gravity.CENTER);
        dialog.btnText(new String[]{});
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{});
    }

    private void showAbandonDialog() {
        // Asks for a reason; confirming passes the typed text to abandonFee and closes the dialog,
        // cancelling does nothing.
        ApprovalDialog approvalDialog = new ApprovalDialog(this);
        approvalDialog.setDialogTitle("作废原因(必填)");
        approvalDialog.setInputType(InputType.TYPE_CLASS_TEXT);
        approvalDialog.setCallback(new ApprovalDialog.onDialogCallBack() {
            @Override
            public void onCallBack(String str) {
                abandonFee(feeId, str);
                approvalDialog.dismiss();
            }

            @Override
            public void onCancleBack(String str) {

            }
        });
        approvalDialog.setInputType(InputType.TYPE_NULL);
        approvalDialog.show();
    }

    /**
     * Voids the fee approval with the given reason; success notifies approval listeners and
     * reloads the fee so status and menu refresh.
     */
    protected void abandonFee(long feeId, String abandonReason) {
        FeeDataManager.getInstance().voidFeeApprove(feeId, abandonReason, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.show("作废报销审批成功");
                ApprovalDataManager.getInstance().notifyToApproval();
                loadFee();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == APPROVAL_REQUEST_CODE) {
            String createDetalBean = data.getStringExtra(ShenPiVerifyActivity.class.getName());

            Gson gson = new Gson();
            ApprovalDetailOrCreateBean bean = gson.fromJson(createDetalBean, ApprovalDetailOrCreateBean.class);
            //保存审批信息与抄送人
            approvalBean.setApprove_info(bean.getApprove_info());
            approvalBean.setCc_user(bean.getCc_user());
        }
    }

    @Override
    public void onConfigApprovalDataForCRMListener(Integer reqcode, ApprovalData approvalData) {
        ApproveDataBean approveDataBean = new ApproveDataBean(approvalData.getApproveUser(), approvalData.getCcUser());
        //存在审批信息就需要 去审批
        submitApproval(approveDataBean.getApprove_user(), approveDataBean.getCc_user());
    }

    /**
     * Adds an approval to the existing fee by id; success notifies approval listeners and reloads,
     * failure dismisses loading and shows the message.
     */
    private void submitApproval(List<Long> approve_user, List<ApprovalCopyMan> cc_user) {
        FeeApproveAddRequest request = new FeeApproveAddRequest();
        request.setId(feeId);
        request.setApprove_user(approve_user);
        request.setCc_user(cc_user);
        FeeDataManager.getInstance().addFeeApprove(request, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                //回调后再去请求数据
                ToastUtils.show("");
                ApprovalDataManager.getInstance().notifyToApproval();
                loadFee();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                dismissLoading();
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Builds menu entries from the approval status, ownership and two operation permission checks.
     * Statuses 0 and 5 share one rule, as do 1 and 2; a status not listed gets no entries. When at
     * least one entry exists a trailing entry is appended, and only the final model is flagged as
     * last. For example status 4 for the owner yields two models with the second flagged last,
     * while status 3 for a non-owner yields none, so setupRightMenu adds no button.
     */
    private List<ListDialogModel> buildActionItems(int status, boolean isOwner) {

        boolean edit1 = SalePermissionChecker.hasOperationPermission(7303L);
        boolean edit2 = SalePermissionChecker.hasOperationPermission(7304L);

        List<ListDialogModel> models = new ArrayList<>();
        List<String> stringList = new ArrayList<>();
        switch (status) {
            case 0:
            case 5:
                if (edit1) stringList.add("");
                if (edit2) stringList.add("");
                if (isOwner) stringList.add("");
                break;

            case 1:
            case 2:
                if (isOwner) {
                    stringList.add("");
                    stringList.add("");
                }
                break;
            case 3:
                if (isOwner) {
                    stringList.add("");
                    stringList.add("");
                }
                break;
            case 4:
                if (isOwner) stringList.add("");
                break;
            case 7:
                if (edit2) stringList.add("");
                if (isOwner) stringList.add("");
                break;
        }
        //此时stringList体中的item为该页面所需要展示的按钮
        if (!ListUtils.isEmpty(stringList)) {
            stringList.add("");

        }
        for (int i = 0; i < stringList.size(); i++) {
            String item = stringList.get(i);
            // Entries equal to the compared text use the light red color and all others black, all
            // at size 15.
            if (item.equals("")) {
                models.add(new ListDialogModel(item, R.color.red_light, 15, false, i == stringList.size() - 1));
            } else {
                models.add(new ListDialogModel(item, R.color.black, 15, false, i == stringList.size() - 1));
            }
        }
        return models;
    }

    @Override
    public void onFeeChange(Type type) {
        if (type == Type.Edit) {
            loadFee();
        }
    }

}
