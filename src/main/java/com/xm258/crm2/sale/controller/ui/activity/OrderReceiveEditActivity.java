/*
 * Edits an existing order receipt and submits the change through an approval step. onCreate
 * pre-fills the form fragment from the passed bean and loads the form's field definitions. A tap
 * on the title item converts the current values into an OrderReceiveDataModel and opens
 * ShenPiVerifyActivity with the fields, values and approvalBean. The approval route it returns is
 * copied into approvalBean in onActivityResult. The update itself is sent only when
 * ApprovalDataManager calls onConfigApprovalDataForCRMListener with this screen's source type,
 * using the requestModel built at tap time.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.fragment.OrderReceiveEditFragment;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.model.bean.ApprovalData;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.model.bean.OrderReceiveBean;
import com.xm258.crm2.sale.model.request.dto.OrderReceiveDataModel;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.controller.activity.FormTypeActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.interfaces.FormFieldIncrementListener;
import com.xm258.form.manager.FormManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.user.UserManager;
import com.xm258.workspace.oa.controller.activity.ShenPiVerifyActivity;
import com.xm258.workspace.oa.impl.OnConfigApprovalDataForCRMListener;
import com.xm258.workspace.oa.model.ApprovalDataManager;
import com.xm258.workspace.oa.model.bean.ApprovalDetailOrCreateBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 编辑订单回款 <BR>
 */

public class OrderReceiveEditActivity extends FormTypeActivity implements View.OnClickListener,
        FormFieldIncrementListener, OnConfigApprovalDataForCRMListener {

    /**
     * EXTRA_ORDER pairs start with readIntent. REQUEST_APPROVAL is the request code checked in
     * onActivityResult.
     */
    public static String EXTRA_ORDER = "order_receive";
    public static int REQUEST_APPROVAL = 100;

    protected OrderReceiveEditFragment editFragment;
    /**
     * Built in onClick and read later in the approval callback, so it stays null until the user
     * has tapped submit once.
     */
    protected OrderReceiveDataModel requestModel;
    protected OrderReceiveBean orderReceive;

    protected HashMap<String, Object> formData;
    protected int formId = 5;
    /**
     * Sent to the approval screen as from_crm_order and compared with fromModel, so only callbacks
     * for this source trigger a submit.
     */
    protected int approvalSourceType = 11;
    /**
     * Needed by splitCustomFields to tell custom fields from standard ones; it is empty until
     * fieldListener has run.
     */
    protected List<DBFormField> dbFields = new ArrayList<>();
    protected ArrayList<FormFieldModel> formFields = new ArrayList<>();
    /**
     * Filled in fillData and completed in onActivityResult, then passed to the approval screen.
     */
    protected ApprovalDetailOrCreateBean approvalBean = new ApprovalDetailOrCreateBean();
    protected Map<String, Object> initialValues = new HashMap<>();

    public static void start(Context ctx, OrderReceiveBean receive) {
        Intent intent = new Intent(ctx, OrderReceiveEditActivity.class);
        intent.putExtra(EXTRA_ORDER, receive);
        ctx.startActivity(intent);
    }

    @Override
    protected FormFragment createFormFragment() {
        return new OrderReceiveEditFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        registerListeners();
        initFragment();
        readIntent();
        initTitle();
        fillData();
        loadFormFields();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterListeners();
    }

    private void registerListeners() {
        FormManager.getInstance().getFormDataManager().register(this);
        ApprovalDataManager.getInstance().register(this);
    }

    private void unregisterListeners() {
        FormManager.getInstance().getFormDataManager().unregister(this);
        ApprovalDataManager.getInstance().unregister(this);
    }

    private void initFragment() {
        editFragment = (OrderReceiveEditFragment) getFormFragment();
        editFragment.setPermissionType(getModuleType());
    }

    private void initTitle() {
        setTitle("");
        addRightItemText("", this);
    }

    private void readIntent() {
        orderReceive = (OrderReceiveBean) getIntent().getSerializableExtra(EXTRA_ORDER);
    }

    /**
     * The approvalBean setup runs even when the bean is null; only the form pre-fill is skipped.
     */
    private void fillData() {
        if (orderReceive != null) {
            initialValues = SaleUtils.toFieldMap(orderReceive);
            editFragment.removeAllValues();
            editFragment.setupDefaultValues(initialValues);
        }
        approvalBean.setForm_id(5L);
        approvalBean.setUid(String.valueOf(UserManager.getInstance().getUserId()));
        approvalBean.setStatus(1);
        approvalBean.setForm_apply(getFormTypeCode());
    }

    private void loadFormFields() {
        FormManager.getInstance().getFormDataManager().getFieldByFormId(formId, false, fieldListener);
    }

    @Override
    public void onClick(View v) {
        // A null value map makes the tap do nothing.
        formData = editFragment.getCurrentValues();
        // A copy of the raw values, taken before splitting, is sent as formValues so the approval
        // screen sees the form as the user filled it.
        HashMap<String, Object> requestCopy = new HashMap<>();
        if (formData != null) {
            requestCopy.putAll(formData);
            List<CustomFields> customs = new ArrayList<>();
            HashMap<String, Object> params = new HashMap<>();
            SaleUtils.splitCustomFields(formData, dbFields, customs, params);
            Map<String, Object> customParam = new HashMap<>();
            // Custom fields are flattened into one key-to-value map under custom_fields. For
            // example, a custom entry with key k1 and value 100 becomes custom_fields = {k1: 100}.
            for (CustomFields field : customs) {
                customParam.put(field.getKey(), field.getValue());
            }
            params.put("custom_fields", customParam);
            requestModel = (OrderReceiveDataModel) SaleUtils.createObjectFromMap(params, OrderReceiveDataModel.class);
            // order_id is not part of the edited values, so it is copied from the original bean.
            requestModel.order_id = orderReceive.order_id;
            Intent intent = new Intent(this, ShenPiVerifyActivity.class);
            intent.putExtra("from_crm_order", approvalSourceType);
            intent.putExtra("create_result_bean", approvalBean);
            intent.putExtra("formModels", formFields);
            intent.putExtra("formValues", requestCopy);
            startActivityForResult(intent, REQUEST_APPROVAL);
        }
    }

    /**
     * notifyToApproval fires on both success and failure, but only success closes the screen.
     */
    protected void submitUpdate(OrderReceiveDataModel model, ApprovalData approvalData) {
        showLoading();
        OrderDataManager.getInstance().updateReceive(orderReceive.id, model, approvalData, new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                dismissLoading();
                ToastUtils.show("订单回款更新成功");
                ApprovalDataManager.getInstance().notifyToApproval();
                finish();
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                ToastUtils.show(msg);
                ApprovalDataManager.getInstance().notifyToApproval();
            }
        });
    }

    @Override
    public void onFormFieldIncrementSuccess(Long formId) {
        if (this.formId == formId) {
            FormManager.getInstance().getFormDataManager().getFieldByFormId(formId, false, fieldListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data under this request code is applied. Only the approval line
        // and the copied users are taken from the returned JSON.
        if (data != null) {
            if (requestCode == REQUEST_APPROVAL) {
                String approvalInfo = data.getStringExtra(ShenPiVerifyActivity.class.getName());
                ApprovalDetailOrCreateBean timeFlowPre =
                        new Gson().fromJson(approvalInfo, ApprovalDetailOrCreateBean.class);
                // 审批条线
                approvalBean.setApprove_info(timeFlowPre.getApprove_info());
                // 抄送人
                approvalBean.setCc_user(timeFlowPre.getCc_user());
            }
        }
    }

    @Override
    public void onConfigApprovalDataForCRMListener(Integer fromModel, ApprovalData data) {
        // Ignores configurations meant for other sources, so another screen's approval flow does
        // not submit this receipt.
        if (approvalSourceType == fromModel) {
            submitUpdate(requestModel, data);
        }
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
            // Unlike the detail screen, no fields are filtered out. An empty result keeps the
            // previous dbFields and models.
            if (!ListUtils.isEmpty(results)) {
                dbFields = results;
                formFields.clear();

                for (DBFormField dbFormField : dbFields) {
                    formFields.add(FormUtils.dbFormFieldToFormFieldModel(dbFormField));
                }

                editFragment.setFieldModels(formFields);
            }
        }

    };

    protected int getModuleType() {
        return 1;
    }

    public int getFormTypeCode() {
        return 5;
    }
}
