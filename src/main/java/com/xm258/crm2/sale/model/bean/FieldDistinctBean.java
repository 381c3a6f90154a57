/*
 * Holds the result of a duplicate check on a field as public serializable fields: the owner,
 * customer name, open_sea_id, the matched content and four boolean flags. It has no methods.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

/**
 * 字段去重的结果
 */

public class FieldDistinctBean implements Serializable {
    public long owner_uid;
    /**
     * 客户名称
     */
    public String customer_name;
    /**
     * 公海id
     */
    public long open_sea_id;
    /**
     * 内容
     */
    public String content;
    /**
     * false表示否 true表示是
     */
    public boolean is_service_customer;
    public boolean is_recycle;
    public boolean is_drp;
    public boolean is_white;

}
