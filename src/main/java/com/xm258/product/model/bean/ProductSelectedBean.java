package com.xm258.product.model.bean;

import java.io.Serializable;

import com.xm258.product.model.db.bean.DBProduct;

/**
 * 选中的产品：数量、售价、备注，以及它的本地产品
 */
public class ProductSelectedBean implements Serializable {

    /** 列表里的键（产品id的字符串） */
    private String key;
    /** 产品id */
    private long id;
    /** 产品名称 */
    private String title;
    /** 单位 */
    private String unit;
    /** 数量 */
    private double count;
    /** 标准价格 */
    private double price;
    /** 售价 */
    private double salePrice;
    /** 单据里原有的数量 */
    private double origin_count;
    /** 单据里原有的价格 */
    private double origin_price;
    /** 产品图片（JSON 文件列表） */
    private String images;
    /** 产品分类id */
    private long product_category_id;
    /** 产品分类路径 */
    private String product_category_name;
    /** 备注 */
    private String remark;
    /** 产品已从本地产品库删除 */
    private boolean delete;
    /** 本地产品 */
    private DBProduct dbProduct;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getOrigin_count() {
        return origin_count;
    }

    public void setOrigin_count(double origin_count) {
        this.origin_count = origin_count;
    }

    public double getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(double origin_price) {
        this.origin_price = origin_price;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public long getProduct_category_id() {
        return product_category_id;
    }

    public void setProduct_category_id(long product_category_id) {
        this.product_category_id = product_category_id;
    }

    public String getProduct_category_name() {
        return product_category_name;
    }

    public void setProduct_category_name(String product_category_name) {
        this.product_category_name = product_category_name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public DBProduct getDbProduct() {
        return dbProduct;
    }

    public void setDbProduct(DBProduct dbProduct) {
        this.dbProduct = dbProduct;
    }


}
