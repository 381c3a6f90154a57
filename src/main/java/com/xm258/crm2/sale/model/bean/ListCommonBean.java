/*
 * Generic pair of a total count and a list of T.
 */
package com.xm258.crm2.sale.model.bean;

import java.util.List;

/**
 * 这个也是最常用的总数 列表的形式
 */
public class ListCommonBean<T> {
    public int total_count;
    public List<T> list;
}
