/*
 * Links a customer to one cooperator through customer_id and cooperator_id, with the link's own
 * id; toString() prints all three values.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

/**
 * 文件描述：表示客户的协作人员
 */
public class CooperatorBean implements Serializable {
    public long id;
    public long customer_id;
    public long cooperator_id;

    @Override
    public String toString() {
        return "CooperatorBean{" +
                "id=" + id +
                ", customer_id=" + customer_id +
                ", cooperator_id=" + cooperator_id +
                '}';
    }
}
