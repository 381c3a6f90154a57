/*
 * Edits an existing order invoice through a dynamic form and submits it only after an approval
 * step. onCreate reads the invoice bean from the intent, prefills the form with it, and loads the
 * field definitions for formId asynchronously into fieldsListener. The "next" click collects the
 * form values, nests the custom fields, builds invoiceDataModel, and opens ShenPiVerifyActivity
 * for a result. The approver and cc data returned from that screen are merged into approvalBean.
 * Submission to OrderDataManager.updateInvoice happens only when ApprovalDataManager calls back
 * with the matching CRM type. Listeners registered in onCreate are removed in onDestroy.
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
import com.xm258.crm2.sale.controller.ui.fragment.OrderInvoiceEditFragment;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.model.bean.ApprovalData;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.model.bean.OrderInvoiceBean;
import com.xm258.crm2.sale.model.request.dto.OrderInvoiceDataModel;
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

public class OrderInvoiceEditActivity extends FormTypeActivity implements View.OnClickListener, FormFieldIncrementListener, OnConfigApprovalDataForCRMListener {

    /**
     * Intent extra key written by start() and read by readInvoiceBean(); the bean travels as a
     * Serializable extra.
     */
    public static String invoiceExtraKey = "order_invoice";
    /**
     * Request code for the approval screen; onActivityResult only handles results carrying this
     * code.
     */
    public static int requestApproval = 100;

    /**
     * Form whose field definitions are loaded, and whose increment events trigger a reload in
     * onFormFieldIncrementSuccess.
     */
    protected int formId = 6;

    /**
     * Sent to the approval screen as "from_crm_order". onConfigApprovalDataForCRMListener compares
     * it with the incoming crmType and only submits on a match.
     */
    protected int crmOrderFormId = 12;

    /**
     * Built on each "next" click and submitted later from the approval callback, so it holds the
     * values of the most recent click.
     */
    protected OrderInvoiceDataModel invoiceDataModel;
    protected OrderInvoiceEditFragment formFragment;
    protected OrderInvoiceBean invoiceBean;
    protected HashMap<String, Object> formValues;
    /**
     * Kept for splitCustomFields at click time; it is replaced only when a non-empty field list
     * arrives.
     */
    protected List<DBFormField> dbFormFields = new ArrayList<>();
    protected ArrayList<FormFieldModel> formFieldModels = new ArrayList<>();
    /**
     * Collects the approval metadata. Uid, status, form id and apply type are set in
     * setupDefaultValues, and approve info and cc users are merged in onActivityResult.
     */
    protected ApprovalDetailOrCreateBean approvalBean = new ApprovalDetailOrCreateBean();
    protected Map<String, Object> defaultValues = new HashMap<>();

    public static void start(Context context, OrderInvoiceBean bean) {
        Intent intent = new Intent(context, OrderInvoiceEditActivity.class);
        intent.putExtra(invoiceExtraKey, bean);
        context.startActivity(intent);
    }

    @Override
    protected FormFragment createFormFragment() {
        return new OrderInvoiceEditFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        // Order matters: formFragment must be assigned before setupDefaultValues uses it, and the
        // bean must be read before the defaults are built from it.
        registerListeners();
        initFormFragment();
        readInvoiceBean();
        setupDefaultValues();
        setupTitleBar();
        loadFormFields();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors registerListeners so the managers stop calling back into this activity after it
        // is destroyed.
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

    private void initFormFragment() {
        formFragment = (OrderInvoiceEditFragment) getFormFragment();
        // The value comes from getPageType, which is 1 here but is protected so subclasses can
        // return another.
        formFragment.setPermissionType(getPageType());
    }

    private void readInvoiceBean() {
        invoiceBean = (OrderInvoiceBean) getIntent().getSerializableExtra(invoiceExtraKey);
    }

    private void setupDefaultValues() {
        // Without a bean the form gets no prefill, but the approval fields below are still set.
        if (invoiceBean != null) {
            defaultValues = SaleUtils.toFieldMap(invoiceBean);
            // Clears any values already in the fragment so that only the bean's fields are shown.
            formFragment.removeAllValues();
            formFragment.setupDefaultValues(defaultValues);
        }
        approvalBean.setUid(String.valueOf(UserManager.getInstance().getUserId()));
        approvalBean.setStatus(1);
        // This is a literal with the same value as formId's default, so overriding formId in a
        // subclass does not change it.
        approvalBean.setForm_id(6L);
        approvalBean.setForm_apply(getApplyType());
    }

    /**
     * 设置标题栏
     */
    private void setupTitleBar() {
        setTitle("编辑开票");
        addRightItemText("下一步", this);
    }

    private void loadFormFields() {
        // Asynchronous; the fields arrive in fieldsListener.onFinish.
        FormManager.getInstance().getFormDataManager().getFieldByFormId(formId, fieldsListener);
    }

    /**
     * Shared by the initial load and by the reload after a form increment, so both paths rebuild
     * the models the same way.
     */
    private DMListener<List<DBFormField>> fieldsListener = new DMListener<List<DBFormField>>() {
        @Override
        public void onFinish(List<DBFormField> dbFormFields) {
            applyFormFields(dbFormFields);
        }

        private void applyFormFields(List<DBFormField> dbFormFields) {
            // A null or empty result leaves the previously applied fields and models untouched.
            if (!ListUtils.isEmpty(dbFormFields)) {
                OrderInvoiceEditActivity.this.dbFormFields = dbFormFields;
                // Cleared first so a reload replaces the models instead of appending duplicates.
                formFieldModels.clear();
                for (DBFormField dbFormField : OrderInvoiceEditActivity.this.dbFormFields) {
                    formFieldModels.add(FormUtils.dbFormFieldToFormFieldModel(dbFormField));
                }
                formFragment.setFieldModels(formFieldModels);
            }
        }
    };

    @Override
    public void onClick(View v) {
        formValues = formFragment.getCurrentValues();
        HashMap<String, Object> mapTemp = new HashMap<>();
        // If the fragment returns null values, the click does nothing.
        if (formValues != null) {
            // mapTemp keeps a flat copy of every value for display on the approval screen, while
            // valuesTemp receives the split result used to build the request model.
            mapTemp.putAll(formValues);
            List<CustomFields> fieldsArrayTemp = new ArrayList<>();
            HashMap<String, Object> valuesTemp = new HashMap<>();
            // The helper fills the two empty containers from the form values and field
            // definitions. The custom entries are then flattened into a key-to-value map under
            // "custom_fields", e.g. a field with key "k" and value "v" becomes {"custom_fields":
            // {"k": "v"}}.
            SaleUtils.splitCustomFields(formValues, dbFormFields, fieldsArrayTemp, valuesTemp);
            HashMap<String, Object> fieldMap = new HashMap<>();
            for (CustomFields customFields : fieldsArrayTemp) {
                fieldMap.put(customFields.getKey(), customFields.getValue());
            }
            valuesTemp.put("custom_fields", fieldMap);
            invoiceDataModel = (OrderInvoiceDataModel) SaleUtils.createObjectFromMap(valuesTemp, OrderInvoiceDataModel.class);
            // order_id is copied from the bean this screen was opened with.
            invoiceDataModel.order_id = invoiceBean.order_id;
            Intent intent = new Intent(this, ShenPiVerifyActivity.class);
            intent.putExtra("from_crm_order", crmOrderFormId);
            intent.putExtra("create_result_bean", approvalBean);
            intent.putExtra("formModels", formFieldModels);
            intent.putExtra("formValues", mapTemp);
            // No submission happens here; it waits for onConfigApprovalDataForCRMListener.
            startActivityForResult(intent, requestApproval);
        }
    }

    /**
     * 更新开票
     */
    protected void submitInvoice(OrderInvoiceDataModel invoiceDataModel, ApprovalData approvalData) {
        showLoading();
        // The invoice is identified by the id of the bean passed in at start.
        OrderDataManager.getInstance().updateInvoice(invoiceBean.id, invoiceDataModel, approvalData, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                ToastUtils.show("订单开票更新成功");
                // The approval manager is notified on both success and failure, but only success
                // finishes the screen, so the user can retry after a failure.
                ApprovalDataManager.getInstance().notifyToApproval();
                finish();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                dismissLoading();
                ToastUtils.show(msg);
                ApprovalDataManager.getInstance().notifyToApproval();
            }
        });
    }

    @Override
    public void onFormFieldIncrementSuccess(Long formType) {
        // formType is unboxed for the comparison; increments for other forms are ignored.
        if (formId == formType) {
            FormManager.getInstance().getFormDataManager().getFieldByFormId(formType, false, fieldsListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry no Intent are ignored, and approvalBean keeps its earlier values.
        if (data != null) {
            if (requestCode == requestApproval) {
                // The approval screen returns its bean as JSON, stored under its own class name as
                // the key.
                String approvalBeap = data.getStringExtra(ShenPiVerifyActivity.class.getName());
                Gson gson = new Gson();
                ApprovalDetailOrCreateBean approveBean = gson.fromJson(approvalBeap, ApprovalDetailOrCreateBean.class);
                // Only approve info and cc users are taken over; the uid, status and form fields
                // set at creation stay as they were.
                approvalBean.setApprove_info(approveBean.getApprove_info());
                approvalBean.setCc_user(approveBean.getCc_user());
            }
        }
    }

    @Override
    public void onConfigApprovalDataForCRMListener(Integer crmType, ApprovalData approvalData) {
        if (crmOrderFormId == crmType) {
            // Submits the model built on the last "next" click, together with the approval data
            // supplied by the callback.
            submitInvoice(invoiceDataModel, approvalData);
        }
    }

    protected int getPageType() {
        return 1;
    }

    public int getApplyType() {
        // Used by setupDefaultValues as the approval bean's form_apply value.
        return 5;
    }
}
