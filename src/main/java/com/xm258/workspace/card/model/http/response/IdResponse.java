package com.xm258.workspace.card.model.http.response;

import java.io.Serializable;

/**
 * The id of what a request created.
 */
public class IdResponse implements Serializable {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

}
