package com.xm258.form.model.bean;

/**
 * Value of a select field inside a detail (sub-table) row: the chosen item's id with the name that
 * is shown for it, stored as JSON so the row can show the name without a lookup.
 */
public class FormDetailIdNameBean {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
