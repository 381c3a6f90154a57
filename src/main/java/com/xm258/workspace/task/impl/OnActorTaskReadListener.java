package com.xm258.workspace.task.impl;

/**
 * A task the user takes part in was read (TaskDataManager tells it by this method's name).
 */
public interface OnActorTaskReadListener {
    void onActorTaskReadListener();
}
