package com.xm258.workspace.report.model.bean;

import java.io.Serializable;

/**
 * A report picked to be related to something else (an out-work punch, a relation list): its id
 * and the title shown for it.
 */
public class RelationBeanForReport implements Serializable {
    private long targetId;
    private String targetTitle;

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public String getTargetTitle() {
        return targetTitle;
    }

    public void setTargetTitle(String targetTitle) {
        this.targetTitle = targetTitle;
    }
}
