/*
 * Holds a full customer record, including owner, open-sea id, activity counters, timestamps,
 * cooperators, form rules and custom fields, and copies it into a DBCustomer through
 * transferToDBCustomer(). toString() prints every field. Numeric flags such as is_important stay
 * ints, while is_delete is a boolean and is passed to DBCustomer as one.
 */
package com.xm258.crm2.sale.model.bean;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Customer implements Serializable {
    public long id;
    public String name;
    public long owner_uid;
    public int is_important;
    public long company_id;
    /**
     * is_delete is the only boolean flag here; the other flags, such as is_important, are ints.
     */
    public boolean is_delete;
    public long open_sea_id;
    public long primary_contact_id;
    public long last_active_time;
    public String last_active_content;
    public long last_fetch_uid;
    public long last_active_uid;
    public int active_count;
    public int back_opensea_count;
    public int change_owner_count;
    public long last_active_record_time;
    public long last_order_time;
    /**
     * insert_time, update_time and action_time are Strings, while the other time fields, such as
     * last_active_time and back_opensea_time, are longs; the Strings are handed to DBCustomer
     * unchanged.
     */
    public String insert_time;
    public String update_time;
    public String action_time;
    public long update_uid;
    public int action_type;
    public int order_count;
    public long department_id;
    public long create_uid;
    public String customer_address;
    /**
     * cooperator, form_rule and custom_fields keep whatever references were assigned and may be
     * null; no default collection is created here.
     */
    public List<CooperatorBean> cooperator;
    public List<DBFormField> form_rule;
    public Map<String, Object> custom_fields;
    public long back_opensea_time;
    public String back_opensea_reason;

    @Override
    public String toString() {
        // Prints every field, but the two back_opensea fields come before the time strings rather
        // than in declaration order.
        return "Customer{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", owner_uid=" + owner_uid +
                ", is_important=" + is_important +
                ", company_id=" + company_id +
                ", is_delete=" + is_delete +
                ", open_sea_id=" + open_sea_id +
                ", primary_contact_id=" + primary_contact_id +
                ", last_active_time=" + last_active_time +
                ", last_active_content='" + last_active_content + '\'' +
                ", last_fetch_uid=" + last_fetch_uid +
                ", last_active_uid=" + last_active_uid +
                ", active_count=" + active_count +
                ", back_opensea_count=" + back_opensea_count +
                ", change_owner_count=" + change_owner_count +
                ", last_active_record_time=" + last_active_record_time +
                ", last_order_time=" + last_order_time +
                ", back_opensea_time=" + back_opensea_time +
                ", back_opensea_reason='" + back_opensea_reason + '\'' +
                ", insert_time='" + insert_time + '\'' +
                ", update_time='" + update_time + '\'' +
                ", action_time='" + action_time + '\'' +
                ", update_uid=" + update_uid +
                ", action_type=" + action_type +
                ", order_count=" + order_count +
                ", department_id=" + department_id +
                ", create_uid=" + create_uid +
                ", customer_address='" + customer_address + '\'' +
                ", cooperator=" + cooperator +
                ", form_rule=" + form_rule +
                ", custom_fields=" + custom_fields +
                '}';
    }

    /**
     * Builds a new DBCustomer on each call and fills every field declared in this class through a
     * matching setter. A field added to this class is lost in the stored copy unless a setter call
     * is added here as well.
     */
    public DBCustomer transferToDBCustomer() {
        DBCustomer dbCustomer = new DBCustomer();
        dbCustomer.setId(this.id);
        dbCustomer.setName(this.name);
        dbCustomer.setOwner_uid(this.owner_uid);
        dbCustomer.setIs_important(this.is_important);
        dbCustomer.setCompany_id(this.company_id);
        dbCustomer.setIs_delete(this.is_delete);
        dbCustomer.setOpen_sea_id(this.open_sea_id);
        dbCustomer.setPrimary_contact_id(this.primary_contact_id);
        dbCustomer.setLast_active_time(this.last_active_time);
        dbCustomer.setLast_active_content(this.last_active_content);
        dbCustomer.setLast_fetch_uid(this.last_fetch_uid);
        dbCustomer.setLast_active_uid(this.last_active_uid);
        dbCustomer.setActive_count(this.active_count);
        dbCustomer.setBack_opensea_count(this.back_opensea_count);
        dbCustomer.setChange_owner_count(this.change_owner_count);
        dbCustomer.setLast_active_record_time(this.last_active_record_time);
        dbCustomer.setLast_order_time(this.last_order_time);
        dbCustomer.setBack_opensea_time(this.back_opensea_time);
        dbCustomer.setBack_opensea_reason(this.back_opensea_reason);
        dbCustomer.setInsert_time(this.insert_time);
        dbCustomer.setUpdate_time(this.update_time);
        dbCustomer.setAction_time(this.action_time);
        dbCustomer.setUpdate_uid(this.update_uid);
        dbCustomer.setAction_type(this.action_type);
        dbCustomer.setOrder_count(this.order_count);
        dbCustomer.setDepartment_id(this.department_id);
        dbCustomer.setCreate_uid(this.create_uid);
        dbCustomer.setCustomer_address(this.customer_address);
        // These three are passed as the references held here; this method makes no copy, and a
        // null value is passed on as null.
        dbCustomer.setCooperator(this.cooperator);
        dbCustomer.setForm_rule(this.form_rule);
        dbCustomer.setCustom_fields(this.custom_fields);
        return dbCustomer;
    }
}
