package com.xm258.workspace.card.model.bean;

import java.io.Serializable;

/**
 * The content (JSON) of a product shared in a card chat: its picture, name, price, sales price (pPrice) and unit.
 */
public class ProductMessageBean implements Serializable {
    private long productId;
    private String fileUrl;
    private String text;
    private String price;
    private String pPrice;
    private String unit;

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getpPrice() {
        return pPrice;
    }

    public void setpPrice(String pPrice) {
        this.pPrice = pPrice;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}
