/*
 * Edits an existing project through the shared form screen of CommonFormTypeActivity, whose hooks
 * supply the pieces. initIntent reads the project id, and createFormFragment and initFragment
 * provide the ProjectEditFragment. initFields loads the field definitions for form id 31 and turns
 * them into FormFieldModels, and initData loads the project and fills the fragment with its
 * current values. The save item in the title bar turns the fragment's values into a
 * TaskProjectEditRequestModel, sends it through ProjectManager, and closes the screen on success.
 */
package com.xm258.workspace.task2.controller.activity;

import android.content.Intent;
import android.view.View;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.form.controller.activity.CommonFormTypeActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.manager.FormManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.task2.controller.fragment.ProjectEditFragment;
import com.xm258.workspace.task2.model.bean.TaskProjectBean;
import com.xm258.workspace.task2.model.manager.ProjectManager;
import com.xm258.workspace.task2.model.request.TaskProjectEditRequestModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProjectEditActivity extends CommonFormTypeActivity implements View.OnClickListener{
    public static String EXTRA_PROJECT_ID = "PROJECT_ID";
    private ProjectEditFragment projectFragment;
    private HashMap<String,Object> values;
    private long projectId;
    private List<DBFormField> formFields;
    @Override
    protected void initIntent() {
        Intent intent = getIntent();
        // Falls back to -1 when the extra is absent.
        projectId = intent.getLongExtra(EXTRA_PROJECT_ID,-1);
    }

    @Override
    protected void initFragment() {
            // The cast holds as long as getFormFragment returns the fragment built by
            // createFormFragment, which is always a ProjectEditFragment.
            projectFragment = (ProjectEditFragment) getFormFragment();
    }

    @Override
    protected void initFields() {
        FormManager.getInstance().getFormDataManager().getFieldByFormId(31L, new DMListener<List<DBFormField>>() {
            @Override
            public void onFinish(List<DBFormField> dbFormFields) {
                handleFields(dbFormFields);
            }

            public void handleFields(List<DBFormField> dbFormFields){
                // When ListUtils reports the list empty, neither formFields nor the fragment's
                // field models are changed.
                if (ListUtils.isEmpty(dbFormFields)) {
                    return;
                }
                formFields = dbFormFields;
                List<FormFieldModel> fieldModels = new ArrayList<>();
                // Each stored field becomes one FormFieldModel, in the order of the loaded list.
                for (DBFormField field : formFields) {
                    fieldModels.add(FormUtils.dbFormFieldToFormFieldModel(field));
                }
                projectFragment.setFieldModels(fieldModels);
            }
        });
    }

    @Override
    protected FormFragment createFormFragment() {
        return new ProjectEditFragment();
    }

    @Override
    protected void initTitle() {
        this.setTitle("项目编辑");
        addRightItemText("保存",this);
    }

    @Override
    protected void initData() {
        super.initData();
        ProjectManager.getInstance().loadProject(projectId, new DMListener<TaskProjectBean>() {
            @Override
            public void onFinish(TaskProjectBean taskProjectBean) {
                handleProject(taskProjectBean);
            }

            void handleProject(TaskProjectBean taskProjectBean) {
                // A null project leaves the form without default values. A load error is only
                // shown as a toast.
                if (taskProjectBean != null) {
                    values = taskProjectBean.valueToMap();
                    projectFragment.setDefaultValues(values);
                }
            }
            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // CommonUtils converts the fragment's current values map into the request, and the id is
        // then set from projectId, not from the form.
        TaskProjectEditRequestModel model = (TaskProjectEditRequestModel) CommonUtils.createObjectFromMap(projectFragment.getValues(),TaskProjectEditRequestModel.class);
        model.setId(projectId);
        ProjectManager.getInstance().updateProject(model, new DMListener<Long>() {
            @Override
            public void onFinish(Long aLong) {
                handleSaved(aLong);
            }

            // The screen closes only on success. On error it stays open with the message shown, so
            // the user's edits are kept.
            void handleSaved(Long aLong) {
                ToastUtils.show("项目修改成功");
                ProjectEditActivity.this.finish();
            }
            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
            }
        });
    }
}
