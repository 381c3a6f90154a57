package com.xm258.crm2.sale.model.vo;

import java.io.Serializable;

/**
 * The empty row of a list: an image and a text.
 */
public class CRMEmptyTypeModel implements Serializable {
    private int resId;
    private String content;

    public CRMEmptyTypeModel(int resId, String content) {
        this.resId = resId;
        this.content = content;
    }

    public int getResId() {
        return resId;
    }

    public String getContent() {
        return content;
    }
}
