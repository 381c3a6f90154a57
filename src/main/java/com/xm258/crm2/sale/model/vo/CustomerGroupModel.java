package com.xm258.crm2.sale.model.vo;

import java.io.Serializable;

/**
 * A customer group as lists and dialogs show it.
 */
public class CustomerGroupModel implements Serializable {
    public long id;
    public String name;
    public Integer order;
    public String description;
    public Boolean is_system;
    public Integer group_type;
    public Long uid;
}
