/*
 * Pairs a message id with the id of the user that triggered it, both kept as strings with plain
 * accessors.
 */
package com.xm258.im2.model.bean;

public class HrMessage
{
    /**
     * id : xxx
     * triggerUserId : xxx
     */

    private String triggerUserId;
    private String id;

    public String getTriggerUserId() {
        return triggerUserId;
    }

    public void setTriggerUserId(String triggerUserId) {
        this.triggerUserId = triggerUserId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
