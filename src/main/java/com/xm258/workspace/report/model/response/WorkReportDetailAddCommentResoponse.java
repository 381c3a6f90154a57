package com.xm258.workspace.report.model.response;

import java.io.Serializable;

/**
 * Answer to commenting on or liking a report: the id of the new comment or like.
 */
public class WorkReportDetailAddCommentResoponse implements Serializable {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
