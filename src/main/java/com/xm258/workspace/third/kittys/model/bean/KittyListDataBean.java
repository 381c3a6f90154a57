/*
 * Holds one company record as mostly upper-case String fields, two ints, a nested
 * KittyLocationBean and a list of KittyContactsBean. Every getter and setter returns or stores its
 * value unchanged, so nothing is checked, copied or derived, and each upper-case field maps one to
 * one onto accessors spelled the same way, such as getENTTYPE_S for ENTTYPE_S. Instances are plain
 * data holders filled field by field.
 */
package com.xm258.workspace.third.kittys.model.bean;

import java.util.List;

public class KittyListDataBean {

    private String INDUSTRY;
    private String REGCAP;
    private String LEREP;
    private String UNISCID;
    private String PROVINCE;
    private String CITY;
    private String DISTRICT;
    private String DOM;
    private String OPSCOPE;
    private String ENTTYPE_S;
    private String REGNO;
    private String ENTNAME;
    private String REGSTATE_S;
    private String INDUSTRYCODE;
    private String ESTDATE;
    /**
     * Stored independently of CONTACTS; nothing here keeps it equal to that list's size, so a
     * record can report a count alongside a null or shorter list.
     */
    private int CONTACTS_COUNT;
    private String cid;
    /**
     * An int flag whose values this class gives no meaning to; it stays 0 until setIs_repeat is
     * called.
     */
    private int is_repeat;

    /**
     * Stays null unless setLOCATION is called.
     */
    private KittyLocationBean LOCATION;
    /**
     * Null until setCONTACTS is called; getCONTACTS returns this same list object, so changes made
     * through it show in the record.
     */
    private List<KittyContactsBean> CONTACTS;

    public String getINDUSTRY() {
        return INDUSTRY;
    }

    public void setINDUSTRY(String INDUSTRY) {
        this.INDUSTRY = INDUSTRY;
    }

    public String getREGCAP() {
        return REGCAP;
    }

    public void setREGCAP(String REGCAP) {
        this.REGCAP = REGCAP;
    }

    public String getLEREP() {
        return LEREP;
    }

    public void setLEREP(String LEREP) {
        this.LEREP = LEREP;
    }

    public String getUNISCID() {
        return UNISCID;
    }

    public void setUNISCID(String UNISCID) {
        this.UNISCID = UNISCID;
    }

    public String getPROVINCE() {
        return PROVINCE;
    }

    public void setPROVINCE(String PROVINCE) {
        this.PROVINCE = PROVINCE;
    }

    public String getCITY() {
        return CITY;
    }

    public void setCITY(String CITY) {
        this.CITY = CITY;
    }

    public String getDISTRICT() {
        return DISTRICT;
    }

    public void setDISTRICT(String DISTRICT) {
        this.DISTRICT = DISTRICT;
    }

    public String getDOM() {
        return DOM;
    }

    public void setDOM(String DOM) {
        this.DOM = DOM;
    }

    public String getOPSCOPE() {
        return OPSCOPE;
    }

    public void setOPSCOPE(String OPSCOPE) {
        this.OPSCOPE = OPSCOPE;
    }

    public String getREGNO() {
        return REGNO;
    }

    public void setREGNO(String REGNO) {
        this.REGNO = REGNO;
    }

    public String getENTNAME() {
        return ENTNAME;
    }

    public void setENTNAME(String ENTNAME) {
        this.ENTNAME = ENTNAME;
    }

    public String getESTDATE() {
        return ESTDATE;
    }

    public void setESTDATE(String ESTDATE) {
        this.ESTDATE = ESTDATE;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits by the caller change
     * this record too.
     */
    public void setCONTACTS(List<KittyContactsBean> CONTACTS) {
        this.CONTACTS = CONTACTS;
    }

    public KittyLocationBean getLOCATION() {
        return LOCATION;
    }

    public void setLOCATION(KittyLocationBean LOCATION) {
        this.LOCATION = LOCATION;
    }

    public String getENTTYPE_S() {
        return ENTTYPE_S;
    }

    public void setENTTYPE_S(String ENTTYPE_S) {
        this.ENTTYPE_S = ENTTYPE_S;
    }

    public int getCONTACTS_COUNT() {
        return CONTACTS_COUNT;
    }

    public void setCONTACTS_COUNT(int CONTACTS_COUNT) {
        this.CONTACTS_COUNT = CONTACTS_COUNT;
    }

    public String getREGSTATE_S() {
        return REGSTATE_S;
    }

    public void setREGSTATE_S(String REGSTATE_S) {
        this.REGSTATE_S = REGSTATE_S;
    }

    public String getINDUSTRYCODE() {
        return INDUSTRYCODE;
    }

    public void setINDUSTRYCODE(String INDUSTRYCODE) {
        this.INDUSTRYCODE = INDUSTRYCODE;
    }

    public List<KittyContactsBean> getCONTACTS() {
        return CONTACTS;
    }

    public int getIs_repeat() {
        return is_repeat;
    }

    public void setIs_repeat(int is_repeat) {
        this.is_repeat = is_repeat;
    }
}
