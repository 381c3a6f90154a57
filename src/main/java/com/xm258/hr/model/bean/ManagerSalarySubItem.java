package com.xm258.hr.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Action row (view type 2: send, rename, delete) below an expanded salary sheet; it names the sheet
 * that the actions act on.
 */
public class ManagerSalarySubItem implements MultiItemEntity {
    private long id;
    private String name;

    public ManagerSalarySubItem(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
