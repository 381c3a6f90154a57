/*
 * Holds one customer row for a list and reads its int flags and owner uid through small yes/no
 * predicates.
 */
package com.xm258.crm2.sale.model.bean;

public class CustomerListModel {
    public long id;
    public String name;
    public String reason;
    public int has_permission;
    public String open_sea_title;
    public int is_white;
    public int is_recycle;
    public long owner_uid;

    /**
     * The three text fields start empty rather than null, so toString() prints empty quotes until
     * values are assigned.
     */
    public CustomerListModel() {
        name = "";
        reason = "";
        open_sea_title = "";
    }

    // 是否有详情权限
    public boolean hasPermission() {
        // Each flag predicate treats only 1 as true; 0 or any other value gives false.
        return has_permission == 1;
    }

    // 是否还在白名单中
    public boolean inWhite() {
        return is_white == 1;
    }

    // 是否还在回收站中
    public boolean inRecycle() {
        return is_recycle == 1;
    }

    // 是否还在公海中
    public boolean inOpenSea() {
        // Only owner_uid -1 counts as being in the open sea; any other value, 0 included, gives
        // false.
        return owner_uid == -1;
    }


    @Override
    public String toString() {
        return "CustomerListModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", reason='" + reason + '\'' +
                ", has_permission=" + has_permission +
                ", open_sea_title='" + open_sea_title + '\'' +
                ", is_white=" + is_white +
                ", is_recycle=" + is_recycle +
                ", owner_uid=" + owner_uid +
                '}';
    }
}
