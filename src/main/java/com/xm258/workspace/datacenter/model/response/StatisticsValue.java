/*
 * One statistics entry holding a display string and a raw string; both start as empty strings, so
 * the getters return non-null values until a setter is given null.
 */
package com.xm258.workspace.datacenter.model.response;

import java.io.Serializable;

/**
 * 数据统计 响应模型
 */
public class StatisticsValue implements Serializable {

    private String showVal = "";
    private String realVal = "";

    public String getRealVal() {
        return realVal;
    }

    public void setRealVal(String realVal) {
        this.realVal = realVal;
    }

    public String getShowVal() {
        return showVal;
    }

    public void setShowVal(String showVal) {
        this.showVal = showVal;
    }
}
