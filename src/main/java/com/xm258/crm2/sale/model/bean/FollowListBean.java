/*
 * One page of follow-ups: total_count and a list of FollowSingleBean. Nothing in the class ties
 * the list size to total_count.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;
import java.util.List;

public class FollowListBean implements Serializable {
    public int total_count;
    public List<FollowSingleBean> list;

    @Override
    public String toString() {
        return "FollowListBean{" +
                "total_count=" + total_count +
                ", list=" + list +
                '}';
    }
}
