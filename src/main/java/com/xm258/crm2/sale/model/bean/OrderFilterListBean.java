/*
 * Carries a list of OrderSingleBean rows with an int total count and an identity value. toString
 * prints the list first, then the two numbers.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 *  订单筛选条件接口
 *
 */
public class OrderFilterListBean implements Serializable {

    public int total_count;
    public long identity;
    public List<OrderSingleBean> list;

    @Override
    public String toString() {
        return "OrderFilterListBean{" +
                "list=" + list +
                ", total_count=" + total_count +
                ", identity=" + identity +
                '}';
    }



}
