/*
 * Wraps a single list of user ids, null until assigned, and prints it through toString.
 */
package com.xm258.crm2.sale.model.bean;

import java.util.List;

public class CRMPermissionUser {
    public List<Long> uids;

    @Override
    public String toString() {
        return "CRMPermissionUser{" +
                "uids=" + uids +
                '}';
    }
}
