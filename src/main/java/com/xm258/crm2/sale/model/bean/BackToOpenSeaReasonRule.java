/*
 * One reason entry attached to a rule through rule_id, with its own id and an int order field,
 * printed by toString.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

/**
 * 类描述：放回公海原因规则
 */
public class BackToOpenSeaReasonRule implements Serializable {

    public long id;
    public long rule_id;
    public String reason;
    public int order;

    @Override
    public String toString() {
        return "BackToOpenSeaReson{" +
                "id=" + id +
                ", rule_id=" + rule_id +
                ", reason='" + reason + '\'' +
                ", order=" + order +
                '}';
    }
}
