/*
 * Holds max_identity and an insert list of T as public fields. toString prints a null list as
 * null, giving SingleIncreaseBean{max_identity=0, insert=null} when nothing is set.
 */
package com.xm258.drp.model.bean;

import java.util.List;

/**
 * DRP 只有插入的增量同步
 */
public class SingleIncreaseBean<T> {

    public long max_identity;
    public List<T> insert;

    @Override
    public String toString() {
        return "SingleIncreaseBean{" + "max_identity=" + max_identity +
                ", insert=" + insert +
                "}";
    }
}
