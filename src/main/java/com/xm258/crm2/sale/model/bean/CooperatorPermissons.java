/*
 * Records, for one cooperator id, whether each of the get, add, update and delete permissions is
 * granted, plus a separate count. All four flags start false and the count starts at 0. The count
 * is stored on its own: changing a flag through its setter does not update it. Callers who change
 * flags must also set the count if they rely on it.
 */
package com.xm258.crm2.sale.model.bean;

public class CooperatorPermissons {

    private long cooperatorId;
    private boolean permissionGet = false;
    private boolean permissionAdd = false;
    private boolean permissionUpdate = false;
    private boolean permissionDelete = false;

    /**
     * Changes only through setPermissonsCount; for example, setting all four flags true still
     * leaves this at 0.
     */
    private int permissonsCount = 0;

    public long getCooperatorId() {
        return cooperatorId;
    }

    public void setCooperatorId(long cooperatorId) {
        this.cooperatorId = cooperatorId;
    }

    public boolean isPermissionGet() {
        return permissionGet;
    }

    public void setPermissionGet(boolean permissionGet) {
        this.permissionGet = permissionGet;
    }

    public boolean isPermissionAdd() {
        return permissionAdd;
    }

    public void setPermissionAdd(boolean permissionAdd) {
        this.permissionAdd = permissionAdd;
    }

    public boolean isPermissionUpdate() {
        return permissionUpdate;
    }

    public void setPermissionUpdate(boolean permissionUpdate) {
        this.permissionUpdate = permissionUpdate;
    }

    public boolean isPermissionDelete() {
        return permissionDelete;
    }

    public void setPermissionDelete(boolean permissionDelete) {
        this.permissionDelete = permissionDelete;
    }

    public int getPermissonsCount() {
        return permissonsCount;
    }

    public void setPermissonsCount(int permissonsCount) {
        this.permissonsCount = permissonsCount;
    }
}
