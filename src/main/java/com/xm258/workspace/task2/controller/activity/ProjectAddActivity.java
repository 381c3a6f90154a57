/*
 * Form screen that creates a project from a template. It reads the title and template id from the
 * intent, loads the field definitions for form 31, turns them into form field models and hands
 * them to the project form fragment. The done action in the title bar turns the fragment's values
 * into an add-project request that carries the template id. It sends the request through the
 * project manager, then closes the screen on success or shows the error as a toast.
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
import com.xm258.workspace.task2.controller.fragment.ProjectAddFragment;
import com.xm258.workspace.task2.model.manager.ProjectManager;
import com.xm258.workspace.task2.model.request.TaskProjectAddRequestModel;

import java.util.ArrayList;
import java.util.List;

public class ProjectAddActivity extends CommonFormTypeActivity implements View.OnClickListener {

    private String title;
    private long templateId;
    private List<DBFormField> formFields;
    private ProjectAddFragment fragment;

    @Override
    protected void initIntent() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // A missing extra gives template 0.
        templateId = intent.getLongExtra("template_id", 0);
    }

    @Override
    protected void initFragment() {
        // The cast requires getFormFragment to return the ProjectAddFragment made by
        // createFormFragment.
        fragment = (ProjectAddFragment) getFormFragment();
    }

    @Override
    protected void initFields() {
        // The definitions arrive asynchronously, so the callback relies on fragment already being
        // assigned by initFragment.
        FormManager.getInstance().getFormDataManager().getFieldByFormId(31L, new DMListener() {
            @Override
            public void onFinish(Object obj) {
                List<DBFormField> fields = (List<DBFormField>) obj;

                // If the list is null or empty, formFields stays unset and the fragment is given
                // no field models.
                if (!ListUtils.isEmpty(fields)) {
                    formFields = fields;
                    List<FormFieldModel> list = new ArrayList<>();

                    for (DBFormField field : formFields) {
                        list.add(FormUtils.dbFormFieldToFormFieldModel(field));
                    }

                    fragment.setFieldModels(list);
                }
            }
        });
    }

    @Override
    protected FormFragment createFormFragment() {
        return new ProjectAddFragment();
    }

    @Override
    protected void initTitle() {
        setTitle("新建" + title + "项目");
        // This activity is the click listener only for this done item, so onClick below always
        // means submit.
        addRightItemText("完成", this);
    }

    @Override
    public void onClick(View v) {
        // The fragment's value map is copied into the request by field name.
        TaskProjectAddRequestModel model = (TaskProjectAddRequestModel)
                CommonUtils.createObjectFromMap(fragment.getValues(), TaskProjectAddRequestModel.class);
        // The template id is set after the copy, so it wins over any same-named value from the
        // form.
        model.setTemplate_id(templateId);

        ProjectManager.getInstance().addProject(model, new DMListener() {
            @Override
            public void onFinish(Object obj) {
                Long projectId = (Long) obj;
                // The screen closes only on success; on error, onError shows the message and the
                // form stays open for another try.
                ToastUtils.show("项目添加成功");
                finish();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
            }
        });
    }
}
