package com.xm258.workspace.task.impl;

/**
 * The count of unfinished tasks the user assigned changed (TaskBadgeManager tells it by this method's name).
 */
public interface OnZhiPaiTaskBadgeChangeListener {
    void onZhiPaiTaskBadgeChange(Integer value);
}
