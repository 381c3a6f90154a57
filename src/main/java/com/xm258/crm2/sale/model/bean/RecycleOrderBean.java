package com.xm258.crm2.sale.model.bean;

/**
 *  订单回收的bean
 *
 */
public class RecycleOrderBean {

    public long id;
    //    最后更新人的 uid
    public long update_uid;
    //    最后更新时间
    public long update_time;
    //   订单编号
    public String order_no;
    //   客户id
    public long customer_id;
    public String customer_name;
    /**
     * relation_id is held apart from id; neither is derived from the other.
     */
    public long relation_id;

    //    总金额
    public double amount;
    //描述
    public String comment;
}
