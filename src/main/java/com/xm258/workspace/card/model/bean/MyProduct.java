package com.xm258.workspace.card.model.bean;

import java.io.Serializable;

/**
 * A product the user shows on the card, with its place in the card's list (order).
 */
public class MyProduct implements Serializable {
    private long product_id;
    private int order;

    public long getProduct_id() {
        return product_id;
    }

    public void setProduct_id(long product_id) {
        this.product_id = product_id;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

}
