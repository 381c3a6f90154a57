package com.xm258.workspace.card.model.bean;

import java.io.Serializable;

/**
 * A tag put on a WeChat contact of the card.
 */
public class WCTag implements Serializable {
    private Long id;
    private String tag_name;

    public WCTag() {
    }

    public WCTag(Long id, String tag_name) {
        this.id = id;
        this.tag_name = tag_name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }
}
