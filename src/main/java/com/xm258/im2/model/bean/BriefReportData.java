package com.xm258.im2.model.bean;

import java.io.Serializable;

import java.util.List;

/**
 * The extra of a brief report message: title, period type, parameters and figure groups.
 */
public class BriefReportData implements Serializable {

    private String title;
    private int timeType;
    private String params;
    private List<BRTextBean> text;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public List<BRTextBean> getText() {
        return text;
    }

    public void setText(List<BRTextBean> text) {
        this.text = text;
    }

}
