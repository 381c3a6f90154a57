package com.xm258.drp.model.bean;

import java.io.Serializable;
import java.util.List;

import com.xm258.product.model.bean.ProductCategory;

/**
 * 单据（销售、采购、退货）里的一个产品：数量、单价、小计
 */
public class DRPProductBean implements Serializable {

    /** 产品id */
    private long product_id;
    /** 产品名称 */
    private String product_title;
    /** 单位 */
    private String product_unit;
    /** 数量 */
    private double product_count;
    /** 单价 */
    private double product_price;
    /** 小计 */
    private double product_subtotal_amount;
    /** 产品图片（JSON 文件列表） */
    private String product_image;
    /** 产品所属的各级分类 */
    private List<ProductCategory> product_categories;
    /** 备注 */
    private String remark;
    /** 产品已删除 */
    private boolean is_delete;

    public long getProduct_id() {
        return product_id;
    }

    public void setProduct_id(long product_id) {
        this.product_id = product_id;
    }

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public String getProduct_unit() {
        return product_unit;
    }

    public void setProduct_unit(String product_unit) {
        this.product_unit = product_unit;
    }

    public double getProduct_count() {
        return product_count;
    }

    public void setProduct_count(double product_count) {
        this.product_count = product_count;
    }

    public double getProduct_price() {
        return product_price;
    }

    public void setProduct_price(double product_price) {
        this.product_price = product_price;
    }

    public double getProduct_subtotal_amount() {
        return product_subtotal_amount;
    }

    public void setProduct_subtotal_amount(double product_subtotal_amount) {
        this.product_subtotal_amount = product_subtotal_amount;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public List<ProductCategory> getProduct_categories() {
        return product_categories;
    }

    public void setProduct_categories(List<ProductCategory> product_categories) {
        this.product_categories = product_categories;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean is_delete() {
        return is_delete;
    }

    public void setIs_delete(boolean is_delete) {
        this.is_delete = is_delete;
    }


}
