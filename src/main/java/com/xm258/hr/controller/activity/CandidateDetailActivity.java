/*
 * Read-only candidate detail screen on form 15. Two independent loads feed one render: the form
 * fields arrive through onFinish and the candidate through getCandidate. Whichever of the two
 * completes second calls renderForm, so the order in which they arrive does not matter. The
 * activity registers with HRDataManager before setup continues, unregisters on destroy, and
 * reloads the candidate whenever onCandidateChange fires. Fields from the candidate's stored form
 * rule that FormUtils reports as historical are listed after a separator.
 */
package com.xm258.hr.controller.activity;

import android.view.View;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.ListUtils;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.controller.fragment.BaseHRFormTypeFragment;
import com.xm258.hr.controller.fragment.CandidateDetailFragment;
import com.xm258.hr.interfaces.CandidateChangeListener;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.Candidate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CandidateDetailActivity extends BaseHRFormTypeActivity implements CandidateChangeListener {
    public static String EXTRA_CANDIDATE_ID = "CANDIDATE_ID";
    /**
     * Becomes -1 when the intent has no id.
     */
    private long candidateId;
    private Candidate candidate;
    private BaseHRFormTypeFragment formFragment;
    /**
     * Stays null until the first non-empty field list arrives.
     */
    private List<DBFormField> formFields;
    /**
     * Candidate values keyed for the form, rebuilt on each successful load.
     */
    private HashMap<String, Object> formValues;

    @Override
    public void onFinish(Object result) {
        List<DBFormField> fields = (List<DBFormField>) result;
        setFormFields(fields);
    }

    @Override
    protected void onPreCreate() {
        // Registering here, before onFormCreated starts the first load, means no change
        // notification is missed; it is paired with the unregister in onReleaseResources.
        super.onPreCreate();

        // 注册候选人更新监听
        HRDataManager.getInstance().register(this);
    }

    @Override
    protected void onReleaseResources() {
        super.onReleaseResources();

        // 取消候选人更新监听
        HRDataManager.getInstance().unregister(this);
    }

    @Override
    protected void readIntent() {
        this.candidateId = getIntent().getLongExtra(EXTRA_CANDIDATE_ID, -1);
    }

    @Override
    protected void bindFormFragment() {
        formFragment = (CandidateDetailFragment) getFormFragment();
        // The fields are shown read-only; changes go through the edit screen.
        formFragment.mEditable = false;
    }

    @Override
    protected FormFragment createFormFragment() {
        return super.createFormFragment();
    }

    @Override
    protected void setupTitleAndActions() {
        setTitle("候选人详情");
        addRightItemText("编辑", editClickListener);
    }

    @Override
    protected long getFormId() {
        return 15;
    }

    @Override
    protected void onFormCreated() {
        // Runs alongside the base class's loadFormFields; the two results meet in applyCandidate
        // or setFormFields.
        loadCandidate();
    }
    private void loadCandidate() {
        showLoading();

        HRDataManager.getInstance().getCandidate(this.candidateId, new HttpInterface() {
            @Override
            public void onSuccess(Object result) {
                applyCandidate((Candidate)result);
            }

            @Override
            public void onFail(String error) {
                dismissLoading();
                ToastUtils.show(error);
            }

            // If the candidate is null, the old formValues remain and nothing is rendered; if the
            // fields are not loaded yet, rendering waits for setFormFields.
            public void applyCandidate(Candidate candidate) {
                dismissLoading();
                CandidateDetailActivity.this.candidate = candidate;
                if (CandidateDetailActivity.this.candidate != null) {
                    formValues = candidate.toFormFieldModelMap();
                    if (!ListUtils.isEmpty(formFields)) {
                        renderForm(formFields, CandidateDetailActivity.this.candidate.getForm_rule());
                    }
                }
            }
        });
    }
    public void setFormFields(List<DBFormField> dbFormFields) {
        if (ListUtils.isEmpty(dbFormFields)) {
            return;
        }
        this.formFields = dbFormFields;
        // Covers the case where the candidate arrived before the fields.
        if (candidate != null) {
            renderForm(formFields, candidate.getForm_rule());
        }
    }
    protected void renderForm(List<DBFormField> currentFormFields, List<DBFormField> historyFormFields) {
        List<FormFieldModel> formFieldModels = new ArrayList<>();
        for (DBFormField field : currentFormFields) {
            FormFieldModel formFieldModel = FormUtils.dbFormFieldToFormFieldModel(field);
            formFieldModels.add(formFieldModel);
        }

        // Compares the current fields with the candidate's form rule. When any historical fields
        // result, a separator is added after the current fields, followed by those fields with
        // their saved values.
        List<DBFormField> deletedFormFields = FormUtils.getHistoryFormFields(currentFormFields, historyFormFields);
        if (!ListUtils.isEmpty(deletedFormFields)) {
            FormFieldModel formFieldModel = new FormFieldModel();
            formFieldModel.mTitleAlign = 2;
            formFieldModel.mTitle = "已被删除字段";
            formFieldModel.mFieldType = "separator";
            formFieldModel.mFieldName = "delete_line";
            formFieldModels.add(formFieldModel);

            // 下面显示的历史表单项的值
            for (DBFormField formField:deletedFormFields) {
                formFieldModel = FormUtils.dbFormFieldToFormFieldModel(formField);
                formFieldModels.add(formFieldModel);
            }
        }

        // Values are cleared and reset before the models are set, so a reload shows only the
        // latest candidate's data.
        formFragment.removeAllValues();
        formFragment.setupDefaultValues(formValues);
        formFragment.setFieldModels(formFieldModels);

    }
    @Override
    public void onCandidateChange() {
        // Fetches the candidate again and re-renders, for example after a save on the edit screen.
        loadCandidate();
    }
    protected View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes only the id; the edit screen loads its own data.
            CandidateEditActivity.start(CandidateDetailActivity.this, candidateId);
        }
    };
}
