/*
 * Holds four lists of ids, one each for the get, add, update and delete operations. Each list is
 * private and reached only through its getter and setter. None is initialized, so each getter
 * returns null until a value is stored.
 */
package com.xm258.crm2.sale.model.bean;

import java.util.List;

public class CooperatorPermissonBean {
    private List<Long> get_permission;
    private List<Long> add_permission;
    private List<Long> update_permission;
    private List<Long> delete_permission;

    public List<Long> getGet_permission() {
        return get_permission;
    }

    public void setGet_permission(List<Long> get_permission) {
        this.get_permission = get_permission;
    }

    public List<Long> getAdd_permission() {
        return add_permission;
    }

    public void setAdd_permission(List<Long> add_permission) {
        this.add_permission = add_permission;
    }

    public List<Long> getUpdate_permission() {
        return update_permission;
    }

    public void setUpdate_permission(List<Long> update_permission) {
        this.update_permission = update_permission;
    }

    public List<Long> getDelete_permission() {
        return delete_permission;
    }

    public void setDelete_permission(List<Long> delete_permission) {
        this.delete_permission = delete_permission;
    }
}
