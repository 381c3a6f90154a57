/*
 * Holds one contact found by a duplicate check, with its mobile, customer, owner, recycle and
 * white-list flags, and open-sea id and title, all printed by toString().
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

/**
 * 文件描述：查重返回时的联系人数据bean
 */

public class DistinctContactBean implements Serializable {

    /**
     * id : 522868551
     * name : 联系人1
     * customer_name : 企业客户5
     * owner_uid : 901
     * is_recycle : false
     * is_white : false
     * open_sea_id : 0
     * open_sea_title :
     * customer_id : 402751226
     */

    public long id;
    public String name;
    /**
     * mobile does not appear in the sample above and holds null unless it is set.
     */
    public String mobile;
    public String customer_name;
    public long owner_uid;
    /**
     * is_recycle and is_white are booleans here, matching the false values in the sample, unlike
     * the int flags of the check beans.
     */
    public boolean is_recycle;
    public boolean is_white;
    public long open_sea_id;
    public String open_sea_title;
    public long customer_id;

    @Override
    public String toString() {
        return "DistinctContactBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", customer_name='" + customer_name + '\'' +
                ", owner_uid=" + owner_uid +
                ", is_recycle=" + is_recycle +
                ", is_white=" + is_white +
                ", open_sea_id=" + open_sea_id +
                ", open_sea_title='" + open_sea_title + '\'' +
                ", customer_id=" + customer_id +
                '}';
    }
}
