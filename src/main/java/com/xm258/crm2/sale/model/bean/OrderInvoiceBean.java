package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One invoice of an order, with its approval state.
 */
public class OrderInvoiceBean implements Serializable {
    public long id;
    public long order_id;
    public String order_no;
    public long customer_id;
    public double invoice_money;
    public long invoice_time;
    public long approve_id;
    public int approve_status;
    public long create_uid;
    public long update_uid;
    public long insert_time;
    public long update_time;
    public HashMap<String, Object> custom_fields;

    public long getUpdate_uid() {
        return update_uid;
    }
}
