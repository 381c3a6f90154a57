/*
 * Serializable order form data: customer, type, time span, comment, product list and custom
 * fields. OrderCreateRequest builds its path from customer_id, so customer_id must be set before
 * that request is sent.
 */
package com.xm258.crm2.sale.model.request.dto;

import java.io.Serializable;
import java.util.Map;

public class OrderDataModel implements Serializable {
    public Long customer_id;
    public Integer order_type;
    public Long end_time;
    public Long start_time;
    public String comment;
    /**
     * Nested product list that carries its own amount and discount figures.
     */
    public OrderProductListModel products;
    public Map<String, Object> custom_fields;
    public Long business_id;


    @Override
    public String toString() {
        return "OrderDataModel{" +
                "customer_id=" + customer_id +
                ", order_type=" + order_type +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", comment='" + comment + '\'' +
                ", products=" + products +
                ", custom_fields=" + custom_fields +
                '}';
    }
}
