/*
 * Generic contract: an implementer produces its persisted counterpart of type T through one call
 * with no arguments.
 */
package com.xm258.crm2.sale.model;

/**
 * 类描述：把bean转成数据库的模型
 */
public interface TransformToDB<T> {
    T transformToDB();
}
