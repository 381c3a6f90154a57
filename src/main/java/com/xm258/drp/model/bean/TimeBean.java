package com.xm258.drp.model.bean;

/**
 * 时间段：开始、结束时间（毫秒，0 为不限）和它显示的标题
 */
public class TimeBean {

    private long startTime;
    private long endTime;
    private String title;

    public TimeBean(long startTime, long endTime, String title) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
