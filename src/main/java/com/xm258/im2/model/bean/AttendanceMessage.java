package com.xm258.im2.model.bean;

/**
 * The extra of an attendance-rule notification.
 */
public class AttendanceMessage {

    private int ruleType;

    public int getRuleType() {
        return ruleType;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

}
