package com.xm258.crm2.sale.model.vo;

/**
 * An order in the recycle bin.
 */
public class OrderModel4Recycle extends OrderModel {
}
