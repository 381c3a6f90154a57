/*
 * Carries update info, a relation id, a last active time and a comment. toString prints every
 * field except relation_id.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

/**
 * 回收记录的公共字段
 */
public class RecycleCommonFilterBean implements Serializable {
    public long update_uid;
    public long update_time;
    public long relation_id;
    public long last_active_time;
    //描述
    public String comment;

    /**
     * comment is quoted in the output, so a null comment prints as 'null' between the quotes.
     */
    @Override
    public String toString() {
        return "RecycleCommonFilterBean{" +
                "update_uid=" + update_uid +
                ", update_time=" + update_time +
                ", last_active_time=" + last_active_time +
                ", comment='" + comment + '\'' +
                '}';
    }
}
