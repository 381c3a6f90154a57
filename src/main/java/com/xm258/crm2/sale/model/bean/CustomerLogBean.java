/*
 * Holds one customer operation log entry: the customer it concerns, an active_module int code, the
 * creating uid, insert time, content text and an extend id. All fields are public and printed by
 * toString(), with times and ids kept as longs.
 */
package com.xm258.crm2.sale.model.bean;

/**
 * 文件描述：表示客户操作记录的Bean
 */

public class CustomerLogBean {

    /**
     * id : 533553122
     * customer_id : 546059659
     * active_module : 1
     * create_uid : 901
     * insert_time : 1521017539
     * content : 我公开了客户
     * extend_id : 0
     */

    public long id;
    public long customer_id;
    public int active_module;
    public long create_uid;
    public long insert_time;
    public String content;
    public long extend_id;

    @Override
    public String toString() {
        return "CustomerLogBean{" +
                "id=" + id +
                ", customer_id=" + customer_id +
                ", active_module=" + active_module +
                ", create_uid=" + create_uid +
                ", insert_time=" + insert_time +
                ", content='" + content + '\'' +
                ", extend_id=" + extend_id +
                '}';
    }
}
