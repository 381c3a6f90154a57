/*
 * Shows a candidate read-only in the shared form layout. Field definitions load asynchronously
 * through FormManager, while the candidate comes from the fragment arguments or from setCandidate.
 * Whichever of the two arrives last calls showFormFields, which needs both. The field list is
 * built from the current definitions plus, after a separator row, the fields that FormUtils finds
 * only in the candidate's stored form rule. The candidate's values are installed as defaults
 * before the list is handed to setFieldModels.
 */
package com.xm258.hr.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.R;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.form.manager.FormManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.hr.model.bean.Candidate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CandidateDetailFragment extends BaseHRFormTypeFragment{

    private List<DBFormField> dbFormFields;
    private Candidate candidate;

    private HashMap<String, Object> candidateFormValues;

    public static String candidateArgKey = "CANDIDATE";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The form view is taken out of the OverScrollLayout root and returned on its own, so the
        // root is not part of this fragment's view. mEditable is cleared before any field is
        // shown.
        OverScrollLayout rootView = (OverScrollLayout) super.onCreateView(inflater, container, savedInstanceState);
        View formView = rootView.findViewById(R.id.root_fragment_form);
        rootView.removeView(formView);
        mEditable = false;
        // Fields are requested before the candidate is read. If the field callback runs first,
        // candidate is still null, so it only stores the list and loadCandidate does the showing.
        loadFormFields();
        loadCandidate();
        return formView;
    }

    private void loadFormFields() {
        FormManager.getInstance().getFormDataManager().getFieldByFormId(15L, new DMListener<List<DBFormField>>() {
            @Override
            public void onFinish(List<DBFormField> dbFormFields) {
                handleFields(dbFormFields);
            }

            public void handleFields(List<DBFormField> dbFormFields) {
                // An empty or null result leaves dbFormFields as it was and shows nothing.
                if (ListUtils.isEmpty(dbFormFields)) {
                    return;
                }
                CandidateDetailFragment.this.dbFormFields = dbFormFields;
                if (candidate != null) {
                    showFormFields(CandidateDetailFragment.this.dbFormFields,candidate.getForm_rule());
                }
            }
        });
    }

    private void loadCandidate() {
        // Arguments must be present; a null candidate under candidateArgKey leaves the form empty.
        candidate = (Candidate) getArguments().getSerializable(candidateArgKey);
        if (candidate != null) {
            candidateFormValues = candidate.toFormFieldModelMap();
            if (!ListUtils.isEmpty(dbFormFields)) {
                showFormFields(dbFormFields,candidate.getForm_rule());
            }
        }
    }

    /**
     * 显示字段
     */
    protected void showFormFields(List<DBFormField> dbFormFields, List<DBFormField> oldFormRules) {
        // Each current definition becomes one row, in the order FormUtils returns them.
        List<FormFieldModel> fieldModels = new ArrayList<>();
        for (DBFormField dbFormField : dbFormFields) {
            fieldModels.add(FormUtils.dbFormFieldToFormFieldModel(dbFormField));
        }
        // The separator and the rows after it are added only when the candidate's old rule holds
        // fields that getHistoryFormFields returns.
        List<DBFormField> historyFormFields = FormUtils.getHistoryFormFields(dbFormFields, oldFormRules);
        if (!ListUtils.isEmpty(historyFormFields)) {
            FormFieldModel separatorModel = new FormFieldModel();
            separatorModel.mTitleAlign = 2;
            separatorModel.mTitle = "已被删除字段";
            separatorModel.mFieldType = "separator";
            separatorModel.mFieldName = "delete_line";
            fieldModels.add(separatorModel);
            for (DBFormField formField : historyFormFields) {
                fieldModels.add(FormUtils.dbFormFieldToFormFieldModel(formField));
            }
        }
        // Old values are removed and the candidate's map is installed first. setFieldModels then
        // also runs setupDefaultValues with fetchDefaultValues().
        removeAllValues();
        setupDefaultValues(candidateFormValues);
        setFieldModels(fieldModels);
    }

    public void setCandidate(Candidate candidate) {
        this.candidate = candidate;
        if (candidate != null) {
            candidateFormValues = candidate.toFormFieldModelMap();
            if (!ListUtils.isEmpty(dbFormFields)) {
                showFormFields(dbFormFields,candidate.getForm_rule());
            }else {
                // With no fields loaded yet, the fields are requested again, and the callback
                // shows them for this candidate.
                loadFormFields();
            }
        }
    }
}
