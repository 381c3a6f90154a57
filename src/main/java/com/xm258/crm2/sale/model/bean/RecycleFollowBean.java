package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

/**
 * A follow record in the recycle bin: id is the recycle entry's, relation_id the record's.
 */
public class RecycleFollowBean implements Serializable {
    private long id;
    private long relation_id;
    private String content;
    private long customer_id;
    private String customer_name;
    private String comment;
    private long create_uid;
    private long owner_uid;
    private long update_uid;
    private long update_time;

    public long getId() {
        return id;
    }

    public long getRelation_id() {
        return relation_id;
    }

    public String getContent() {
        return content;
    }

    public Long getCustomer_id() {
        return customer_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getComment() {
        return comment;
    }

    public Long getCreate_uid() {
        return create_uid;
    }

    public long getOwner_uid() {
        return owner_uid;
    }

    public long getUpdate_uid() {
        return update_uid;
    }

    public long getUpdate_time() {
        return update_time;
    }
}
