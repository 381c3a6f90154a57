/*
 * Observer callback; the constant spells the callback method's name, onTaskTagIncrement.
 */
package com.xm258.workspace.task2.impl;

public interface OnTaskTagIncrementListener {
    String OnTaskTagIncrement = "onTaskTagIncrement";

    void onTaskTagIncrement();
}
