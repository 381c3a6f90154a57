package com.xm258.workspace.clouddisk.model.response;

import java.io.Serializable;

/**
 * An object of the disk in a list: a folder (otype 2, category -1 for a system folder) or a file (otype 1) with its md5, size and kind (object_type: 2 an image, 4 another file), when it was last acted on, its folder's path, and whether it is checked in the list's check mode.
 */
public class ObjectModel implements Serializable {
    private long id;
    private long pid;
    private String name;
    private String object_md5;
    private Long object_size;
    private Integer object_type;
    private int otype;
    private int category;
    private long action_time;
    private String parent_path;
    private boolean check;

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

    public String getObject_md5() {
        return object_md5;
    }

    public void setObject_md5(String object_md5) {
        this.object_md5 = object_md5;
    }

    public Long getObject_size() {
        return object_size;
    }

    public void setObject_size(Long object_size) {
        this.object_size = object_size;
    }

    public Integer getObject_type() {
        return object_type;
    }

    public void setObject_type(Integer object_type) {
        this.object_type = object_type;
    }

    public int getOtype() {
        return otype;
    }

    public void setOtype(int otype) {
        this.otype = otype;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public long getAction_time() {
        return action_time;
    }

    public void setAction_time(long action_time) {
        this.action_time = action_time;
    }

    public String getParent_path() {
        return parent_path;
    }

    public void setParent_path(String parent_path) {
        this.parent_path = parent_path;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
