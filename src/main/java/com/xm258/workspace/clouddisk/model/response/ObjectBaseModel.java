package com.xm258.workspace.clouddisk.model.response;

import java.io.Serializable;

/**
 * One object of the disk as its detail reads: id, folder, name and kind.
 */
public class ObjectBaseModel implements Serializable {
    private long id;
    private long pid;
    private String name;
    private int otype;
    private int object_type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOtype() {
        return otype;
    }

    public void setOtype(int otype) {
        this.otype = otype;
    }

    public int getObject_type() {
        return object_type;
    }

    public void setObject_type(int object_type) {
        this.object_type = object_type;
    }

}
