/*
 * Form field for picking a project. It shows the project name for the id stored in the form, and
 * on tap opens a project picker whose choice is written back to the view, the form value and a
 * name cache. projectNames is filled both by loads and by picks, so a name shown once is reused
 * without another load. The holder must be a FormProjectFieldView, as fieldViewClass declares,
 * because both paths cast to it.
 */
package com.xm258.workspace.task2.view.field;

import android.content.Intent;
import android.text.TextUtils;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.field.FormSelectField;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.workspace.task2.controller.activity.TaskProjectSelectActivity;
import com.xm258.workspace.task2.model.bean.TaskProjectBean;
import com.xm258.workspace.task2.model.bean.TaskProjectListBean;
import com.xm258.workspace.task2.model.manager.ProjectManager;

import java.util.HashMap;
import java.util.Map;

public class ProjectSelectField extends FormSelectField {


    /**
     * Per-field cache from project id to name. Entries are never removed in this class.
     */
    protected Map<Long, String> projectNames = new HashMap<>();

    @Override
    protected void setupTxtView(BaseFormFieldView holderView, FormFieldModel formFieldModel) {
        final FormProjectFieldView projectView = (FormProjectFieldView) holderView;
        final Long projectId = FormUtils.typeObjectToLong(holderView.fetchFormFragment().valueForIdentifier(formFieldModel.mFieldName));
        projectView.setProjectId(projectId);
        // The id is recorded on the view first, even when it is null or 0. Those two values stop
        // here, so the text is left as it was.
        if (projectId == null || projectId == 0) {
            return;
        }
        /*先从已有的数据中查 找*/
        String proName = projectNames.get(projectId);
        if (!TextUtils.isEmpty(proName)) {
            projectView.mText.setText(proName);

        } else {
            // On a cache miss the name loads asynchronously. A null result leaves the text
            // unchanged, and an error only shows a toast.
            ProjectManager.getInstance().loadProject(projectId, new DMListener<TaskProjectBean>() {
                @Override
                public void onFinish(TaskProjectBean data) {
                    fillProjectName(data);
                }

                @Override
                public void onError(String msg) {
                    ToastUtils.show(msg);
                }


                public void fillProjectName(TaskProjectBean project) {
                    if (project != null) {
                        projectNames.put(project.getId(), project.getName());
                        projectView.mText.setText(project.getName());
                    }
                }
            });

        }
    }

    @Override
    public void holderViewOnClickDidComplete(final BaseFormFieldView holderView, final FormBaseField.FormOnClickCompleteInterface onClickCompleteInterface) {
        final FormProjectFieldView projectFieldView = (FormProjectFieldView) holderView;
        Intent intent = new Intent(projectFieldView.mContext, TaskProjectSelectActivity.class);
        // The current id is passed to the picker only when one is set.
        if (projectFieldView.getProjectId() != null) {
            intent.putExtra(TaskProjectSelectActivity.EXTRA_PROJECT_ID, projectFieldView.getProjectId());
        }
        // The listener is registered through a static setter before the activity starts. Its
        // callback closes the picker, then updates the view, the cache and the form value with the
        // picked id.
        TaskProjectSelectActivity.setSelectListener(new TaskProjectSelectActivity.TaskProjectSelectListener() {
            @Override
            public void proSelect(TaskProjectListBean project, TaskProjectSelectActivity activity) {
                activity.finish();
                projectFieldView.setProjectId(project.getId());
                projectFieldView.mText.setText(project.getName());
                projectNames.put(project.getId(), project.getName());
                onClickCompleteInterface.formOnClickComplete(project.getId());
            }
        });
        projectFieldView.mContext.startActivity(intent);
    }

    public ProjectSelectField(FormFragment formFragment) {
        super(formFragment);
    }

    public static Class fieldViewClass() {
        return FormProjectFieldView.class;
    }
}
