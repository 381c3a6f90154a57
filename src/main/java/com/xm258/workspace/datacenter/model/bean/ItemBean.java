package com.xm258.workspace.datacenter.model.bean;

import java.io.Serializable;

/**
 * One choice of an advanced search section: the key sent to the server, the label shown, and
 * whether it is checked. The config/*.json assets hold lists of these.
 */
public class ItemBean implements Serializable {
    private String key;
    private String value;
    private boolean isCheck;

    public ItemBean() {
    }

    public ItemBean(String key, String value, boolean isCheck) {
        this.key = key;
        this.value = value;
        this.isCheck = isCheck;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
