package com.xm258.hr.model.bean;

import java.io.Serializable;

/**
 * What a shared position, candidate or resume shows: title, description, link and image.
 */
public class ShareInfo implements Serializable {
    private String title;
    private String description;
    private String share_url;
    private String share_img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_img() {
        return share_img;
    }
}
