/*
 * Serializable refund form data; its primitive fields read zero rather than null when unset.
 */
package com.xm258.crm2.sale.model.request.dto;

import java.io.Serializable;

public class OrderRefundDataModel implements Serializable {
    public long order_id;
    public long refund_time;
    public double refund_money;
    public int refund_type;
    public String comment;
}
