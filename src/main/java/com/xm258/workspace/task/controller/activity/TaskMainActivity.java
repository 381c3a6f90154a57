package com.xm258.workspace.task.controller.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.workspace.task2.controller.activity.TaskMainListActivity;

/**
 * 任务: the entry of the task module (the workspace's route "task", the chat's task button): the
 * task and project lists of com.xm258.workspace.task2. Started with a screen's class name (the
 * relation screens), it lets the user pick one of their tasks for that screen instead.
 */
public class TaskMainActivity extends TaskMainListActivity {

    public static final String EXTRA_FROM_CHAT = "fromChat";

    /**
     * From a chat (fromChat true).
     */
    public static void start(Context context, boolean fromChat) {
        Intent intent = new Intent(context, TaskMainActivity.class);
        intent.putExtra(EXTRA_FROM_CHAT, fromChat);
        context.startActivity(intent);
    }

    /**
     * To pick a task for the screen named className.
     */
    public static void start(Context context, String className) {
        MyTaskListActivity.start(context, "选择任务", 0, className);
    }

    public static void launch(Context context, String className) {
        start(context, className);
    }
}
