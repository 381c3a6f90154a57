/*
 * Describes one customer as listed from the recycle bin, with private fields reached through
 * getters and setters and printed by toString(). Besides name, id and owner uid, it keeps
 * is_recycle, is_white and open_sea_id as booleans and cooperator_ids as one String.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

/**
 * 回收站中的客户数据单个对象Bean
 */

public class CustomerInfo implements Serializable {
    // 客户的名字
    private String name;
    // 客户的id
    private long id;
    // 所属人的uid
    private long owner_uid;
    // 如果是在回收站中，这里为回收站的ID
    private long customer_id;

    /**
     * These flags are booleans here, while CustomerListModel keeps is_white and is_recycle as ints
     * compared with 1.
     */
    private boolean is_recycle;
    private boolean is_white;
    /**
     * open_sea_id is a boolean here, not a numeric id as in Customer and the Distinct beans, so it
     * can only record true or false.
     */
    private boolean open_sea_id;
    /**
     * cooperator_ids is kept as a single String, and this class never splits it into separate ids.
     */
    private String cooperator_ids;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOwner_uid() {
        return owner_uid;
    }

    public void setOwner_uid(long owner_uid) {
        this.owner_uid = owner_uid;
    }

    public long getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(long customer_id) {
        this.customer_id = customer_id;
    }

    public boolean isIs_recycle() {
        return is_recycle;
    }

    public void setIs_recycle(boolean is_recycle) {
        this.is_recycle = is_recycle;
    }

    public boolean isIs_white() {
        return is_white;
    }

    public void setIs_white(boolean is_white) {
        this.is_white = is_white;
    }

    public boolean isOpen_sea_id() {
        return open_sea_id;
    }

    public void setOpen_sea_id(boolean open_sea_id) {
        this.open_sea_id = open_sea_id;
    }

    public String getCooperator_ids() {
        return cooperator_ids;
    }

    public void setCooperator_ids(String cooperator_ids) {
        this.cooperator_ids = cooperator_ids;
    }

    @Override
    public String toString() {
        return "CustomerInfo{" +
                "name='" + name + '\'' +
                ", id=" + id +
                ", owner_uid=" + owner_uid +
                ", customer_id=" + customer_id +
                ", is_recycle=" + is_recycle +
                ", is_white=" + is_white +
                ", open_sea_id=" + open_sea_id +
                ", cooperator_ids='" + cooperator_ids + '\'' +
                '}';
    }
}
