package com.xm258.workspace.card.model.bean;

import java.io.Serializable;

/**
 * One thing a WeChat contact did with the card (viewed it, a product, the site...), with when.
 */
public class WCBehaviorBean implements Serializable {
    private Long id;
    private String desc;
    private long insert_time;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }

}
