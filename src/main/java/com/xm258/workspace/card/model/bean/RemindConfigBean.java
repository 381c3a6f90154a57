package com.xm258.workspace.card.model.bean;

import java.io.Serializable;

/**
 * The card's reminder settings: whether reminders are on (1) and the total-visits and feature rules.
 */
public class RemindConfigBean implements Serializable {
    private Integer is_remind;
    private MesRemind all;
    private MesRemind function;

    public Integer getIs_remind() {
        return is_remind;
    }

    public void setIs_remind(Integer is_remind) {
        this.is_remind = is_remind;
    }

    public MesRemind getAll() {
        return all;
    }

    public void setAll(MesRemind all) {
        this.all = all;
    }

    public MesRemind getFunction() {
        return function;
    }

    public void setFunction(MesRemind function) {
        this.function = function;
    }

}
