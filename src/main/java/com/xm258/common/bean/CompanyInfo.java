package com.xm258.common.bean;

import java.io.Serializable;

/**
 * A company that the account belongs to, as the login answer lists them: its id and name, the
 * account's status there (3 = active) and the kind of organisation (type_id, type_text).
 */
public class CompanyInfo implements Serializable {

    private String company_id;
    private String company_name;
    private int status;
    private Long type_id;
    private String type_text;

    public String getCompanyId() {
        return company_id;
    }

    public void setCompanyId(String company_id) {
        this.company_id = company_id;
    }

    public String getCompanyName() {
        return company_name;
    }

    public void setCompanyName(String company_name) {
        this.company_name = company_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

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
