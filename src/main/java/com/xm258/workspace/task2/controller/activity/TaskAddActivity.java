/*
 * Creates a task from a form. FormActivity hosts the fragment that createFormFragment returns, and
 * "完成" collects that fragment's values into a map. ModelUtils.createFromMap turns the map into a
 * TaskAddRequestModel, and addTask sends it. On success the screen finishes, and on failure the
 * error text is shown.
 */
package com.xm258.workspace.task2.controller.activity;

import android.os.Bundle;
import android.view.View;

import com.xm258.common.interfaces.HttpInterface;
import com.xm258.form.controller.activity.FormActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.ModelUtils;
import com.xm258.workspace.task2.controller.fragment.TaskFormAddFragment;
import com.xm258.workspace.task2.model.manager.TaskManager;
import com.xm258.workspace.task2.model.request.TaskAddRequestModel;

import java.util.Map;

public class TaskAddActivity extends FormActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
    }

    private void setupView() {
        setTitle("创建任务");

        addRightItemText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });

    }

    @Override
    protected FormFragment createFormFragment() {
        // This fragment supplies the form fields that getFormFragment later verifies and reads.
        return new TaskFormAddFragment();
    }

    //提交表单，创建任务
    private void submitForm() {
        // Values are fetched and submitted only when verifyCurrentValue returns false; otherwise
        // the tap does nothing.
        if (!getFormFragment().verifyCurrentValue()) {
            Map<String, Object> valueMap = getFormFragment().fetchCurrentValues();
            createTask(valueMap);
        }
    }

    private void createTask(Map<String, Object> valueMap) {
        TaskAddRequestModel requestModel = (TaskAddRequestModel) ModelUtils.createFromMap(valueMap, TaskAddRequestModel.class);
        // This TaskManager comes from the model.manager package and takes the request directly,
        // unlike the task2 TaskManager the tag screens use.
        TaskManager.getInstance().addTask(requestModel, new HttpInterface<Object>() {
            @Override
            public void onSuccess(Object object) {
                finish();
            }

            @Override
            public void onFail(String err) {
                ToastUtils.show(err);
            }
        });
    }
}
