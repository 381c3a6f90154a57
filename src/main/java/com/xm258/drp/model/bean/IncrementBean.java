/*
 * Carries max_identity, insert and update lists of T, and a delete list of Long as public fields;
 * toString only joins them into text.
 */
package com.xm258.drp.model.bean;

import java.util.List;

/**
 * DRP 增量同步
 */
public class IncrementBean<T> {

    public long max_identity;
    public List<T> insert;
    public List<T> update;
    public List<Long> delete;

    @Override
    public String toString() {
        // Null lists print as null, so max_identity 5 with nothing else set gives
        // IncrementBean{max_identity=5, insert=null, update=null, delete=null}.
        return
                "IncrementBean{" + "max_identity=" + max_identity +
                        ", insert=" + insert +
                        ", update=" + update +
                        ", delete=" + delete +
                        "}";
    }
}
