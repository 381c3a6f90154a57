package com.xm258.mail.bean;

import com.xm258.mail.db.data.bean.DBMailAttachment;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of one fetched message: its content, whether that is text or HTML (MBody.CONTENT_TEXT
 * or CONTENT_HTML) and its attachments.
 */
public class MailBody {
    private Long uid;
    private int type;
    private String content;
    private List<DBMailAttachment> attachments = new ArrayList<>();

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<DBMailAttachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<DBMailAttachment> attachments) {
        this.attachments = attachments == null ? new ArrayList<DBMailAttachment>() : attachments;
    }
}
