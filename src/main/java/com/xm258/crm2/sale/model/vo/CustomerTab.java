package com.xm258.crm2.sale.model.vo;

import java.io.Serializable;

/**
 * Marks the row of a customer detail list that holds the tab bar.
 */
public class CustomerTab implements Serializable {
}
