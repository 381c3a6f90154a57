package com.xm258.workspace.report.model.response;

import java.io.Serializable;

/**
 * Answer to writing a report or sending a reminder: the id of what was created.
 */
public class WorkReportCreateResponse implements Serializable {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
