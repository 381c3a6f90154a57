/*
 * Three header figures held in a mutable bean: an opportunity count, a money sum, and an integer
 * win percent, set through the constructor or the setters.
 */
package com.xm258.crm2.sale.model.bean;

/**
 * 类描述：商机头部统计信息
 */
public class BizChanceListTotalModel {
    private int chanceTotalCount;
    private double businessMoney;
    /**
     * An int, so a fractional percentage cannot be stored exactly; for example, 2 wins out of 3 is
     * 66.67, and a cast to int stores 66.
     */
    private int winPercent;

    public BizChanceListTotalModel() {
    }

    public BizChanceListTotalModel(int chanceTotalCount, double businessMoney, int winPercent) {
        this.chanceTotalCount = chanceTotalCount;
        this.businessMoney = businessMoney;
        this.winPercent = winPercent;
    }

    public int getChanceTotalCount() {
        return chanceTotalCount;
    }

    public void setChanceTotalCount(int chanceTotalCount) {
        this.chanceTotalCount = chanceTotalCount;
    }

    public double getBusinessMoney() {
        return businessMoney;
    }

    public void setBusinessMoney(double businessMoney) {
        this.businessMoney = businessMoney;
    }

    public int getWinPercent() {
        return winPercent;
    }

    public void setWinPercent(int winPercent) {
        this.winPercent = winPercent;
    }

    /**
     * In log output the count appears under the label chanceCount and the money sum under
     * stageTotalCount.
     */
    @Override
    public String toString() {
        return "BizTotalBean{" +
                "chanceCount=" + chanceTotalCount +
                ", stageTotalCount=" + businessMoney +
                ", winPercent=" + winPercent +
                '}';
    }
}
