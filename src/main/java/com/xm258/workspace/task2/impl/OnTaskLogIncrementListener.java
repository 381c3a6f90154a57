/*
 * Observer callback; the constant spells the callback method's name, onTaskLogIncrement.
 */
package com.xm258.workspace.task2.impl;

public interface OnTaskLogIncrementListener {
    String OnTaskLogIncrement = "onTaskLogIncrement";

    void onTaskLogIncrement();
}
