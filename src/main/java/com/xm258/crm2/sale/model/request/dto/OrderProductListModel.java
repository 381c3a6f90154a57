/*
 * Wraps an order's product lines with amount and discount figures, and is serializable along with
 * the order.
 */
package com.xm258.crm2.sale.model.request.dto;

import java.io.Serializable;
import java.util.List;

public class OrderProductListModel implements Serializable {
    public List<OrderProductModel> list;
    public double amount;
    public double discount;

    /**
     * Prints the list and amount only.
     */
    @Override
    public String toString() {
        return "OrderProductListModel{" +
                "list=" + list +
                ", amount=" + amount +
                '}';
    }
}
