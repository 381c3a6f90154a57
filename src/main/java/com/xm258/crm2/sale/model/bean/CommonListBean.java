/*
 * Generic serializable page holding a list of T, its total count and an identity value, printed
 * together by toString.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommonListBean<T> implements Serializable {

    /**
     * Starts empty, so iteration sees no null unless something assigns one.
     */
    public List<T> list = new ArrayList<>();
    public int total_count;//list的总数
    public long identity;

    @Override
    public String toString() {
        return "CommonListBean{" +
                "list=" + list +
                ", total_count=" + total_count +
                ", identity=" + identity +
                '}';
    }
}
