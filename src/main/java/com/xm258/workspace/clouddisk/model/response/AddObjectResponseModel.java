package com.xm258.workspace.clouddisk.model.response;

import java.io.Serializable;

/**
 * Answer to adding an object to the disk: its id and its kind (the list tab that changed).
 */
public class AddObjectResponseModel implements Serializable {
    private long id;
    private int object_type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getObject_type() {
        return object_type;
    }

    public void setObject_type(int object_type) {
        this.object_type = object_type;
    }

}
