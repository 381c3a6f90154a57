/*
 * Serializable invoice form data, whose order_id also picks the order in
 * OrderInvoiceCreateRequest's path.
 */
package com.xm258.crm2.sale.model.request.dto;

import java.io.Serializable;

/**
 订单发票模型
 */
public class OrderInvoiceDataModel implements Serializable{
    public Long order_id;
    public Long invoice_time;
    public Double invoice_money;
    public String comment;
    public String invoice_no;
    public Integer invoice_type;
}
