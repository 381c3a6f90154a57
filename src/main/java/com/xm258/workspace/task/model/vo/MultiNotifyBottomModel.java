/*
 * Declares an empty class that holds no state and defines no behavior.
 */
package com.xm258.workspace.task.model.vo;

public class MultiNotifyBottomModel {
}
