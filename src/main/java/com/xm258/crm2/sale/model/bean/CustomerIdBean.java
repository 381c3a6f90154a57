/*
 * Wraps a single customer id as a boxed Long, so the getter returns null until an id is set.
 */
package com.xm258.crm2.sale.model.bean;

/**
 * 文件描述：客户id的bean.
 */

public class CustomerIdBean {

    /**
     * customer_id : 433050345
     */
    private Long customer_id;

    public Long getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(Long customer_id) {
        this.customer_id = customer_id;
    }
}
