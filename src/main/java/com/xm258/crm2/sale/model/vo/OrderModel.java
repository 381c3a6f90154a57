package com.xm258.crm2.sale.model.vo;

import java.io.Serializable;
import java.util.List;

/**
 * An order as the lists and the order detail show it, with its approval tags.
 */
public class OrderModel implements Serializable {
    public long id;
    public Long customer_id;
    public String customer_name;
    public long business_id;
    public Long owner_uid;
    public String order_no;
    public Long approve_id;
    public int approve_status;
    public Long create_uid;
    public Long insert_time;
    public Double amount;
    public Double receive_total;
    public Double refund_total;
    public Double invoice_total;
    public List<TagsModel> tagsModels;
}
