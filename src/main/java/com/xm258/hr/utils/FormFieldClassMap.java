/*
 * Maps three form field type keys to the field classes that handle them, so a class can be looked
 * up by its key string.
 */
package com.xm258.hr.utils;

import com.xm258.hr.form.field.FormPositionProcessField;
import com.xm258.hr.form.field.FormPositionSelectField;
import com.xm258.hr.form.field.FormPositionTemplateField;

import java.util.HashMap;
import java.util.Map;

/**
 * 人事表单字段类型
 */
public class FormFieldClassMap {

    public Map<String, Class> getFieldClassMap() {
        // Builds a new map on every call as an anonymous HashMap subclass filled in its
        // initializer, so a caller that edits the result does not affect the next call.
        Map<String, Class> map = new HashMap<String, Class>() {
            {
                put("position_template", FormPositionTemplateField.class);
                put("position_process", FormPositionProcessField.class);
                put("vacancy", FormPositionSelectField.class);
            }
        };
        return map;
    }

}
