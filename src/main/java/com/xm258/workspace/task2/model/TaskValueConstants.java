package com.xm258.workspace.task2.model;

/**
 * 全局的一些使用value值
 */
public class TaskValueConstants {
    public static int firstValue = 1;

    public static int secondValue = 2;

    public static int thirdValue = 3;

    /**
     * A task's status: reopenTask sends firstValue, completeTask secondValue.
     */
    public static final int STATUS_UNFINISHED = 1;

    public static final int STATUS_FINISHED = 2;
}
