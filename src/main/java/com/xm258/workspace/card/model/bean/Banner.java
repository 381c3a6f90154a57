package com.xm258.workspace.card.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The banner of a place in the card (its pictures).
 */
public class Banner implements Serializable {
    private int position;
    private List<BannerTemplate> template;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<BannerTemplate> getTemplate() {
        return template;
    }

    public void setTemplate(List<BannerTemplate> template) {
        this.template = template;
    }

}
