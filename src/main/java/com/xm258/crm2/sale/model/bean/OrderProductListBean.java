/*
 * Wraps an order's product rows with a discount and an amount. toString prints the list, then
 * amount, then discount, and shows a null list as null.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 *  订单详情中的订单产品列表
 *
 */
public class OrderProductListBean implements Serializable {

    public List<OrderProductBean> list;
    //优惠金额
    public double discount;
    //总金额

    public double amount;

    @Override
    public String toString() {
        return "OrderProductListBean{" +
                "list=" + list +
                ", amount=" + amount +
                ", discount=" + discount +
                '}';
    }
}
