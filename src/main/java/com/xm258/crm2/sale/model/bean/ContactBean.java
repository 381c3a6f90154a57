/*
 * Holds one contact record with its customer link, owner, update time and custom field values, and
 * converts it to a ContactModel through transform(), which carries over id, name, mobile, customer
 * id and name, and the permission flag.
 */
package com.xm258.crm2.sale.model.bean;

import com.xm258.crm2.sale.model.Transform;
import com.xm258.crm2.sale.model.vo.ContactModel;

import java.io.Serializable;
import java.util.Map;

public class ContactBean implements Transform<ContactModel>, Serializable {
    public long id;
    public String name;
    public String mobile;
    public long customer_id;
    public String customer_name;
    public int has_permission;
    public long owner_uid;
    public long update_time;
    public Map<String, Object> custom_fields;

    @Override
    public ContactModel transform() {
        ContactModel model = new ContactModel();
        model.id = id;
        model.name = name;
        model.customer_id = customer_id;
        model.customer_name = customer_name;
        model.mobile = mobile;
        // Only the value 1 counts as permission; 0, 2 or any other number gives false.
        model.hasPermission = (has_permission == 1);
        return model;
    }
}
