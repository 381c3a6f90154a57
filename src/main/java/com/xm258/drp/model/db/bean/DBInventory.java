/*
 * Plain serializable holder for one stock row: the quantity available for a product in a storage,
 * tagged with a business operation type, with no logic beyond getters and setters.
 */
package com.xm258.drp.model.db.bean;

import java.io.Serializable;

/**
 * drp 库存表
 */
public class DBInventory implements Serializable {

    /**
     * 库存id
     */
    private Long inventory_id;

    /**
     * 可用库存
     */
    private Double available;

    /**
     * 仓库id
     */
    private Integer storage_id;

    /**
     * 业务类型
     */
    private Integer operate_type;

    /**
     * 商品id
     */
    private Long product_id;

    public DBInventory() {
    }

    /**
     * Sets only the key. Every other field stays null until a setter or the full constructor
     * supplies it.
     */
    public DBInventory(Long inventory_id) {
        this.inventory_id = inventory_id;
    }

    /**
     * Arguments follow field declaration order, so positional callers pass available before
     * storage_id.
     */
    public DBInventory(Long inventory_id, Double available, Integer storage_id, Integer operate_type, Long product_id) {
        this.inventory_id = inventory_id;
        this.available = available;
        this.storage_id = storage_id;
        this.operate_type = operate_type;
        this.product_id = product_id;
    }

    public Long getInventory_id() {
        return inventory_id;
    }

    public void setInventory_id(Long inventory_id) {
        this.inventory_id = inventory_id;
    }

    /**
     * The quantity is a boxed Double and may be null, so callers that unbox it must check for null
     * first.
     */
    public Double getAvailable() {
        return available;
    }

    public void setAvailable(Double available) {
        this.available = available;
    }

    public Integer getStorage_id() {
        return storage_id;
    }

    public void setStorage_id(Integer storage_id) {
        this.storage_id = storage_id;
    }

    public Integer getOperate_type() {
        return operate_type;
    }

    public void setOperate_type(Integer operate_type) {
        this.operate_type = operate_type;
    }

    public Long getProduct_id() {
        return product_id;
    }

    public void setProduct_id(Long product_id) {
        this.product_id = product_id;
    }
}
