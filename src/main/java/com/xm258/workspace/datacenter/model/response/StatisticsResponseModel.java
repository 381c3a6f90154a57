/*
 * Statistics result holding a list of titles, a nested list of values and the two average display
 * flags. Both lists start empty and both flags start at 1, so the getters return empty lists until
 * a setter replaces them.
 */
package com.xm258.workspace.datacenter.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据统计 响应模型
 */
public class StatisticsResponseModel implements Serializable {

    /**
     * Nested list: each inner list is one group of StatisticsValue entries.
     */
    private List<List<StatisticsValue>> values = new ArrayList<>();

    private List<StatisticsTitle> titles = new ArrayList<>();

    private int showCompanyAver = 1; // 显示全公司平均数
    private int showTopAver = 1; // 显示领先平均数

    public List<StatisticsTitle> getTitles() {
        return titles;
    }

    public void setTitles(List<StatisticsTitle> titles) {
        this.titles = titles;
    }

    public List<List<StatisticsValue>> getValues() {
        return values;
    }

    public void setValues(List<List<StatisticsValue>> values) {
        this.values = values;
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
}
