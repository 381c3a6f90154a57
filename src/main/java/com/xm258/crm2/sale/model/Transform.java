/*
 * Declares a single no-argument method that converts the implementing object into a value of type
 * T.
 */
package com.xm258.crm2.sale.model;

public interface Transform<T> {
    T transform();
}
