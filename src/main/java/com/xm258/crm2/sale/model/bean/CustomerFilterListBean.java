/*
 * Wraps one page of customer filter rows with a total count and an identity value. list has no
 * initial value and is null until it is assigned, unlike ContactFilterListBean.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerFilterListBean implements Serializable {
    /**
     * list : []
     * total_count : 0
     * identity : 1471402888
     */

    public List<CommonFilterBean> list;
    public int total_count;
    public long identity;

    @Override
    public String toString() {
        return "CustomerFilterListBean{" +
                "list=" + list +
                ", total_count=" + total_count +
                ", identity=" + identity +
                '}';
    }
}
