/*
 * Holds a reference to another message: its id, title, sender uid and time. It is Serializable so
 * it can be passed whole.
 */
package com.xm258.im2.model.bean;

import java.io.Serializable;

public class RefMessage implements Serializable {
    private String refTitle;
    private String refUid;
    private String refMsgId;
    private Long refTime;

public RefMessage() {
  }

    /**
     * Arguments come in the order id, title, uid, time, which is not the order the fields are
     * declared in; refTime is a boxed Long and may be null.
     */
    public RefMessage(String refMsgId, String refTitle, String refUid, Long refTime) {
        this.refMsgId = refMsgId;
        this.refTitle = refTitle;
        this.refUid = refUid;
        this.refTime = refTime;
    }

    public String getRefMsgId() {
        return refMsgId;
    }

    public void setRefMsgId(String refMsgId) {
        this.refMsgId = refMsgId;
    }

    public String getRefTitle() {
        return refTitle;
    }

    public void setRefTitle(String refTitle) {
        this.refTitle = refTitle;
    }

    public String getRefUid() {
        return refUid;
    }

    public void setRefUid(String refUid) {
        this.refUid = refUid;
    }

    public Long getRefTime() {
        return refTime;
    }

    public void setRefTime(Long refTime) {
        this.refTime = refTime;
    }
}
