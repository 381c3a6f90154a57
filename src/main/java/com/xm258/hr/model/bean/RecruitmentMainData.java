package com.xm258.hr.model.bean;

/**
 * An entry of the recruitment menu: the stage module id that gives its icon and title, and the count
 * shown on it (hidden when 0).
 */
public class RecruitmentMainData {
    private int iconId;
    private int count;

    public RecruitmentMainData(int iconId, int count) {
        this.iconId = iconId;
        this.count = count;
    }

    public int getIconId() {
        return iconId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
