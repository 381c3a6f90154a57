package com.xm258.workspace.task.impl;

/**
 * The count of tasks that wait on the user changed (TaskBadgeManager tells it by this method's name).
 */
public interface OnPrincipalTaskBadgeChangeListener {
    void onPrincipalTaskBadgeChange(Integer value);
}
