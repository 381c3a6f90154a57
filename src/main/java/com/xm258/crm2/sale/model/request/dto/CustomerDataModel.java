/*
 * Holds the customer fields sent when a customer is created or edited. FieldName lists the keys
 * that an edit can name, and each constant's getName returns a string equal to the constant's own
 * name.
 */
package com.xm258.crm2.sale.model.request.dto;

import java.util.HashMap;

public class CustomerDataModel {
    public Long id;
    public String name; // 客户名称
    public Long open_sea_id; // 公海id
    /**
     * Starts as an empty map, so callers can put custom values into it without a null check.
     */
    public HashMap<String, Object> custom_fields = new HashMap<>(); // 自定义字段
    public Integer is_important; // 是否重要
    public String customer_address;


    // 修改客户的数据key的集合用这个枚举
    public enum FieldName {
        name("name"),
        open_sea_id("open_sea_id"),
        custom_fields("custom_fields"),
        is_important("is_important"),
        customer_address("customer_address"),
        ;

        private String fname;

        FieldName(String fname) {
            this.fname = fname;
        }

        public String getName() {
            return fname;
        }
    }

    public Long owner_uid;

    public String group_ids;

    public Long wechat_relation_id;
}
