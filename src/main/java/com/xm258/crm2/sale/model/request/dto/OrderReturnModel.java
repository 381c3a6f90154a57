/*
 * Serializable data for returning an order, holding the order id and the return time.
 */
package com.xm258.crm2.sale.model.request.dto;

import java.io.Serializable;

public class OrderReturnModel implements Serializable {
    public Long returned_time;
    public Long order_id;
}
