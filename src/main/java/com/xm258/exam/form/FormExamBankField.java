/*
 * Backs the question-bank row of the form. The stored value is the chosen bank's id as a Long, and
 * the row shows that bank's name. Tapping the row opens the bank picker; when a non-zero id comes
 * back, the row shows its name and saves the id. Validation only checks that an id is stored.
 */
package com.xm258.exam.form;

import android.content.Intent;

import com.xm258.exam.controller.activity.ExamQuestionBankActivity;
import com.xm258.exam.manager.ExamManager;
import com.xm258.form.controller.activity.FormResultCallActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;

import java.util.Map;

public class FormExamBankField extends FormBaseField {

    public FormExamBankField(FormFragment fragment) {
        super(fragment);
    }

    @Override
    public String checkErrorModelForValues(FormFieldModel aFieldModel, Map<String, Object> values) {

        Long id = (Long) mFormFragment.valueForIdentifier(aFieldModel.mFieldName);
        return id == null ? "请选择题库" : "";
    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView viewHolder, FormFieldModel fieldModel) {
        super.setupHolderViewForFieldModel(viewHolder, fieldModel);

        FormExamBankView bankView = (FormExamBankView) viewHolder;
        bankView.textView.setOnClickListener(v -> {
            Intent intent = new Intent(mFormFragment.getContext(), ExamQuestionBankActivity.class);

            // The fragment's activity must be a FormResultCallActivity, and the callback
            // registered for request code 1 handles the picker's result.
            mFormFragment.getActivity().startActivityForResult(intent, 1);
            ((FormResultCallActivity)mFormFragment.getActivity()).addResultForCode(1, 136, (data) -> {

                // A missing extra reads as 0, which leaves both the row and the stored value as
                // they were.
                long id = data.getLongExtra("exam_bank_id", 0L);
                if( id != 0L ) {
                    bankView.textView.setText(ExamManager.getInstance().loadLocalExam(id).getName());
                    saveValueForView(id, viewHolder);
                }
            });
        });
        // Redraws a previously saved choice by looking the name up again from the stored id.
        Long id = (Long) mFormFragment.valueForIdentifier(fieldModel.mFieldName);
        if( id != null ){
            bankView.textView.setText(ExamManager.getInstance().loadLocalExam(id.longValue()).getName());
        }
    }

    public static Class fieldViewClass(){
        return FormExamBankView.class;
    }
}
