/*
 * Holds a permission entry: a title, a form id, and a list of field names. The list is stored both
 * as a List and as its JSON text. Whichever side is set, the other is produced by JSONUtils on
 * first read and then cached. Neither setter clears the other side, so once both are filled they
 * can disagree.
 */
package com.xm258.crm2.sale.model.db.bean;

import com.google.gson.reflect.TypeToken;
import com.xm258.core.utils.JSONUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class DBCustomerInfoPermission implements Serializable{


    private Long id;
    private String title;
    private Long form_id;
    /**
     * fields and fieldsString are the parsed and text forms of one list. Each is filled from the
     * other only while it is null.
     */
    private List<String> fields;
    private String fieldsString;
    public DBCustomerInfoPermission() {
    }

    public DBCustomerInfoPermission(Long id) {
        this.id = id;
    }

    /**
     * Takes only the JSON text. fields stays null until getFields parses it.
     */
    public DBCustomerInfoPermission(Long id, String title, Long form_id, String fieldsString) {
        this.id = id;
        this.title = title;
        this.form_id = form_id;
        this.fieldsString = fieldsString;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getForm_id() {
        return form_id;
    }

    public void setForm_id(Long form_id) {
        this.form_id = form_id;
    }

    public void setFieldsString(String fieldsString) {
        this.fieldsString = fieldsString;
    }

    /**
     * Parses fieldsString once and caches the result. If parsing yields null, fields stays null
     * and the parse is tried again on the next call. A TypeToken keeps the element type as String.
     */
    public List<String> getFields() {
        if (fields == null)
        {
            Type type = new TypeToken<List<String>>(){}.getType();


            fields = JSONUtils.fromJson(fieldsString, type);


        }
        return fields;
    }

    public void setFields(List<String> fields) {
        this.fields = fields;
    }

    /**
     * Serializes fields only when no text is cached. After that the text is kept, even if
     * setFields later replaces the list.
     */
    public String getFieldsString() {
        if (fieldsString == null)
        {
            fieldsString = JSONUtils.toJson(fields);
        }

        return fieldsString;
    }
}
