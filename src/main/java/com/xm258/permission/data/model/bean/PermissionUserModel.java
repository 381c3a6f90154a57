/*
 * Plain holder for a permission's user scope: an all flag plus lists of user ids and department
 * ids, with toString printing all three fields.
 */
package com.xm258.permission.data.model.bean;

import java.util.List;

public class PermissionUserModel{

    public Boolean all;
    public List<Long> user_id;
    public List<Long> department_id;

    @Override
    public String toString() {
        return "PermissionUserModel{" +
                "all=" + all +
                ", user_id=" + user_id +
                ", department_id=" + department_id +
                '}';
    }
}
