/*
 * Same shape as IncrementRuleBean, but its single T value is named data instead of info.
 */
package com.xm258.crm2.sale.model.bean;

public class IncrementSingleBean<T> {
    public long max_identity;
    public T data;

    @Override
    public String toString() {
        return "IncrementSingleBean{" +
                "max_identity=" + max_identity +
                ", data=" + data +
                '}';
    }
}
