/*
 * Holds one fetch rule in public serializable fields: the rule id, the open sea it belongs to
 * (open_sea_id), two limits and two flags, plus a toString over all six fields.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

/**
 * 捡取规则model
 */

public class FetchRuleBean implements Serializable {

    public long id;
    public long open_sea_id;
    public int fetch_limit;
    public long is_fetch;
    public int back_limit;
    public int is_back;


    @Override
    public String toString() {
        return "FetchRuleBean{" +
                "id=" + id +
                ", open_sea_id=" + open_sea_id +
                ", fetch_limit=" + fetch_limit +
                ", is_fetch=" + is_fetch +
                ", back_limit=" + back_limit +
                ", is_back=" + is_back +
                '}';
    }
}
