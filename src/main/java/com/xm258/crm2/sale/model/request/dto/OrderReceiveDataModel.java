/*
 * Serializable receipt form data for an order, whose order_id also picks the order in
 * OrderReceiveCreateRequest's path.
 */
package com.xm258.crm2.sale.model.request.dto;

import java.io.Serializable;

public class OrderReceiveDataModel implements Serializable{
    public Long order_id;
    public Long receive_time;
    public Double receive_money;
    public String comment;
    public Integer pay_type;
    public String receive_account;
    public String pay_account;
    public String files;

}
