/*
 * Generic increment payload: lists of items of type T to insert and update, a list of long ids to
 * delete, and a max_identity number.
 */
package com.xm258.form.model.bean;

import java.util.List;

public class IncrementBean<T> {
    public long max_identity;
    public List<T> insert;
    public List<T> update;
    /**
     * Deletes are sent as ids, not as full items of type T.
     */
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
