package com.xm258.hr.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Header row (view type 0) of the salary manager list.
 */
public class ManagerSalaryTitle implements MultiItemEntity {
    private String title;

    public ManagerSalaryTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
