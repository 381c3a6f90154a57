package com.xm258.crm2.sale.model.vo;

import java.io.Serializable;

/**
 * Marks the head row of the customer log list that holds its filter.
 */
public class LogConditionHeadModel implements Serializable {
}
