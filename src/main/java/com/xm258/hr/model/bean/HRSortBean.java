package com.xm258.hr.model.bean;

/**
 * A row of the candidate filter drawer: a title row or an option (a position id, or a stage number)
 * of sortCategory 1 (by position) or 2 (by stage); id 0 stands for "any".
 */
public class HRSortBean {
    private long id;
    private String value;
    private boolean check;
    private int sortCategory;
    private boolean title;

    public HRSortBean(long id, String value, boolean check, int sortCategory, boolean title) {
        this.id = id;
        this.value = value;
        this.check = check;
        this.sortCategory = sortCategory;
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getSortCategory() {
        return sortCategory;
    }

    public boolean isTitle() {
        return title;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }
}
