/*
 * Observer callback; the constant spells the callback method's name, onTaskTagAdd.
 */
package com.xm258.workspace.task2.impl;

public interface OnTaskTagAddListener {
    String OnTaskTagAdd = "onTaskTagAdd";

    void onTaskTagAdd();
}
