/*
 * Holds a single nullable Long, read through its getter only.
 */
package com.xm258.workspace.task2.model.response;

public class LongValueModel {
    private Long value;

    public Long getValue() {
        return value;
    }
}
