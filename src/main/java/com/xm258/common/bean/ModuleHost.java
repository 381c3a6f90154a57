/*
 * Holds one base address string per module and returns each through a getter. The getters for hr,
 * cloudbox and aliyun append their module path on the first call and write the result back into
 * the field, so later calls, toString-free reads and serialization all see the suffixed value.
 * Every other getter returns the stored string unchanged, and the class has no setters.
 */
package com.xm258.common.bean;

import java.io.Serializable;

public class ModuleHost implements Serializable {
    private String hr;//人事
    private String cloudbox;//云盒子
    private String aliyun;//阿里云
    private String chart;//报表
    private String salecrm;//销售通
    private String open;//开放api
    private String forms;//企业表单
    private String approve;//审批
    private String remind;//提醒
    private String drp;//进销存
    private String service;//服务
    private String attendance;//考勤
    private String tasks;//任务
    private String setting;//设置
    private String collect;//汇总
    private String permissions;//权限设置
    private String industry;//行业
    private String general;
    private String menu;//菜单
    private String sms;//短信
    private String report;//工作汇报
    private String datacenter;//数据中心
    private String weimao;//微猫
    private String card;

    public String getHr() {
        // Requires hr to be non-null, because endsWith is called on it. The endsWith check stops
        // the suffix from being added twice: "host" becomes "host/hr" on the first call and stays
        // that way afterwards. getCloudbox and getAliyun follow the same rule.
        if (!this.hr.endsWith("/hr"))
            this.hr += "/hr";
        return hr;
    }

    public String getCloudbox() {
        if (!this.cloudbox.endsWith("/cloudbox"))
            this.cloudbox += "/cloudbox";
        return cloudbox;
    }

    public String getAliyun() {
        if (!this.aliyun.endsWith("/aliyun"))
            this.aliyun += "/aliyun";
        return aliyun;
    }

    public String getChart() {
        return chart;
    }

    public String getSalecrm() {
        return salecrm;
    }

    public String getForms() {
        return forms;
    }

    public String getDrp() {
        return drp;
    }

    public String getCollect() {
        return collect;
    }

    public String getService() {
        return service;
    }

    public String getApprove() {
        return approve;
    }

    public String getAttendance() {
        return attendance;
    }

    /**
     * The method name is singular while the field is permissions; getTask likewise reads the field
     * tasks.
     */
    public String getPermission() {
        return permissions;
    }

    public String getSetting() {
        return setting;
    }

    public String getRemind() {
        return remind;
    }

    public String getIndustry() {
        return industry;
    }

    public String getGeneral() {
        return general;
    }

    public String getMenu() {
        return menu;
    }

    public String getOpen() {
        return open;
    }

    public String getSms() {
        return sms;
    }

    public String getReport() {
        return report;
    }

    public String getDatacenter() {
        return datacenter;
    }

    public String getTask() {
        return tasks;
    }

    public String getWeimao() {
        return weimao;
    }

    public String getCard() {
        return card;
    }
}
