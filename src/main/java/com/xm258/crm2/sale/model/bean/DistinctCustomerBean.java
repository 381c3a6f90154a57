/*
 * Holds one customer found by a duplicate check, with its primary contact, owner, white-list and
 * recycle flags, and open-sea id and title; toString() prints every field.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

/**
 * 文件描述：查重返回的客户数据bean.
 */

public class DistinctCustomerBean implements Serializable {

    /**
     * id : 375718334
     * name : 企业客户
     * primary_contact_name : 联系人1
     * primary_contact_id : 522868551
     * owner_uid : 659
     * is_white : false
     * is_recycle : false
     * open_sea_id : 0
     * open_sea_title :
     */

    public long id;
    public String name;
    public String primary_contact_name;
    /**
     * primary_contact_mobile does not appear in the sample above and holds null unless it is set.
     */
    public String primary_contact_mobile;
    public long primary_contact_id;
    public long owner_uid;
    /**
     * The flags are booleans, matching the sample. open_sea_id is a long, shown as 0 in the sample
     * with an empty open_sea_title.
     */
    public boolean is_white;
    public boolean is_recycle;
    public long open_sea_id;
    public String open_sea_title;

    @Override
    public String toString() {
        return "DistinctCustomerBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", primary_contact_name='" + primary_contact_name + '\'' +
                ", primary_contact_mobile='" + primary_contact_mobile + '\'' +
                ", primary_contact_id=" + primary_contact_id +
                ", owner_uid=" + owner_uid +
                ", is_white=" + is_white +
                ", is_recycle=" + is_recycle +
                ", open_sea_id=" + open_sea_id +
                ", open_sea_title='" + open_sea_title + '\'' +
                '}';
    }
}
