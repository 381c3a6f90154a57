/*
 * Serializable contact record that copies itself into two database entity types. Each transform
 * method builds a new entity and sets the same sixteen fields one by one; only
 * transformToDBContact also copies the two wechat fields. Neither method sets is_delete,
 * action_type, is_recycle or recovery_time in the entity, so those values stay only on this bean.
 */
package com.xm258.crm2.sale.model.bean;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.crm2.sale.model.db.bean.DBContact;
import com.xm258.crm2.sale.model.db.bean.DBSContact;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Contact implements Serializable {
    public long id;
    public String name;
    public long customer_id;
    public String mobile;
    public String email;
    public boolean is_primary;
    public boolean is_delete;
    public long insert_time;
    public long create_uid;
    public long update_time;
    public long update_uid;
    public int action_type;// 增删改
    public long company_id;
    public boolean is_recycle;
    public long recovery_time;
    public int module;
    public boolean is_service_primary;// 服务首要联系人
    public List<DBFormField> form_rule;
    public Map<String, Object> custom_fields;
    public CustomerInfo customer_info;
    public String wechat_name;//微信名称
    /**
     * A boxed Long, so it may be null, and it is passed to the DBContact setter unchanged.
     */
    public Long wechat_relation_id;//微信联系人关联表ID

    /**
     * Returns a new DBContact on each call. A field added to this bean needs its setter call here
     * and, where the entity has that field, in transformToDBSContact as well.
     */
    public DBContact transformToDBContact() {
        DBContact dbContact = new DBContact();
        dbContact.setId(id);
        dbContact.setName(name);
        dbContact.setCustomer_id(customer_id);
        dbContact.setMobile(mobile);
        dbContact.setEmail(email);
        dbContact.setIs_primary(is_primary);
        dbContact.setInsert_time(insert_time);
        dbContact.setCreate_uid(create_uid);
        dbContact.setUpdate_time(update_time);
        dbContact.setUpdate_uid(update_uid);
        dbContact.setCompany_id(company_id);
        dbContact.setModule(module);
        dbContact.setIs_service_primary(is_service_primary);
        dbContact.setForm_rule(form_rule);
        dbContact.setCustom_fields(custom_fields);
        dbContact.setCustomer_info(customer_info);
        // The two wechat fields are copied only here, not in transformToDBSContact.
        dbContact.setWechat_name(wechat_name);
        dbContact.setWechat_relation_id(wechat_relation_id);
        return dbContact;
    }

    /**
     * The same copy as transformToDBContact but without the wechat fields, producing the
     * DBSContact entity type.
     */
    public DBSContact transformToDBSContact() {
        DBSContact dbContact = new DBSContact();
        dbContact.setId(id);
        dbContact.setName(name);
        dbContact.setCustomer_id(customer_id);
        dbContact.setMobile(mobile);
        dbContact.setEmail(email);
        dbContact.setIs_primary(is_primary);
        dbContact.setInsert_time(insert_time);
        dbContact.setCreate_uid(create_uid);
        dbContact.setUpdate_time(update_time);
        dbContact.setUpdate_uid(update_uid);
        dbContact.setCompany_id(company_id);
        dbContact.setModule(module);
        dbContact.setIs_service_primary(is_service_primary);
        dbContact.setForm_rule(form_rule);
        dbContact.setCustom_fields(custom_fields);
        dbContact.setCustomer_info(customer_info);
        return dbContact;
    }

    /**
     * Prints twenty fields and leaves out wechat_name and wechat_relation_id.
     */
    @Override
    public String toString() {
        return "Contact{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", customer_id=" + customer_id +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                ", is_primary=" + is_primary +
                ", is_delete=" + is_delete +
                ", insert_time=" + insert_time +
                ", create_uid=" + create_uid +
                ", update_time=" + update_time +
                ", update_uid=" + update_uid +
                ", action_type=" + action_type +
                ", company_id=" + company_id +
                ", module=" + module +
                ", recovery_time=" + recovery_time +
                ", is_recycle=" + is_recycle +
                ", is_service_primary=" + is_service_primary +
                ", form_rule=" + form_rule +
                ", custom_fields=" + custom_fields +
                ", customer_info=" + customer_info +
                '}';
    }
}
