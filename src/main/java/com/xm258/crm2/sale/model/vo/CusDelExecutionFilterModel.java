package com.xm258.crm2.sale.model.vo;

import java.io.Serializable;

/**
 * Marks the head row of a customer's execution list that holds its filter.
 */
public class CusDelExecutionFilterModel implements Serializable {
}
