package com.xm258.workspace.task.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens a task from other screens (relations, reminders, the task lists): the task detail screen
 * of com.xm258.workspace.task2, given the task's id under the extra "taskId".
 */
public class TaskDetailActivity extends com.xm258.workspace.task2.controller.activity.TaskDetailActivity {

    public static final String EXTRA_ID = "taskId";
    public static final String EXTRA_IS_FOLLOW = "isFollow";

    public static void start(Context context, long taskId) {
        context.startActivity(intent(context, taskId));
    }

    /**
     * isFollow tells whether the user follows the task.
     */
    public static void start(Context context, long taskId, boolean isFollow) {
        Intent intent = intent(context, taskId);
        intent.putExtra(EXTRA_IS_FOLLOW, isFollow);
        context.startActivity(intent);
    }

    /**
     * From a screen that is not an activity (a track's record): the task opens in a new task stack.
     */
    public static void launch(Context context, long taskId) {
        Intent intent = intent(context, taskId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Intent intent(Context context, long taskId) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra(EXTRA_ID, taskId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Object id = intent.getExtras() == null ? null : intent.getExtras().get(EXTRA_ID);
        if (id instanceof Number && !intent.hasExtra(EXTRA_TASK_ID)) {
            intent.putExtra(EXTRA_TASK_ID, ((Number) id).longValue());
        }
        super.onCreate(savedInstanceState);
    }
}
