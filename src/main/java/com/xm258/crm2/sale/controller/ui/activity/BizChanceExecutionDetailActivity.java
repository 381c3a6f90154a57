/*
 * Shows one business-chance execution as a detail form by specializing ExecutionDetailActivity: it
 * sets its own title, always hides the customer field, and loads the execution through
 * BizChanceDataManager. When the load succeeds, the record is stored and turned into a form value
 * map. Old fragment values are cleared before the new ones are applied, and then the inherited
 * formFields are shown with the execution's own form rule. The two launch helpers differ only in
 * whether a business id and owner flag are passed.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.common.interfaces.HttpInterface;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.model.db.bean.DBBizChanceExecution;
import com.xm258.form.model.FormFieldModel;
import com.xm258.foundation.utils.ToastUtils;

public class BizChanceExecutionDetailActivity extends ExecutionDetailActivity {
    private long bizId;
    private boolean isOwner;

    /**
     * Without these extras, as with start, readIntentExtras falls back to bizId -1 and isOwner
     * false.
     */
    public static void startAsOwner(Context context, long executiveId,long formId,long bizId,boolean isOwner) {
        Intent intent = new Intent(context, BizChanceExecutionDetailActivity.class);
        intent.putExtra(EXTRA_EXECUTIVE_ID, executiveId);
        intent.putExtra("BIZ_ID", bizId);
        intent.putExtra(EXTRA_FORM_ID,formId);
        intent.putExtra("IS_OWNER",isOwner);

        context.startActivity(intent);
    }
    public static void start(Context context, long executiveId,long formId) {
        Intent intent = new Intent(context, BizChanceExecutionDetailActivity.class);
        intent.putExtra(EXTRA_EXECUTIVE_ID, executiveId);
        intent.putExtra(EXTRA_FORM_ID,formId);

        context.startActivity(intent);
    }


    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        bizId = getIntent().getLongExtra("BIZ_ID", -1L);
        isOwner = getIntent().getBooleanExtra("IS_OWNER",false);
    }

    @Override
    protected int getFormType() {
        return super.getFormType();
    }

    @Override
    protected void setupTitle() {
        setTitle("\u6267\u884c\u5de5\u4f5c\u8be6\u60c5");

    }

    @Override
    protected boolean shouldHideField(FormFieldModel fieldModel) {
        // customer_id is hidden unconditionally; every other field is left to the parent's rule.
        if (fieldModel.mFieldName.equals("customer_id")) {
            return true;
        }

        return super.shouldHideField(fieldModel);
    }

    @Override
    protected void loadExecutionDetail() {

        BizChanceDataManager.getInstance().loadBizChanceExecutionOrFetch(this.executionId, new HttpInterface() {
            @Override
            public void onSuccess(Object object) {
                DBBizChanceExecution execution = (DBBizChanceExecution) object;

                handleExecution(execution);
            }

            public void handleExecution(DBBizChanceExecution execution) {
                BizChanceExecutionDetailActivity.this.execution = execution;
                // The stored execution and formValues are replaced on each successful load, so
                // later parent code sees the latest record.
                BizChanceExecutionDetailActivity.this.formValues = BizChanceExecutionDetailActivity.this.execution.toFormFieldModelMap();
                // 设置表单的值
                detailFragment.removeAllValues();
                detailFragment.setupDefaultValues(BizChanceExecutionDetailActivity.this.formValues);
                // Fields are shown after the values are set, using the form rule carried by this
                // execution rather than a fixed one.
                showFormFields(formFields, BizChanceExecutionDetailActivity.this.execution.getForm_rule());
            }
            @Override
            public void onFail(String errStr) {
                // Failure only shows the error text; the screen keeps whatever it displayed
                // before.
                ToastUtils.show(errStr);
            }
        });
    }


}
