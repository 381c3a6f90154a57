package com.xm258.crm2.sale.model.request.dto;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A contact entered with a new customer, sent in the customer create request (contact_data).
 */
public class ContactDataModel implements Serializable {
    public String name;
    public String mobile;
    public String email;
    public HashMap<String, Object> custom_fields = new HashMap<>();

    /** The form values to show this contact again in its form. */
    public HashMap<String, Object> toFormFieldModelMap() {
        HashMap<String, Object> map = new HashMap<>();
        if (custom_fields != null) {
            map.putAll(custom_fields);
        }
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("email", email);
        return map;
    }
}
