/*
 * Response with an info string and an int object type, with getters and setters only; it has the
 * same shape as the rename response.
 */
package com.xm258.workspace.clouddisk.model.response;

public class DeleteObjectResponseModel {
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
