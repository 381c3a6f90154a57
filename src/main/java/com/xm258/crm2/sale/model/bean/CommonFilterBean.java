/*
 * Serializable filter-list row that extends RecycleCommonFilterBean with a name, ids, owner and
 * service user ids, primary contact details, creation time, and two booleans.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

public class CommonFilterBean extends RecycleCommonFilterBean implements Serializable{

    public String name;
    public long id;
    public long owner_uid;
    public long service_uid;
    public long primary_contact_id;
    public String primary_contact_name;
    public String primary_contact_mobile;
    public String primary_contact_email;
    public long insert_time;//添加时间

    public boolean has_business;
    public boolean has_permission;

    /**
     * Prints has_permission but not has_business, and prints no parent-class fields, so log lines
     * do not show those values.
     */
    @Override
    public String toString() {
        return "CommonFilterBean{" +
                "name='" + name + '\'' +
                ", owner_uid=" + owner_uid +
                ", service_uid=" + service_uid +
                ", primary_contact_id=" + primary_contact_id +
                ", primary_contact_name='" + primary_contact_name + '\'' +
                ", primary_contact_mobile='" + primary_contact_mobile + '\'' +
                ", primary_contact_email='" + primary_contact_email + '\'' +
                ", id=" + id +
                ", insert_time=" + insert_time +
                ", has_permission=" + has_permission +
                '}';
    }
}
