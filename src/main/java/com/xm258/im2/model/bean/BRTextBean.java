package com.xm258.im2.model.bean;

import java.io.Serializable;

import java.util.List;

/**
 * One group of figures of a brief report.
 */
public class BRTextBean implements Serializable {

    private String key;
    private String name;
    private List<BRKeyValueBean> values;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BRKeyValueBean> getValues() {
        return values;
    }

    public void setValues(List<BRKeyValueBean> values) {
        this.values = values;
    }

}
