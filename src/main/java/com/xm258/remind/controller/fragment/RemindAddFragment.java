/*
 * Drives a form screen from a replaceable list of field models. The position lookup and the item
 * count both read that list, setFieldModels swaps it and redraws the form, and getFormValues
 * returns the current values as a map.
 */
package com.xm258.remind.controller.fragment;

import com.xm258.form.controller.fragment.FormTypeFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.FormRemindRuleField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RemindAddFragment extends FormTypeFragment {

    List<FormFieldModel> fieldModels = new ArrayList<>();

    @Override
    protected FormFieldModel formFieldModelAtPosition(int position) {
        return this.fieldModels.get(position);
    }

    /**
     * Keeps the caller's list by reference, then clears the cache before reloading the form so the
     * reload reads the new list.
     */
    public void setFieldModels(List<FormFieldModel> models) {
        this.fieldModels = models;

        clearCache();
        reloadFormView();
    }

    @Override
    protected void addFieldClass() {
        super.addFieldClass();

        addFieldClassForIdentifier(FormRemindRuleField.class,"remind_rule");
    }

    @Override
    public int numberItemCount() {
        return this.fieldModels.size();
    }

    @Override
    public String saveDraftKey() {
        return super.saveDraftKey();
    }

    @Override
    public boolean alertIfEditingForBack() {
        return true;
    }

    /**
     * Returns the fetched values only when verifyCurrentValue() returns false, and returns null
     * otherwise.
     */
    public HashMap<String, Object> getFormValues() {
        if (this.verifyCurrentValue() == false) {
            return (HashMap)this.fetchCurrentValues();
        }

        return null;
    }
}
