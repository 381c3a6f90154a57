package com.xm258.hr.model.bean;

import com.chad.library.adapter.base.b.a;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A salary sheet row (view type 1) of the salary manager list. An unsent sheet expands to its action
 * row; status 1 is sent.
 */
public class ManagerSalaryItem extends a<ManagerSalarySubItem> implements MultiItemEntity {
    private long id;
    private String name;
    private int status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSend() {
        return status == 1;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
