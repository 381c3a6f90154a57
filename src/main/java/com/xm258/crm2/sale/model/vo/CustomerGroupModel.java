package com.xm258.crm2.sale.model.vo;

import java.io.Serializable;

/**
 * A customer group as lists and dialogs show it.
 */
public class CustomerGroupModel implements Serializable {
    public long id;
    public String name;
    public int order;
    public String description;
    public boolean is_system;
    public int group_type;
    public long uid;
}
