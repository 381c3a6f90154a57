/*
 * Adds an application for a candidate whose resume is already known, reusing the candidate-add
 * screen. readIntent copies six personal fields from the resume into resumeValues. buildFormModels
 * leaves those six fields out of the form and gives "process_status" the resume status options. On
 * submit, the stored resume values are merged into the form values before the parent submits them.
 */
package com.xm258.hr.controller.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.hr.model.bean.Resume;
import com.xm258.hr.utils.HRDataHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 补充应聘信息页
 */
public class CandidateSupplementaryActivity extends CandidateAddActivity {

    public static String EXTRA_RESUME = "RESUME";

    private HashMap<String, Object> resumeValues = new HashMap<>();
    private Resume resume;




    public static void start(Context context, Resume resume, int processStatus) {
        Intent intent = new Intent(context, CandidateSupplementaryActivity.class);
        intent.putExtra(EXTRA_RESUME, resume);
        intent.putExtra(EXTRA_PROCESS_STATUS, processStatus);
        context.startActivity(intent);
    }






    @Override
    protected void readIntent() {
        super.readIntent();
        resume = (Resume) getIntent().getSerializableExtra(EXTRA_RESUME);

        if(resume != null) {
            // These keys are exactly the field names hidden in buildFormModels, so each hidden
            // field still reaches the submission.
            resumeValues.put("name", resume.getName());
            resumeValues.put("mobile", resume.getMobile());
            resumeValues.put("sex", resume.getSex());
            resumeValues.put("birthday", resume.getBirthday());
            resumeValues.put("resume_attachment", resume.getResume_attachment());
            resumeValues.put("email", resume.getEmail());
        }
    }









    @Override
    protected void setupTitleAndActions() {
        setTitle("补充应聘信息");
        addRightItemText("保存", saveClickListener);
    }

    @Override
    protected void buildFormModels() {
        List<FormFieldModel> models = new ArrayList<>();
        // formFields comes from the parent; each field that is not hidden becomes one model, kept
        // in the original order.
        for (DBFormField formField : formFields) {
            FormFieldModel model = FormUtils.dbFormFieldToFormFieldModel(formField);

            // 去掉应聘信息
            if(formField.getField_name().equals("name") ||
                    formField.getField_name().equals("mobile") ||
                    formField.getField_name().equals("sex") ||
                    formField.getField_name().equals("birthday") ||
                    formField.getField_name().equals("email") ||
                    formField.getField_name().equals("resume_attachment")) {
                // Do nothing
            } else {
                // The choices for the processing-status field are replaced with the resume status
                // options.
                if(model.mFieldName.equals("process_status")) { // 应聘处理状态
                    model.mRadios = HRDataHandler.getResumeStatusOptions();
                }

                models.add(model);
            }
        }

        candidateFragment.setFieldModels(models);
    }


    @Override
    protected void submitCandidate(HashMap<String, Object> values) {
        // putAll overwrites any form entry with the same key, so resume values win on conflict.
        values.putAll(resumeValues);
        super.submitCandidate(values);
    }

}
