/*
 * Serializable page of opportunities with a money total, a total count, and an identity value,
 * printed together by toString.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BizChanceListBean implements Serializable {

    public double  business_money;
    /**
     * Starts as an empty list, so readers see no null unless something assigns one.
     */
    public List<BizChanceBean> list = new ArrayList<>();
    public int total_count;//list的总数
    public long identity;

    @Override
    public String toString() {
        return "BizChanceLitBean{" +
                "business_money=" + business_money +
                ", list=" + list +
                ", total_count=" + total_count +
                ", identity=" + identity +
                '}';
    }
}
