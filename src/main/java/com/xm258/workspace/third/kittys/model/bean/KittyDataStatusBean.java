/*
 * Carries an import state: an integer importing flag, remaining and maximum counts, and a nested
 * KittyDataContactBean, all stored as given with plain accessors and no range checks.
 */
package com.xm258.workspace.third.kittys.model.bean;

public class KittyDataStatusBean {
    /**
     * Kept as an int rather than a boolean; nothing here gives meaning to its values, and it is 0
     * until set.
     */
    private int is_importing;
    private int remain_number;
    private int max_number;
    private KittyDataContactBean contact;

    public int getIs_importing() {
        return is_importing;
    }

    public void setIs_importing(int is_importing) {
        this.is_importing = is_importing;
    }

    public int getRemain_number() {
        return remain_number;
    }

    public void setRemain_number(int remain_number) {
        this.remain_number = remain_number;
    }

    public KittyDataContactBean getContact() {
        return contact;
    }

    public void setContact(KittyDataContactBean contact) {
        this.contact = contact;
    }

    public int getMax_number() {
        return max_number;
    }

    public void setMax_number(int max_number) {
        this.max_number = max_number;
    }
}
