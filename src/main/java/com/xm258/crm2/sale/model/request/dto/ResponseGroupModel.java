/*
 * Holds a single group id, which is null until assigned.
 */
package com.xm258.crm2.sale.model.request.dto;

public class ResponseGroupModel {
    public Long id;// 分组id
}
