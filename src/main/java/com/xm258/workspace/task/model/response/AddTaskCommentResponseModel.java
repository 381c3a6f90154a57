package com.xm258.workspace.task.model.response;

import java.io.Serializable;

/**
 * What the server answers to a change of a task (a comment, a status, its people): the id it touched.
 */
public class AddTaskCommentResponseModel implements Serializable {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
