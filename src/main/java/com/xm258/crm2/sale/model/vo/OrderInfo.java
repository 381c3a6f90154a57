package com.xm258.crm2.sale.model.vo;

import java.io.Serializable;

/**
 * The order that a receipt, invoice, refund or return is created for: its customer and number.
 */
public class OrderInfo implements Serializable {
    public Long customer_id;
    public String customerName;
    public String orderNo;
}
