package com.xm258.workspace.clouddisk.model.response;

import java.io.Serializable;

/**
 * Answer to moving objects: the kind of what moved (the list tab that changed).
 */
public class MoveObjectResponseModel implements Serializable {
    private String info;
    private int object_type;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getObject_type() {
        return object_type;
    }

    public void setObject_type(int object_type) {
        this.object_type = object_type;
    }

}
