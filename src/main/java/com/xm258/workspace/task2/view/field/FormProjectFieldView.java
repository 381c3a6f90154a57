/*
 * Select-field view that also keeps the numeric id of the chosen project alongside its shown text.
 */
package com.xm258.workspace.task2.view.field;

import android.app.Activity;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.FormSelectFieldView;

public class FormProjectFieldView extends FormSelectFieldView {

    private Long projectId;

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    /**
     * The id is reset along with the base state, so a cleared field does not keep the old project.
     */
    @Override
    public void clear() {
        super.clear();
        this.projectId = null;
    }

    public FormProjectFieldView(Activity context, FormFragment fragment) {
        super(context, fragment);
    }
}
