/*
 * Read-only holder for detail-field settings: a fixed row count, a head title and row titles. With
 * no setters, the values stay 0 and null unless something outside the class fills them.
 */
package com.xm258.form.model.bean;

import java.util.ArrayList;
import java.util.List;

public class FormDetailSettingBean {
    /**
     * fix_row : 0
     * row_title : []
     * head_title :
     */

    private int fix_row;
    private String head_title;
    private ArrayList<String> row_title;

    public int getFix_row() {
        return fix_row;
    }

    /**
     * Returns the stored list itself, or null if never filled.
     */
    public List<String> getRow_title() {
        return row_title;
    }

    public String getHead_title() {
        return head_title;
    }
}
