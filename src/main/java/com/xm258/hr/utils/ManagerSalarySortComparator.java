/*
 * Orders ManagerSalary objects newest first by a time field chosen at construction. sortType 1
 * compares insert time and 2 compares send time. Any other value makes every pair compare equal,
 * so a stable sort keeps the input order.
 */
package com.xm258.hr.utils;

import com.xm258.hr.model.bean.ManagerSalary;

import java.util.Comparator;

public class ManagerSalarySortComparator implements Comparator {

    private int sortType;

    public ManagerSalarySortComparator(int t) {
        sortType = t;
    }


    /**
     * Arguments must be ManagerSalary, or the casts throw ClassCastException.
     */
    @Override
    public int compare(Object o, Object t1) {
        int flag = 0;
        ManagerSalary managerSalaryFront = (ManagerSalary) o;
        ManagerSalary managerSalaryLast = (ManagerSalary) t1;
        // The larger time sorts first: insert times 200 and 100 give -1, which puts the 200 item
        // ahead. Equal times leave flag at 0.
        if (sortType == 1) {
            if (managerSalaryFront.getInsert_time() < managerSalaryLast.getInsert_time()) {
                flag = 1;
            } else if (managerSalaryFront.getInsert_time() > managerSalaryLast.getInsert_time()) {
                flag = -1;
            }
        } else if (sortType == 2) {
            if (managerSalaryFront.getSend_time() < managerSalaryLast.getSend_time()) {
                flag = 1;
            } else if (managerSalaryFront.getSend_time() > managerSalaryLast.getSend_time()) {
                flag = -1;
            }
        }
        return flag;
    }
}
