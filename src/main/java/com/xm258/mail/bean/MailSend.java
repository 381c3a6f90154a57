package com.xm258.mail.bean;

import java.util.List;

/**
 * A mail to send (MSender.sendMail): addresses as plain strings; sendType "2" marks a reply.
 */
public class MailSend {
    private String subject;
    private String content;
    private List<String> receivers;
    private List<String> cc;
    private List<String> bbc;
    private String sendType;
    private String folderId;
    private Long uid;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getReceivers() {
        return receivers;
    }

    public void setReceivers(List<String> receivers) {
        this.receivers = receivers;
    }

    public List<String> getCc() {
        return cc;
    }

    public void setCc(List<String> cc) {
        this.cc = cc;
    }

    public List<String> getBbc() {
        return bbc;
    }

    public void setBbc(List<String> bbc) {
        this.bbc = bbc;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
