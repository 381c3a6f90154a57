/*
 * Holds one selectable option of a field: its id, title, owning field, system flag, sort order and
 * a selection flag kept only in memory. It converts itself into a DBOptions for storage.
 */
package com.xm258.common.bean;

import com.xm258.common.db.bean.DBOptions;

import java.io.Serializable;

public class Options implements Serializable {

    private long id;
    private String title;
    private long field_id;
    private String field_name;
    private int is_system;
    private int order;
    /**
     * Holds selection state for the UI only; toDBOption does not copy it, so the stored form loses
     * it.
     */
    private boolean isSelect;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getField_id() {
        return field_id;
    }

    public void setField_id(long field_id) {
        this.field_id = field_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getField_name() {
        return field_name;
    }

    public void setField_name(String field_name) {
        this.field_name = field_name;
    }

    public int getIs_system() {
        return is_system;
    }

    public void setIs_system(int is_system) {
        this.is_system = is_system;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }


    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Copies id, field id, field name, system flag, order and title one to one into a new
     * DBOptions, leaving out isSelect.
     */
    public DBOptions toDBOption() {
        DBOptions options = new DBOptions();
        options.setId(id);
        options.setField_id(field_id);
        options.setField_name(field_name);
        options.setIs_system(is_system);
        options.setOrder(order);
        options.setTitle(title);
        return options;
    }

    @Override
    public String toString() {
        // field_id is printed inside quotes even though it is a number, for example field_id='7'.
        return "Options{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", field_id='" + field_id + '\'' +
                ", field_name='" + field_name + '\'' +
                ", is_system=" + is_system +
                ", order=" + order +
                ", isSelect=" + isSelect +
                '}';
    }
}
