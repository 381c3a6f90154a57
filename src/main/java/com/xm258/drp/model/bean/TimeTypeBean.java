package com.xm258.drp.model.bean;

import java.io.Serializable;

/**
 * 时间筛选的一项：名称、时间类型、是否选中；自定义时间一项（itemType 1）带开始和结束时间
 */
public class TimeTypeBean implements Serializable {

    private String name;
    private int type;
    /** 0 为普通项，1 为自定义时间 */
    private int itemType;
    private boolean check;
    private long startTime;
    private long endTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }


}
