/*
 * Holds one contact entry as a name, phone, province, type, source name, carrier and an integer
 * score, each behind a plain getter and setter that stores or returns the value unchanged;
 * KittyListDataBean keeps a list of these per record.
 */
package com.xm258.workspace.third.kittys.model.bean;

public class KittyContactsBean {

    private String CONTACT;
    private String TEL;
    private String PROVINCE;
    private String type;
    private String sourceName;
    private String Carrier;
    private int score;

    public String getCONTACT() {
        return CONTACT;
    }

    public void setCONTACT(String CONTACT) {
        this.CONTACT = CONTACT;
    }

    public String getTEL() {
        return TEL;
    }

    public void setTEL(String TEL) {
        this.TEL = TEL;
    }

    public String getPROVINCE() {
        return PROVINCE;
    }

    public void setPROVINCE(String PROVINCE) {
        this.PROVINCE = PROVINCE;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getCarrier() {
        return Carrier;
    }

    /**
     * The parameter is lower-case while the field is capitalized, so the assignment needs no this
     * prefix to reach the field.
     */
    public void setCarrier(String carrier) {
        Carrier = carrier;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
