/*
 * Plain holder pairing a contact's name with the information bound to it, filled either through
 * the two-argument constructor or through the setters.
 */
package com.xm258.telephone.bean;

/**
 * @description 关联信息绑定的bean
 */
public class CallInContactBean {

    public CallInContactBean() {
        super();
    }

    /**
     * Both fields may be null; the constructor stores them as given without checks.
     */
    public CallInContactBean(String contactName, String relateInfo) {
        this.contactName = contactName;
        this.relateInfo = relateInfo;
    }

    private String contactName;     //联系人姓名
    private String relateInfo;      //关联的信息

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getRelateInfo() {
        return relateInfo;
    }

    public void setRelateInfo(String relateInfo) {
        this.relateInfo = relateInfo;
    }
}
