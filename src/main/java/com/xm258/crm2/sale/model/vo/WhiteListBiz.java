/*
 * Holds one white-list entry as a serializable value object with public snake_case fields, and
 * turns it into a BaseCustomerModel through biz2CustomerModel so the entry can be passed where a
 * customer model is expected.
 */
package com.xm258.crm2.sale.model.vo;

import com.xm258.utils.CommonUtils;

import java.io.Serializable;

public class WhiteListBiz implements Serializable {
    public long id;
    public long customer_id;
    public long update_uid;
    public long primary_contact_id;
    public long update_time;
    public String primary_contact_name;
    public String primary_contact_mobile;
    public String pinyin;
    public String comment;
    public String name;

    @Override
    public String toString() {
        return "WhiteListBiz{" +
                "id=" + id +
                ", customer_id=" + customer_id +
                ", update_uid=" + update_uid +
                ", primary_contact_id=" + primary_contact_id +
                ", update_time=" + update_time +
                ", primary_contact_name='" + primary_contact_name + '\'' +
                ", primary_contact_mobile='" + primary_contact_mobile + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", comment='" + comment + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    public BaseCustomerModel biz2CustomerModel()
    {
        BaseCustomerModel customer = new BaseCustomerModel();

        // The customer id comes from customer_id, not from this entry's own id; update_uid,
        // update_time, pinyin and comment are left out of the new model.
        customer.id = this.customer_id;
        customer.name = this.name;
        customer.primaryContactId = this.primary_contact_id;
        customer.primaryContactName = this.primary_contact_name;
        // Only the mobile number passes through CommonUtils.normalizeListString; the other fields
        // are copied unchanged.
        customer.primaryContactMobile = CommonUtils.normalizeListString(this.primary_contact_mobile);

        return customer;
    }
}
