package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

/**
 * The rule for handing a customer over between sale and service CRM: its type.
 */
public class TransformRuleBean implements Serializable {
    private Integer type;

    public Integer getType() {
        return type;
    }
}
