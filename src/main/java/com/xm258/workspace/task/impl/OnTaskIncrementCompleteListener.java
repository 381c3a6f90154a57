package com.xm258.workspace.task.impl;

/**
 * The sync of the user's task list has finished (TaskDataManager tells it by this method's name).
 */
public interface OnTaskIncrementCompleteListener {
    void onTaskIncrementComplete();
}
