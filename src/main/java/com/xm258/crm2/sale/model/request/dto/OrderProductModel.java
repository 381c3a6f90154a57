/*
 * One serializable product line of an order, with quantity, unit, prices, total, remark and
 * product names.
 */
package com.xm258.crm2.sale.model.request.dto;

import java.io.Serializable;

public class OrderProductModel implements Serializable {
    public long id;
    public long product_category_id;
    public String product_category_name;
    public long product_id;
    public double number;
    public String unit;
    public double price;
    public double total;
    public String remark;
    public double sale_price;
    public String product_name;

    // 同类对象按id比较
    @Override
    public boolean equals(Object o) {
        if (o instanceof OrderProductModel){
            return ((OrderProductModel) o).id == this.id;
        }else {
            return super.equals(o);
        }

    }

    /**
     * Folds the 64-bit id into 32 bits the way Long.hashCode does, so lines with equal ids hash
     * alike, as equals needs; e.g. id 5 gives 5 ^ 0 = 5.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
