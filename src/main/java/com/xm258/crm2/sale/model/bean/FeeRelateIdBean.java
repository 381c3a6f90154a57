package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

/**
 * What a fee belongs to: a business chance (type 1) or an order (type 2), and its id.
 */
public class FeeRelateIdBean implements Serializable {
    private int type;
    private long id;

    public FeeRelateIdBean() {
    }

    public FeeRelateIdBean(int type, long id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id == null ? 0 : id;
    }
}
