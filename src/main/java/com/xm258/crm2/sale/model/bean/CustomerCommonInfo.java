package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

/**
 * The id and name of a customer, as the customer info call answers it.
 */
public class CustomerCommonInfo implements Serializable {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
