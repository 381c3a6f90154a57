package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of follow records found by a filter: the records, the total, and the identity to ask
 * the next page from.
 */
public class FollowFilterListBean implements Serializable {
    public long identity;
    public int total_count;
    public List<FollowFilterBean> list;
}
