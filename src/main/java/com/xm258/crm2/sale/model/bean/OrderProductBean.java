package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

/**
 *
 *  订单详情中的订单产品
 *
 */
public class OrderProductBean implements Serializable {

    //订单产品的id
    public long id;
    //订单id
    public long order_id;
    //产品id
    public long product_id;
    //产品名称
    public String product_name;
    //产品单位
    public String unit;
    //正常售价
    public double price;
    //客单价
    public double sale_price;
    //折扣
    public double discount;
    //数量
    public double number;
    //合计
    public double total;
    // 订单产品备注
    public String remark;
    // 产品分类id
    public long product_category_id;
    // 产品分类名称
    public String product_category_name;
}
