/*
 * Shows a form for creating a new resume, built from field definitions for form id 17. Field
 * definitions come in through onFinish and are converted into the fragment's field models. On
 * save, the entered values are split into standard request values and custom fields and sent
 * through HRDataManager.addResume. The screen closes on success and shows the server message on
 * failure.
 */
package com.xm258.hr.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.controller.fragment.ResumeAddFragment;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.Resume;
import com.xm258.hr.model.request.ResumeAddRequest;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResumeAddActivity extends BaseHRFormTypeActivity {
    ResumeAddFragment formFragment;
    /**
     * Starts empty and is replaced only by a non-empty list in applyFormFields; the save handler
     * uses it to tell custom fields from standard ones.
     */
    protected List<DBFormField> formFields = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, ResumeAddActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void readIntent() {

    }

    @Override
    protected void bindFormFragment() {
        formFragment = (ResumeAddFragment) getFormFragment();
    }

    @Override
    protected FormFragment createFormFragment() {
        return new ResumeAddFragment();
    }

    @Override
    protected void setupTitleAndActions() {
        setTitle("");
        addRightItemText("", saveClickListener);
    }

    @Override
    protected long getFormId() {
        // Uses the same form id as ResumeDetailActivity.
        return 17;
    }

    @Override
    public void onFinish(Object model) {
        // The callback model is cast unchecked to the list of field definitions.
        applyFormFields((List<DBFormField>) model);
    }

    View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HashMap<String, Object> map = formFragment.collectFormValues();
            // A null map from collectFormValues means nothing is submitted.
            if (map != null) {
                List<CustomFields> customFields                 = new ArrayList<>();
                HashMap<String, Object> requestVars             = new HashMap<>();
                // Uses formFields to split map into two output collections: customFields and
                // requestVars.
                SaleUtils.splitCustomFields(map, formFields, customFields, requestVars);
                // Custom fields are flattened into key-to-value pairs under "custom_fields"; two
                // fields with the same key keep the later value, because HashMap.put overwrites.
                HashMap cf_map = new HashMap<>();
                for (CustomFields customField : customFields) {
                    cf_map.put(customField.getKey(), customField.getValue());
                }
                requestVars.put("custom_fields", cf_map);

                submitResume(requestVars);
            }
        }
    };

    private void submitResume(HashMap<String, Object> requestVars) {
        // The request object is built by copying requestVars into ResumeAddRequest.
        ResumeAddRequest request = (ResumeAddRequest) CommonUtils.createObjectFromMap(requestVars, ResumeAddRequest.class);
        // The loading indicator is dismissed in both onSuccess and onFail.
        showLoading();
        HRDataManager.getInstance().addResume(request, new HttpInterface() {
            @Override
            public void onSuccess(Object data) {
                handleResume((Resume) data);
            }

            // The returned resume is not read; success only dismisses loading, shows a toast and
            // closes the screen.
            public void handleResume(Resume resume) {
                dismissLoading();
                ToastUtils.show("简历添加成功");
                finish();
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                ToastUtils.show(msg);
            }
        });
    }

    public void applyFormFields(List<DBFormField> formFields) {
        // A null or empty list is ignored, so both the earlier formFields and the fragment stay as
        // they were.
        if (!ListUtils.isEmpty(formFields)) {
            this.formFields = formFields;
            List<FormFieldModel> originFields = new ArrayList<>();
            for (DBFormField field : this.formFields) {
                FormFieldModel model = FormUtils.dbFormFieldToFormFieldModel(field);
                originFields.add(model);
            }
            // Field models are passed in the same order as the definitions.
            formFragment.setFieldModels(originFields);
        }
    }
}
