/*
 * Holds one incremental-update batch: inserted and updated items of type T, deleted items as Long
 * ids only, and a max_identity number, plus a toString over all four fields.
 */
package com.xm258.crm2.sale.model.bean;

import java.util.List;

/**
 * 增量更新的model
 */
public class IncrementBean<T> {
    public long max_identity;

    public List<T> insert;
    public List<T> update;
    public List<Long> delete;

    @Override
    public String toString() {
        return "IncrementBean{" +
                "max_identity=" + max_identity +
                ", insert=" + insert +
                ", update=" + update +
                ", delete=" + delete +
                '}';
    }
}
