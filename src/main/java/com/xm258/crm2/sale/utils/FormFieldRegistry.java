/*
 * Supplies a table from form field keys to classes in com.xm258.crm2.sale.form.field, rebuilt as a
 * new HashMap on each getFormFieldClasses call so a caller can change its copy without affecting
 * other callers.
 */
package com.xm258.crm2.sale.utils;

import com.xm258.crm2.sale.form.field.FormBizChanceProductSelectField;
import com.xm258.crm2.sale.form.field.FormBizOrderField;
import com.xm258.crm2.sale.form.field.FormBusinessField;
import com.xm258.crm2.sale.form.field.FormContactField;
import com.xm258.crm2.sale.form.field.FormContactMobileField;
import com.xm258.crm2.sale.form.field.FormCopyCustomerField;
import com.xm258.crm2.sale.form.field.FormCustomerChooseField;
import com.xm258.crm2.sale.form.field.FormOpenSeaField;
import com.xm258.crm2.sale.form.field.FormOrderField;
import com.xm258.crm2.sale.form.field.FormProcessField;
import com.xm258.crm2.sale.form.field.FormProductSelectField;

import java.util.HashMap;
import java.util.Map;

public class FormFieldRegistry {

    public Map<String,Class> getFormFieldClasses(){

        // Filled by double-brace initialization: an anonymous HashMap subclass whose instance
        // initializer runs the put calls and which keeps a reference to this FormFieldRegistry.
        final Map<String, Class> formFieldClassMap = new HashMap<String, Class>(){
            {
                put("contact", FormContactField.class);

                put("opportunity_order", FormBizOrderField.class);

                put("customer", FormCustomerChooseField.class);

                put("copyCustomer", FormCopyCustomerField.class);

                // The empty string is a real key here, so get("") returns FormOpenSeaField, while
                // any key not listed returns null.
                put("", FormOpenSeaField.class);


                put("order", FormOrderField.class);

                put("products", FormProductSelectField.class);

                put("crm_contact_system_mobile", FormContactMobileField.class);

                put("process", FormProcessField.class);

                put("business", FormBusinessField.class);


                put("crm_business_products", FormBizChanceProductSelectField.class);
            }
        };

        return formFieldClassMap;
    }

}
