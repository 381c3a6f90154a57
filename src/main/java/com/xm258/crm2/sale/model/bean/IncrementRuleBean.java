/*
 * Wraps one value of type T in info, next to a max_identity number, with a toString printing both.
 */
package com.xm258.crm2.sale.model.bean;

public class IncrementRuleBean<T> {
    public long max_identity;
    public T info;

    @Override
    public String toString() {
        return "IncrementRuleBean{" +
                "max_identity=" + max_identity +
                ", info=" + info +
                '}';
    }
}
