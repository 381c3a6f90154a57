/*
 * Serializable link row that pairs one business id with one cooperator id and has its own id.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

public class BizChanceCooperatorBean implements Serializable{
    public long id;
    public long business_id;
    public long cooperator_id;

    @Override
    public String toString() {
        return "BizChanceCooperatorBean{" +
                "id=" + id +
                ", business_id=" + business_id +
                ", cooperator_id=" + cooperator_id +
                '}';
    }
}
