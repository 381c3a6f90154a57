/*
 * Plain serializable record of one stock movement. It stores which inventory row changed, when and
 * by whom, the change in count and amount, the stock remaining afterwards, and which related
 * document caused it. It carries no logic beyond accessors. Every field is boxed and may be null,
 * so callers that unbox must check first.
 */
package com.xm258.drp.model.db.bean;

import java.io.Serializable;

/**
 * drp 库存流水
 */
public class DBInventoryLog implements Serializable {

    /**
     * 库存id
     */
    private Long inventory_id;

    /**
     * 创建时间
     */
    private Long insert_time;

    /**
     * 创建人
     */
    private Long insert_uid;

    /**
     * 业务类型
     */
    private Integer operate_type;

    /**
     * 库存变化数量
     */
    private Integer change_count;

    /**
     * 库存变化金额
     */
    private Double change_amount;

    /**
     * 剩余库存数量
     */
    private Double remaining_count;

    /**
     * 关系单据id
     */
    private Integer relation_id;

    /**
     * 关系单据类型
     */
    private Integer relation_type;

    /**
     * Leaves every field null.
     */
    public DBInventoryLog() {
    }

    /**
     * Sets only inventory_id; the rest stay null.
     */
    public DBInventoryLog(Long inventory_id) {
        this.inventory_id = inventory_id;
    }

    /**
     * The last two parameters differ from field declaration order: relation_type comes before
     * relation_id. Both are Integer, so swapped positional arguments would still compile.
     */
    public DBInventoryLog(Long inventory_id, Long insert_time, Long insert_uid, Integer operate_type, Integer change_count, Double change_amount, Double remaining_count, Integer relation_type, Integer relation_id) {
        this.inventory_id = inventory_id;
        this.insert_time = insert_time;
        this.insert_uid = insert_uid;
        this.operate_type = operate_type;
        this.change_count = change_count;
        this.change_amount = change_amount;
        this.remaining_count = remaining_count;
        this.relation_type = relation_type;
        this.relation_id = relation_id;
    }

    public Long getInventory_id() {
        return inventory_id;
    }

    public void setInventory_id(Long inventory_id) {
        this.inventory_id = inventory_id;
    }

    public Long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }

    public Long getInsert_uid() {
        return insert_uid;
    }

    public void setInsert_uid(Long insert_uid) {
        this.insert_uid = insert_uid;
    }

    public Integer getOperate_type() {
        return operate_type;
    }

    public void setOperate_type(Integer operate_type) {
        this.operate_type = operate_type;
    }

    /**
     * change_count is an Integer while remaining_count is a Double, so the remaining figure can
     * hold fractions that the change count cannot.
     */
    public Integer getChange_count() {
        return change_count;
    }

    public void setChange_count(Integer change_count) {
        this.change_count = change_count;
    }

    public Double getChange_amount() {
        return change_amount;
    }

    public void setChange_amount(Double change_amount) {
        this.change_amount = change_amount;
    }

    public Double getRemaining_count() {
        return remaining_count;
    }

    public void setRemaining_count(Double remaining_count) {
        this.remaining_count = remaining_count;
    }

    public Integer getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(Integer relation_type) {
        this.relation_type = relation_type;
    }

    public Integer getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(Integer relation_id) {
        this.relation_id = relation_id;
    }
}
