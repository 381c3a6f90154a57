/*
 * Carries the result of checking a customer: its name, owner uid, is_recycle and is_white
 * integers, and insert_time held as a long, unlike the String insert_time of Customer.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

/**
 * 文件描述：检查客户时返回的json数据bean
 *
 */

public class CustomerCheckBean implements Serializable {

    /**
     * name : 4565651
     * owner_uid : 659
     * is_recycle : 1
     * is_white : 1
     * insert_time : 1490252384
     */

    public String name;
    public long owner_uid;
    public int is_recycle;
    public int is_white;
    public long insert_time;

    @Override
    public String toString() {
        return "CustomerCheckBean{" +
                "name='" + name + '\'' +
                ", owner_uid=" + owner_uid +
                ", is_recycle=" + is_recycle +
                ", is_white=" + is_white +
                ", insert_time=" + insert_time +
                '}';
    }
}
