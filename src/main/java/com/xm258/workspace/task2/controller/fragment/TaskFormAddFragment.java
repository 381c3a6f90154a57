/*
 * Task creation form built on TaskFormFragment. Its stage field, keyed by stageIdKey, starts as a
 * hidden field. Once a project_id value is present, either in the defaults or when it is saved,
 * the stage field switches to a TaskTextField, the form cache is cleared and the form view is
 * rebuilt.
 */
package com.xm258.workspace.task2.controller.fragment;

import com.xm258.form.view.field.FormHiddenField;
import com.xm258.workspace.task2.view.field.TaskTextField;

import java.util.Map;

public class TaskFormAddFragment extends TaskFormFragment {

    @Override
    protected void addFieldClass() {
        super.addFieldClass();
        this.addFieldClassForIdentifier(FormHiddenField.class, stageIdKey);
    }

    @Override
    public void setDefaultValues(Map<String, Object> defaultValues) {

        // Checked before super applies the defaults, so the stage field class is already switched
        // when they are set.
        if (defaultValues!=null&&defaultValues.get("project_id") != null) {
            addProjectFieldClass();
        }

        super.setDefaultValues(defaultValues);
    }

    @Override
    public void saveValueForIdentifier(Object value, String identifier) {
        // The switch and form reload happen before super stores the value; a null project_id
        // leaves the field hidden.
        if (identifier.equals("project_id")) {
            if (value != null) {
                addProjectFieldClass();
            }
        }
        super.saveValueForIdentifier(value, identifier);
    }

    private void addProjectFieldClass() {
        // Clearing the cache and reloading are needed so the new field class takes effect on
        // screen.
        this.addFieldClassForIdentifier(TaskTextField.class, this.stageIdKey);
        this.clearCache();
        this.reloadFormView();
    }
}
