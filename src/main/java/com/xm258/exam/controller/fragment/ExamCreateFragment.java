/*
 * Builds the exam-creation form from a list of field models held here, and adds four exam row
 * types to those the base form registers. The list answers both the row count and the model at
 * each position, so setFieldModels decides what the form draws, and getFormValues reads the
 * entered values back.
 */
package com.xm258.exam.controller.fragment;

import com.xm258.exam.form.FormExamBankField;
import com.xm258.exam.form.FormExamChooseWayField;
import com.xm258.exam.form.FormExamTimeDelayField;
import com.xm258.exam.form.FormExamUserRangeField;
import com.xm258.form.controller.fragment.FormTypeFragment;
import com.xm258.form.model.FormFieldModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExamCreateFragment extends FormTypeFragment {

    List<FormFieldModel> fieldModels = new ArrayList<>();

    @Override
    protected FormFieldModel formFieldModelAtPosition(int position) {
        return fieldModels.get(position);
    }

    /**
     * The cache is cleared before the reload so the redraw starts from the new list.
     */
    public void setFieldModels(List<FormFieldModel> fieldModels) {
        this.fieldModels = fieldModels;
        clearCache();

        reloadFormView();
    }

    @Override
    protected void addFieldClass() {
        super.addFieldClass();

        addFieldClassForIdentifier(FormExamBankField.class, "bank");
        addFieldClassForIdentifier(FormExamChooseWayField.class, "choose_way");
        addFieldClassForIdentifier(FormExamUserRangeField.class, "user_range");
        addFieldClassForIdentifier(FormExamTimeDelayField.class, "time_delay");

    }

    @Override
    public int numberItemCount() {
        return fieldModels.size();
    }

    @Override
    public String saveDraftKey() {
        return super.saveDraftKey();
    }

    @Override
    public boolean alertIfEditingForBack() {
        return true;
    }

    public HashMap<String, Object> getFormValues(){
        // Returns null when verifyCurrentValue() is true; otherwise returns the current values,
        // cast to HashMap.
        if( verifyCurrentValue() ){
            return null;
        }else {
            HashMap<String, Object> values = (HashMap<String, Object>) fetchCurrentValues();
            return values;
        }
    }
}
