/*
 * Service-side execution detail screen. The starter passes the execution and form ids,
 * loadExecutionDetail reads the execution asynchronously from the local database, and
 * bindExecution turns it into form values for the detail fragment.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.controller.ui.activity.ExecutionDetailActivity;
import com.xm258.crm2.sale.model.db.bean.DBExecution;
import com.xm258.crm2.service.model.manager.ServiceExecutionDataManager;

public class ServiceExecutionDetailActivity extends ExecutionDetailActivity {
    public static void startDetail(Context context, long executionId, long formId) {
        Intent intent = new Intent(context, ServiceExecutionDetailActivity.class);
        intent.putExtra(EXTRA_EXECUTIVE_ID, executionId);
        intent.putExtra(EXTRA_FORM_ID, formId);
        context.startActivity(intent);
    }

    @Override
    protected void loadExecutionDetail() {
        ServiceExecutionDataManager.getInstance().getExecutionFromDBAsync(executionId, new DMListener() {
            @Override
            public void onFinish(Object data) {
                bindExecution((DBExecution) data);
            }
        });
    }

    private void bindExecution(DBExecution execution) {
        // The field is assigned even when the lookup returned null, and in that case the values on
        // screen are left as they were.
        this.execution = execution;
        if (this.execution != null) {
            formValues = this.execution.toFormFieldModelMap();
            // Old values are cleared first so fields absent from this execution don't keep stale
            // content. The execution's own form rule then decides which fields are shown.
            detailFragment.removeAllValues();
            detailFragment.setupDefaultValues(formValues);
            showFormFields(formFields, this.execution.getForm_rule());
        }
    }

    @Override
    protected int getFormType() {
        return 2;
    }
}
