package com.xm258.crm2.sale.model.vo;

import java.io.Serializable;

/**
 * A contact in the business chance contact picker; selected 1 = picked.
 */
public class BizChanceContactChooseModel implements Serializable {
    private Long id;
    private String name;
    private String mobile;
    private int selected;

    public BizChanceContactChooseModel() {
    }

    public BizChanceContactChooseModel(Long id, String name, String mobile) {
        this.id = id;
        this.name = name;
        this.mobile = mobile;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
