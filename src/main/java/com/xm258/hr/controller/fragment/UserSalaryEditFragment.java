/*
 * Editable form that shows the fields and starting values a caller supplies through
 * loadFormFields, and asks for confirmation when the user leaves with edits.
 */
package com.xm258.hr.controller.fragment;

import com.xm258.form.controller.fragment.FormTypeFragment;
import com.xm258.form.model.FormFieldModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserSalaryEditFragment extends FormTypeFragment {
    private List<FormFieldModel> formFields = new ArrayList<>();

    public UserSalaryEditFragment() {
        super();
        mEditable = true;
    }

    /**
     * The fields are replaced and the cache cleared before the values are installed and the view
     * reloaded, so the rows are rebuilt from the new list.
     */
    public void loadFormFields(List<FormFieldModel> fields,HashMap<String, Object> editValue){
        formFields = fields;
        clearCache();
        setupDefaultValues(editValue);
        reloadFormView();
    }

    @Override
    public boolean alertIfEditingForBack() {
        return true;
    }

    @Override
    protected FormFieldModel formFieldModelAtPosition(int postion) {
        return formFields.get(postion);
    }

    @Override
    public int numberItemCount() {
        return formFields.size();
    }

    @Override
    public String saveDraftKey() {
        return super.saveDraftKey();
    }
}
