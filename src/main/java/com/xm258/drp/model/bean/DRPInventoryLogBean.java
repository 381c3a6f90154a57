/*
 * Holds paging counters (total, per_page, current_page) and a list of DataBean log entries. Every
 * member is a private field with a getter that returns it and a setter that overwrites it, with no
 * checks and no derived values. Unset numbers read as 0 and the list reads as null, so callers
 * must null-check getData before iterating. Both the outer class and DataBean are Serializable, so
 * the whole object can be serialized only when the list and its entries can be too.
 */
package com.xm258.drp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field here or in DataBean changes that value, and older serialized copies then fail
 * to deserialize.
 */
public class DRPInventoryLogBean implements Serializable {

    private int total;
    private int per_page;
    private int current_page;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPer_page() {
        return per_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this bean; it is null until setData runs.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference as is; null is accepted and later returned by getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so it is created without an outer instance. It must stay Serializable, since writing
     * the outer bean writes every entry in data, and a non-serializable entry would raise
     * NotSerializableException.
     */
    public static class DataBean implements Serializable{

        private int inventory_id;
        private long insert_time;
        private int insert_uid;
        private int operate_type;
        /**
         * Counts and amounts are doubles, so fractional quantities such as 2.5 fit, and arithmetic
         * on them follows binary floating point: 0.1 + 0.2 yields 0.30000000000000004.
         */
        private double change_count;
        private double change_amount;
        private double remaining_count;
        private double remaining_amount;
        /**
         * The int codes in operate_type, relation_type and order_type are stored unchecked; this
         * class gives no meaning or range to any of their values.
         */
        private int relation_type;
        /**
         * relation_id is a long while inventory_id and insert_uid are ints, so only relation_id
         * can hold values above 2147483647.
         */
        private long relation_id;
        private String name;
        private int order_type;
        private double origin_count;
        private long origin_time;
        private String origin_unit;

        public String getOrigin_unit() {
            return origin_unit;
        }

        public void setOrigin_unit(String origin_unit) {
            this.origin_unit = origin_unit;
        }

        public double getRemaining_amount() {
            return remaining_amount;
        }

        public void setRemaining_amount(double remaining_amount) {
            this.remaining_amount = remaining_amount;
        }

        public int getInventory_id() {
            return inventory_id;
        }

        public void setInventory_id(int inventory_id) {
            this.inventory_id = inventory_id;
        }

        public long getInsert_time() {
            return insert_time;
        }

        public void setInsert_time(long insert_time) {
            this.insert_time = insert_time;
        }

        public int getInsert_uid() {
            return insert_uid;
        }

        public void setInsert_uid(int insert_uid) {
            this.insert_uid = insert_uid;
        }

        public int getOperate_type() {
            return operate_type;
        }

        public void setOperate_type(int operate_type) {
            this.operate_type = operate_type;
        }

        public double getChange_count() {
            return change_count;
        }

        public void setChange_count(double change_count) {
            this.change_count = change_count;
        }

        public double getChange_amount() {
            return change_amount;
        }

        public void setChange_amount(double change_amount) {
            this.change_amount = change_amount;
        }

        public double getRemaining_count() {
            return remaining_count;
        }

        public void setRemaining_count(double remaining_count) {
            this.remaining_count = remaining_count;
        }

        public int getRelation_type() {
            return relation_type;
        }

        public void setRelation_type(int relation_type) {
            this.relation_type = relation_type;
        }

        public long getRelation_id() {
            return relation_id;
        }

        public void setRelation_id(long relation_id) {
            this.relation_id = relation_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOrder_type() {
            return order_type;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }

        public double getOrigin_count() {
            return origin_count;
        }

        public void setOrigin_count(double origin_count) {
            this.origin_count = origin_count;
        }

        public long getOrigin_time() {
            return origin_time;
        }

        public void setOrigin_time(long origin_time) {
            this.origin_time = origin_time;
        }
    }
}
