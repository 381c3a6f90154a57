/*
 * Holds one stored option of a form field, with title, order, system flag and owning field id and
 * name. getOptions copies these values into a fresh Options object each time it is called.
 */
package com.xm258.common.db.bean;

import com.xm258.common.bean.Options;

import java.io.Serializable;

public class DBOptions implements Serializable {

    /**
     * Primitive id, like field_id, so both default to 0 when the no-arg constructor is used.
     */
    private long id;
    /**
     * 字段名
     */
    private String field_name;
    /**
     * 选项标题
     */
    private String title;
    /**
     * 是否系统数据
     */
    private Integer is_system;
    /**
     * 顺序
     */
    private Integer order;
    /**
     * 字段id
     */
    private long field_id;

    public DBOptions() {
    }

    public DBOptions(long id) {
        this.id = id;
    }

    public DBOptions(long id, String field_name, String title, Integer is_system, Integer order, long field_id) {
        this.id = id;
        this.field_name = field_name;
        this.title = title;
        this.is_system = is_system;
        this.order = order;
        this.field_id = field_id;

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getField_name() {
        return field_name;
    }

    public void setField_name(String field_name) {
        this.field_name = field_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getIs_system() {
        return is_system;
    }

    public void setIs_system(Integer is_system) {
        this.is_system = is_system;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public long getField_id() {
        return field_id;
    }

    public void setField_id(long field_id) {
        this.field_id = field_id;
    }

    /**
     * Builds a new Options on every call from the six fields, so changes made to the returned
     * object never reach this row. Boxed is_system and order are passed through as they are, null
     * included.
     */
    public Options getOptions() {
        Options options = new Options();
        options.setId(id);
        options.setField_id(field_id);
        options.setTitle(title);
        options.setField_name(field_name);
        options.setIs_system(is_system);
        options.setOrder(order);
        return options;
    }

    @Override
    public String toString() {
        return "DBOptions{" + "id=" + id + ", field_name='" + field_name + '\'' + ", title='" + title + '\'' + ", is_system=" + is_system + ", order=" + order + ", field_id=" + field_id + '}';
    }
}
