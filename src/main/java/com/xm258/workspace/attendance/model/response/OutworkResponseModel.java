package com.xm258.workspace.attendance.model.response;

import java.io.Serializable;

/**
 * The out-work punch that was made: its id and when.
 */
public class OutworkResponseModel implements Serializable {
    private long id;
    private long handle_time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getHandle_time() {
        return handle_time;
    }

    public void setHandle_time(long handle_time) {
        this.handle_time = handle_time;
    }

}
