/*
 * Screen for creating a candidate on form 15. The base onCreate reads the initial stage from the
 * intent and presets it as the fragment's default value, then loads the form fields. When the
 * fields arrive in onFinish, a required process_status dropdown is put at the front and every
 * field is turned into a model. Save collects the values, moves custom fields into a nested
 * custom_fields map, and posts them as a CandidateAddRequest; on success the candidate list opens.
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
import com.xm258.hr.controller.fragment.CandidateAddFragment;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.request.CandidateAddRequest;
import com.xm258.hr.utils.HRDataHandler;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CandidateAddActivity extends BaseHRFormTypeActivity {
    /**
     * Intent key for the stage that starts out selected.
     */
    public static String EXTRA_PROCESS_STATUS = "PROCESS_STATUS";

    /**
     * Falls back to 1 when the extra is missing.
     */
    protected int processStatus;
    protected CandidateAddFragment candidateFragment;
    /**
     * Holds the last non-empty field list with the stage field at index 0. Save splits values
     * against this list, so it must match the rendered form.
     */
    protected List<DBFormField> formFields = new ArrayList<>();
    protected HashMap<String, Object> defaultValues = new HashMap<>();

    public static void start(Context context, int processStatus) {
        Intent intent = new Intent(context, CandidateAddActivity.class);
        intent.putExtra(EXTRA_PROCESS_STATUS, processStatus);
        context.startActivity(intent);
    }
    @Override
    protected void readIntent() {
        this.processStatus = getIntent().getIntExtra(EXTRA_PROCESS_STATUS, 1);
    }

    @Override
    protected void onFormCreated() {
        // The key equals the field name built in addProcessStatusField, so the dropdown opens on
        // the stage passed in; candidateFragment is already bound because onFormCreated runs after
        // bindFormFragment.
        defaultValues.put("process_status", processStatus);
        candidateFragment.setupDefaultValues(defaultValues);
    }

    @Override
    protected void bindFormFragment() {
        candidateFragment = (CandidateAddFragment) getFormFragment();
    }

    @Override
    protected FormFragment createFormFragment(){
        return new CandidateAddFragment();
    }


    @Override
    protected void setupTitleAndActions() {
        setTitle("新建候选人");
        addRightItemText("保存", saveClickListener);
    }

    @Override
    protected long getFormId() {
        return 15;
    }

    @Override
    public void onFinish(Object result) {
        List<DBFormField> fields = (List<DBFormField>) result;
        setFormFields(fields);
    }

    public void setFormFields(List<DBFormField> dbFormFields) {
        // A null or empty result is ignored: the previous list is kept and nothing is rendered.
        if (ListUtils.isEmpty(dbFormFields)) {
            return;
        }
        formFields = dbFormFields;

        // Inserts the stage field before building models so that it renders first.
        addProcessStatusField(formFields);
        buildFormModels();

    }

    protected void buildFormModels() {
        List<FormFieldModel> formFieldModels = new ArrayList<>();
        for (DBFormField field : formFields) {
            FormFieldModel formFieldModel = FormUtils.dbFormFieldToFormFieldModel(field);
            // The stage field is created locally and has no server options, so its choices come
            // from HRDataHandler.
            if (formFieldModel.mFieldName.equals("process_status")) {
                formFieldModel.mRadios = HRDataHandler.getResumeStatusOptions();
            }
            formFieldModels.add(formFieldModel);
        }
        candidateFragment.setFieldModels(formFieldModels);
    }

    /**
     * Builds a required system dropdown named process_status and inserts it at index 0 of the
     * given list.
     */
    protected void addProcessStatusField(List<DBFormField> dbFormFields) {
        DBFormField processStatus = new DBFormField();
        processStatus.setField_name("process_status");
        processStatus.setField_type("droplist");
        processStatus.setIs_system(1);
        processStatus.setIs_must(1);
        processStatus.setTitle("选择阶段");
        processStatus.setInput_tips("请选择阶段");
        dbFormFields.add(0, processStatus);
    }

    protected View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HashMap<String, Object> formValues = candidateFragment.collectFormValues();
            // A null result stops the save without any request.
            if (formValues == null) {
                return;
            }
            HashMap<String, Object> baseValues = new HashMap<>();
            List<CustomFields> customFieldsList = new ArrayList<>();
            // Uses formFields to decide which values are custom; those go to customFieldsList and
            // the rest to baseValues.
            SaleUtils.splitCustomFields(formValues, formFields, customFieldsList, baseValues);

            HashMap<String, Object> customFields = new HashMap<>();
            // Flattens custom fields to key and value; if a key repeats, the last value wins.
            for (CustomFields cf:customFieldsList) {
                customFields.put(cf.getKey(), cf.getValue());
            }

            baseValues.put("custom_fields", customFields);
            submitCandidate(baseValues);
        }
    };
    protected void submitCandidate(HashMap<String, Object> values) {
        // Builds the request object from the flat map, with custom fields nested under
        // custom_fields.
        CandidateAddRequest request = (CandidateAddRequest) CommonUtils.createObjectFromMap(values, CandidateAddRequest.class);
        showLoading();
        HRDataManager.getInstance().addCandidate(request, new HttpInterface() {
            @Override
            public void onSuccess(Object result) {
                // Loading is dismissed on both paths; on success the list screen opens but this
                // activity is not finished here.
                dismissLoading();
                ToastUtils.show("候选人添加成功");

                Intent intent = new Intent(CandidateAddActivity.this, CandidateListActivity.class);
                CandidateAddActivity.this.startActivity(intent);
            }

            @Override
            public void onFail(String error) {
                dismissLoading();
                ToastUtils.show(error);
            }
        });
    }
}
