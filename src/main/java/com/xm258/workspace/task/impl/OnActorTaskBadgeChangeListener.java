package com.xm258.workspace.task.impl;

/**
 * The count of tasks the user takes part in changed (TaskBadgeManager tells it by this method's name).
 */
public interface OnActorTaskBadgeChangeListener {
    void onActorTaskBadgeChange(Integer value);
}
