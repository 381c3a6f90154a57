/*
 * Edits an existing order refund and submits the change through an approval step. onCreate shows
 * the refund's current values in the edit fragment and loads the fields of form 7. Pressing the
 * toolbar item splits the current values into plain and custom fields, builds an
 * OrderRefundDataModel and opens ShenPiVerifyActivity with the approval bean, field models and
 * values. That screen's result fills approver and cc data into approvalBean, and when approval
 * data for form 13 arrives through the ApprovalDataManager listener, the prepared model is sent by
 * submitRefund.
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
import com.xm258.crm2.sale.controller.ui.fragment.OrderReFundEditFragment;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.model.bean.ApprovalData;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.model.bean.OrderRefundBean;
import com.xm258.crm2.sale.model.request.dto.OrderRefundDataModel;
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

public class OrderRefundEditActivity extends FormTypeActivity implements View.OnClickListener,
        FormFieldIncrementListener,
        OnConfigApprovalDataForCRMListener {

    protected OrderReFundEditFragment editFragment;

    public static String extraOrderRefund = "order_refund";
    /**
     * Request code for the approval screen; onActivityResult handles only results that carry this
     * code.
     */
    public static int approvalRequestCode = 100;

    protected HashMap<String, Object> formValues;

    /**
     * Built in onClick and read later in onConfigApprovalDataForCRMListener, so a submission
     * carries whatever onClick last prepared.
     */
    protected OrderRefundDataModel refundDataModel;

    protected OrderRefundBean refundBean;

    protected int formId = 7;

    /**
     * Sent to the approval screen as from_crm_order and compared with the form value in the
     * approval callback; callbacks for other forms do not submit.
     */
    protected int fromCrmOrder = 13;

    /**
     * Kept from the last field load; onClick passes it to splitCustomFields to tell custom fields
     * from plain ones.
     */
    protected List<DBFormField> dbFields = new ArrayList<>();

    protected ArrayList<FormFieldModel> formFieldModels = new ArrayList<>();

    /**
     * Filled in initFormValues with form id, user id, status and apply type, then given
     * approve_info and cc_user from the approval screen's result.
     */
    protected ApprovalDetailOrCreateBean approvalBean = new ApprovalDetailOrCreateBean();

    protected Map<String, Object> fieldValues = new HashMap<>();

    public static void start(Context context, OrderRefundBean refundBean) {
        Intent intent = new Intent(context, OrderRefundEditActivity.class);
        intent.putExtra(extraOrderRefund, refundBean);
        context.startActivity(intent);
    }

    @Override
    protected FormFragment createFormFragment() {
        return new OrderReFundEditFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        // The fragment must exist before initFormValues writes defaults into it, and
        // readIntentExtras must run first so refundBean is set.
        registerListeners();
        initFragment();
        initToolbar();
        readIntentExtras();
        initFormValues();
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
        editFragment = (OrderReFundEditFragment) getFormFragment();
        editFragment.setPermissionType(getFormType());
    }

    private void initToolbar() {
        setTitle("");
        addRightItemText("", this);
    }

    private void readIntentExtras() {
        refundBean = (OrderRefundBean) getIntent().getSerializableExtra(extraOrderRefund);
        if (refundBean != null) {
            fieldValues = SaleUtils.toFieldMap(refundBean);
        }
        approvalBean.setForm_id(7L);

    }

    private void initFormValues() {
        if (refundBean != null) {
            // The bean is mapped again here and the fragment cleared before the defaults are set,
            // so only this refund's values remain.
            fieldValues = SaleUtils.toFieldMap(refundBean);
            editFragment.removeAllValues();
            editFragment.setupDefaultValues(fieldValues);
        }
        approvalBean.setForm_id(7L);
        approvalBean.setUid(String.valueOf(UserManager.getInstance().getUserId()));
        approvalBean.setStatus(1);
        // getApplyType returns 5 unless a subclass overrides it.
        approvalBean.setForm_apply(getApplyType());
    }

    private void loadFormFields() {
        FormManager.getInstance().getFormDataManager().getFieldByFormId(formId, fieldListener);
    }

    private DMListener<List<DBFormField>> fieldListener = new DMListener<List<DBFormField>>() {
        @Override
        public void onFinish(List<DBFormField> fields) {
            // A null or empty result keeps the previous fields; unlike the detail screen, every
            // field type is kept.
            if (!ListUtils.isEmpty(fields)) {
                dbFields = fields;
                formFieldModels.clear();
                for (DBFormField field : dbFields) {
                    formFieldModels.add(FormUtils.dbFormFieldToFormFieldModel(field));
                }
                editFragment.setFieldModels(formFieldModels);
            }
        }
    };


    @Override
    public void onClick(View view) {
        // The local fieldValues shadows the field: it is a full copy of the current values for the
        // approval screen, while splitCustomFields fills customFields and refundFieldValue from
        // formValues using dbFields.
        formValues = editFragment.getCurrentValues();
        HashMap<String, Object> fieldValues = new HashMap<>();
        if (formValues != null) {
            fieldValues.putAll(formValues);
            List<CustomFields> customFields = new ArrayList<>();
            HashMap<String, Object> refundFieldValue = new HashMap<>();
            SaleUtils.splitCustomFields(formValues, dbFields, customFields, refundFieldValue);
            HashMap<String, Object> customFieldMap = new HashMap<>();
            // Custom fields are collapsed into one key-to-value map stored under custom_fields;
            // for example two custom fields become one map with two entries.
            for (CustomFields fields : customFields) {
                customFieldMap.put(fields.getKey(), fields.getValue());
            }
            refundFieldValue.put("custom_fields", customFieldMap);
            refundDataModel = (OrderRefundDataModel) SaleUtils.createObjectFromMap(refundFieldValue, OrderRefundDataModel.class);
            // order_id is not taken from the form values, so it is copied from the original bean.
            refundDataModel.order_id = refundBean.order_id;
            Intent intent = new Intent(this, ShenPiVerifyActivity.class);
            intent.putExtra("from_crm_order", fromCrmOrder);
            intent.putExtra("create_result_bean", approvalBean);
            intent.putExtra("formModels", formFieldModels);
            intent.putExtra("formValues", fieldValues);
            startActivityForResult(intent, approvalRequestCode);
        }
    }

    protected void submitRefund(OrderRefundDataModel dataModel, ApprovalData approvalData) {
        showLoading();
        // Updates by the original refund id; notifyToApproval is called on both outcomes, but only
        // success closes the screen.
        OrderDataManager.getInstance().updateRefund(refundBean.id, dataModel, approvalData, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                ToastUtils.show("订单退款更新成功");
                ApprovalDataManager.getInstance().notifyToApproval();
                finish();
            }

            @Override
            public void onFail(String error) {
                dismissLoading();
                ToastUtils.show(error);
                ApprovalDataManager.getInstance().notifyToApproval();
            }
        });
    }

    @Override
    public void onFormFieldIncrementSuccess(Long success) {
        if (formId == success) {
            FormManager.getInstance().getFormDataManager().getFieldByFormId(success, false, fieldListener);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored; for the approval request, the JSON stored under
        // ShenPiVerifyActivity's class name is parsed and only approve_info and cc_user are copied
        // into approvalBean.
        if (data != null) {
            if (requestCode == approvalRequestCode) {
                String needSubmitJson = data.getStringExtra(ShenPiVerifyActivity.class.getName());
                Gson gson = new Gson();
                ApprovalDetailOrCreateBean bean = gson.fromJson(needSubmitJson,
                        ApprovalDetailOrCreateBean.class);
                approvalBean.setApprove_info(bean.getApprove_info());
                approvalBean.setCc_user(bean.getCc_user());
            }
        }
    }

    @Override
    public void onConfigApprovalDataForCRMListener(Integer form, ApprovalData approvalData) {
        // Only approval data for form 13 submits, using the refundDataModel built in onClick
        // together with the approval data just received.
        if (fromCrmOrder == form) {
            submitRefund(refundDataModel, approvalData);
        }
    }

    protected  int  getFormType(){
        return  1;
    }

    public  int getApplyType(){
        return 5;
    }
}
