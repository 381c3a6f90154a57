package com.xm258.workspace.third.kittys.model.bean;

import java.io.Serializable;

/**
 * A row that the import of found companies into the CRM refused: its value and why.
 */
public class KittyUploadFailBean implements Serializable {
    private String value;
    private String reason;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

}
