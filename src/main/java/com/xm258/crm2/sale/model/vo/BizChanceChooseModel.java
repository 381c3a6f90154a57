package com.xm258.crm2.sale.model.vo;

import java.io.Serializable;

/**
 * A business chance in the business chance picker; selected 1 = picked.
 */
public class BizChanceChooseModel implements Serializable {
    private Long id;
    private String name;
    private Long customer_id;
    private Long flow_id;
    private Long stage_id;
    private Double expected_money;
    private Long expected_time;
    private int selected;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getCustomer_id() {
        return customer_id;
    }

    public Long getFlow_id() {
        return flow_id;
    }

    public Long getStage_id() {
        return stage_id;
    }

    public Double getExpected_money() {
        return expected_money;
    }

    public Long getExpected_time() {
        return expected_time;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
