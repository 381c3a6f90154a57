package com.xm258.workspace.card.model.bean;

import java.io.Serializable;

/**
 * One picture of a banner and the product it opens (0: none).
 */
public class BannerTemplate implements Serializable {
    private String img;
    private long product_id;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public long getProduct_id() {
        return product_id;
    }

    public void setProduct_id(long product_id) {
        this.product_id = product_id;
    }

}
