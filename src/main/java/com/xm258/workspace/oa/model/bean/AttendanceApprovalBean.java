/*
 * Pairs the raw serverData string with the showContent text displayed for it. The only constructor
 * takes both, so the class has no no-argument constructor.
 */
package com.xm258.workspace.oa.model.bean;

import java.io.Serializable;

/**
 * 审批数据(属性、关联活动签/打卡审批)
 */
public class AttendanceApprovalBean implements Serializable {

    /* field */
    private String serverData;  // 真实数据, 出差 打卡补签 请假 加班 外勤 使用
    private String showContent;  // 显示的主内容

    public AttendanceApprovalBean(String serverData, String showContent) {
        this.serverData = serverData;
        this.showContent = showContent;
    }

    public String getServerData() {
        return serverData;
    }

    public void setServerData(String serverData) {
        this.serverData = serverData;
    }

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }
}
