/*
 * Carries an id, a field name and an order value for a customer filter.
 */
package com.xm258.crm2.sale.model.request.dto;

public class FilterCustomerModel {
    public Long id;
    public String field_name;
    public Integer order;
}
