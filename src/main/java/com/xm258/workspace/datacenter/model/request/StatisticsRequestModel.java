/*
 * Request parameters for the statistics endpoint, sent to the shared API prefix plus
 * /Data/statistics. Callers fill the fields through setters; the two average flags start at 1 and
 * every other int field starts at 0 until set.
 */
package com.xm258.workspace.datacenter.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.utils.ApiPrefixProvider;

import java.io.Serializable;

/**
 * 数据统计请求模型
 */
public class StatisticsRequestModel extends BasicRequest implements Serializable {
    private String module;  //模块名称
    private int timeType;   //时间类型
    private String timeValue;
    private int type;
    private String ids;
    private String indexFields;
    /**
     * Starts at 1, unlike the other int fields, so a request sends 1 here unless a caller calls
     * setShowCompanyAver.
     */
    private int showCompanyAver = 1;    // 显示全公司平均数
    /**
     * Also starts at 1; setShowTopAver is the only way to change it.
     */
    private int showTopAver = 1; // 显示领先平均数

    private String itype;

    private int dataSortFormat;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public String getTimeValue() {
        return timeValue;
    }

    public void setTimeValue(String timeValue) {
        this.timeValue = timeValue;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getIndexFields() {
        return indexFields;
    }

    public void setIndexFields(String indexFields) {
        this.indexFields = indexFields;
    }

    public int getShowCompanyAver() {
        return showCompanyAver;
    }

    public void setShowCompanyAver(int showCompanyAver) {
        this.showCompanyAver = showCompanyAver;
    }

    public int getShowTopAver() {
        return showTopAver;
    }

    public void setShowTopAver(int showTopAver) {
        this.showTopAver = showTopAver;
    }

    public String getItype() {
        return itype;
    }

    public void setItype(String itype) {
        this.itype = itype;
    }

    public int getDataSortFormat() {
        return dataSortFormat;
    }

    public void setDataSortFormat(int dataSortFormat) {
        this.dataSortFormat = dataSortFormat;
    }

    /**
     * Declared as Integer rather than int, so it stays null until setCustomerType is called, while
     * the int fields can never be null.
     */
    private Integer customerType;

    public Integer getCustomerType() {
        return customerType;
    }

    public void setCustomerType(Integer customerType) {
        this.customerType = customerType;
    }

    @Override
    public String getHttpRequestPath() {
        // The prefix is read from ApiPrefixProvider on each call, so the path follows whatever
        // prefix that provider returns at request time.
        return ApiPrefixProvider.getApiPrefix() + "/Data/statistics";
    }

}
