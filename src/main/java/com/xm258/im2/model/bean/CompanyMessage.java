package com.xm258.im2.model.bean;

/**
 * A company-info change that the server pushes (its type and text).
 */
public class CompanyMessage {

    private Long type_id;
    private String type_text;

    public Long getType_id() {
        return type_id;
    }

    public void setType_id(Long type_id) {
        this.type_id = type_id;
    }

    public String getType_text() {
        return type_text;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }

}
