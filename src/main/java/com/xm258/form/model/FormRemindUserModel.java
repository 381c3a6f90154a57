/*
 * Pairs a user id with a flag saying whether that user is notified. The no-argument constructor
 * leaves uid 0 and the flag false.
 */
package com.xm258.form.model;

import java.io.Serializable;

public class FormRemindUserModel implements Serializable {
    private long uid;
    private boolean isNotify;

    public FormRemindUserModel() {
    }

    public FormRemindUserModel(long uid, boolean isNotify) {
        this.uid = uid;
        this.isNotify = isNotify;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public boolean isNotify() {
        return isNotify;
    }

    /**
     * Bean-style pair with isNotify(), so the flag is exposed as "notify".
     */
    public void setNotify(boolean notify) {
        isNotify = notify;
    }
}
