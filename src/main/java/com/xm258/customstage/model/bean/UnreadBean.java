/*
 * Wraps the list of per-module badge counts, which stays null until set.
 */
package com.xm258.customstage.model.bean;

import java.util.List;

public class UnreadBean {

    private List<BadgeBean> unReads;

    public List<BadgeBean> getUnReads() {
        return unReads;
    }

    public void setUnReads(List<BadgeBean> unReads) {
        this.unReads = unReads;
    }
}
