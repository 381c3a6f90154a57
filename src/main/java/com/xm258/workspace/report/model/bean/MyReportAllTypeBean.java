/*
 * Serializable holder with one getter and one setter per field, covering a form id, a list of
 * common users, a type, open and close flags, a report id and three timestamps. The int and long
 * fields are 0 until set, while form_id and common_user stay null until set. No method checks or
 * links one field against another, so any rules between the timestamps or flags belong to the
 * callers.
 */
package com.xm258.workspace.report.model.bean;

import com.xm258.more.UserInfoSelected;

import java.io.Serializable;
import java.util.List;

public class MyReportAllTypeBean implements Serializable{

    private String form_id;

    /**
     * The setter stores the list reference it is given and the getter returns that same reference.
     * A change made through either reference shows up in this bean. For Java serialization to
     * succeed, each element must be Serializable.
     */
    private List<UserInfoSelected> common_user;

    private int type;

    /**
     * Kept as an int flag rather than a boolean; this class gives its values no meaning and only
     * stores what callers set.
     */
    private int is_open;

    private long report_id;

    private long report_time;

    private long normal_end_time;

    private long writeup_end_time;

    private int is_close;

    public String getForm_id() {
        return form_id;
    }

    public void setForm_id(String form_id) {
        this.form_id = form_id;
    }

    public List<UserInfoSelected> getCommon_user() {
        return common_user;
    }

    public void setCommon_user(List<UserInfoSelected> common_user) {
        this.common_user = common_user;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public long getReport_id() {
        return report_id;
    }

    public void setReport_id(long report_id) {
        this.report_id = report_id;
    }

    public long getReport_time() {
        return report_time;
    }

    public void setReport_time(long report_time) {
        this.report_time = report_time;
    }

    public long getNormal_end_time() {
        return normal_end_time;
    }

    public void setNormal_end_time(long normal_end_time) {
        this.normal_end_time = normal_end_time;
    }

    public long getWriteup_end_time() {
        return writeup_end_time;
    }

    public void setWriteup_end_time(long writeup_end_time) {
        this.writeup_end_time = writeup_end_time;
    }

    public int getIs_close() {
        return is_close;
    }

    public void setIs_close(int is_close) {
        this.is_close = is_close;
    }
}
