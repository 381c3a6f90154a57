package com.xm258.workspace.task.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.xm258.form.controller.fragment.CommonFormTypeFragment;
import com.xm258.workspace.task2.controller.activity.TaskAddActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 转任务: creates a task from a text of another screen (a mail's subject, a chat message). It is the
 * task create screen (TaskAddActivity) with the text of the extra "TASK" as the task's name.
 */
public class CreateTaskActivity extends TaskAddActivity {

    public static final String EXTRA_TASK = "TASK";
    public static final String EXTRA_FROM_TYPE = "fromType";

    /**
     * fromType tells where the text comes from (2: a mail).
     */
    public static void start(Context context, String task, int fromType) {
        Intent intent = new Intent(context, CreateTaskActivity.class);
        intent.putExtra(EXTRA_TASK, task);
        intent.putExtra(EXTRA_FROM_TYPE, fromType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String task = getIntent().getStringExtra(EXTRA_TASK);
        if (!TextUtils.isEmpty(task)) {
            Map<String, Object> values = new HashMap<>();
            values.put("name", task);
            ((CommonFormTypeFragment) getFormFragment()).setDefaultValues(values);
        }
    }
}
