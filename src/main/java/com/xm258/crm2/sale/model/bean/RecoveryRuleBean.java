/*
 * Holds a rule record tied to an open_sea_id, with two day counts each paired with an int flag.
 * toString prints all six fields.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

/**
 *  规则设置的信息
 *
 */
public class RecoveryRuleBean implements Serializable {
    public long id;
    public long open_sea_id;
    /**
     * Paired with is_no_order_auto_back, as no_activity_day is with is_no_activity_auto_back. Both
     * flags are ints, not booleans.
     */
    public int no_order_day;
    public int is_no_order_auto_back;
    public int no_activity_day;
    public int is_no_activity_auto_back;

    @Override
    public String toString() {
        return "RecoveryRuleBean{" +
                "id=" + id +
                ", open_sea_id=" + open_sea_id +
                ", no_order_day=" + no_order_day +
                ", is_no_order_auto_back=" + is_no_order_auto_back +
                ", no_activity_day=" + no_activity_day +
                ", is_no_activity_auto_back=" + is_no_activity_auto_back +
                '}';
    }
}
