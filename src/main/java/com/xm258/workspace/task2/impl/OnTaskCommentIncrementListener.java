/*
 * Observer callback; the constant spells the callback method's name, onTaskCommentIncrement.
 */
package com.xm258.workspace.task2.impl;

public interface OnTaskCommentIncrementListener {
    String OnTaskCommentIncrement = "onTaskCommentIncrement";

    void onTaskCommentIncrement();
}
