/*
 * Serializable holder for an inventory change feed: an identity, a page size, and a data block
 * whose insert list holds one row per stock change. Unlike IncrementBean in the supplier sync, it
 * carries only inserts, with no update or delete lists. The accessors only store and return
 * fields.
 */
package com.xm258.drp.model.bean;

import java.io.Serializable;
import java.util.List;

public class DRPInventoryIncreaseBean implements Serializable{

    /**
     * Held as an int, so values above 2147483647 cannot be stored here.
     */
    private int identity;
    private int per_page;
    /**
     * Null until set; reading getData().getInsert() needs both data and insert to be set.
     */
    private DataBean data;

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getPer_page() {
        return per_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it holds no reference to an outer bean, and Serializable so the
     * outer bean's whole object graph can be serialized.
     */
    public static class DataBean implements Serializable {
        /**
         * The setter keeps the caller's list without copying it; the list is null until set.
         */
        private List<InsertBean> insert;

        public List<InsertBean> getInsert() {
            return insert;
        }

        public void setInsert(List<InsertBean> insert) {
            this.insert = insert;
        }

        /**
         * One stock change: which inventory it belongs to, when and under which uid it was
         * recorded, the operation type, the changed count and amount, the count left afterwards,
         * and the related record by type and id.
         */
        public static class InsertBean implements Serializable {

            private long inventory_id;
            private long insert_time;
            private int insert_uid;
            private int operate_type;
            /**
             * change_count and remaining_count are separate ints; nothing here computes one from
             * the other.
             */
            private int change_count;
            private double change_amount;
            private int remaining_count;
            private int relation_type;
            /**
             * relation_id is an int while inventory_id is a long, so the two ids have different
             * ranges.
             */
            private int relation_id;

            public long getInventory_id() {
                return inventory_id;
            }

            public void setInventory_id(long inventory_id) {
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

            public int getChange_count() {
                return change_count;
            }

            public void setChange_count(int change_count) {
                this.change_count = change_count;
            }

            public double getChange_amount() {
                return change_amount;
            }

            public void setChange_amount(double change_amount) {
                this.change_amount = change_amount;
            }

            public int getRemaining_count() {
                return remaining_count;
            }

            public void setRemaining_count(int remaining_count) {
                this.remaining_count = remaining_count;
            }

            public int getRelation_type() {
                return relation_type;
            }

            public void setRelation_type(int relation_type) {
                this.relation_type = relation_type;
            }

            public int getRelation_id() {
                return relation_id;
            }

            public void setRelation_id(int relation_id) {
                this.relation_id = relation_id;
            }
        }
    }
}
