package com.xm258.mail.db.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One mail header (and, once fetched, its body) of a folder, keyed by the hash of folder id and uid.
 */
public class DBMailInfo implements Serializable {

    /** Hash of folder id and uid (DBMailInfoModel.setId). */
    private String id;
    private String folderId;
    /** Hash of the subject without its reply prefix, shared by a conversation. */
    private String sessionId;
    /** IMAP UID within the folder. */
    private Long uid;
    private String messageID;
    private String subject;
    /** Plain-text preview of the content. */
    private String summary;
    private String content;
    /** MBody.CONTENT_TEXT or MBody.CONTENT_HTML. */
    private Integer type;
    private String fromAddrs;
    private String fromAlias;
    /** Recipients as a JSON list of MailAddress. */
    private String to;
    private String cc;
    private String bcc;
    private Long sendDate;
    private Long recvDate;
    private Integer hasAttach;
    private Integer isAnswered;
    private Integer isDeleted;
    private Integer isDraff;
    private Integer isFlagged;
    private Integer isRecent;
    private Integer isSeen;
    /** 0 while only the index is known, 1 once the header is fetched. */
    private Integer isFetch;

    // Not stored in the table.
    /** Mails in the group (COUNT of the list queries); a mail read on its own is one. */
    private Long count = 1L;
    private Long unReadCount;
    private Long starCount;
    private String fromAliasGroup;
    /** What the sync queue does with it: OPTION_DEFAULT or OPTION_COPY. */
    private int option;
    /** Target folder id of OPTION_COPY. */
    private String tofolder;
    /** Key of its entry in the sync queue file. */
    private String syncKey;
    private List<DBMailAttachment> attachments;

    public DBMailInfo() {
    }

    public DBMailInfo(String id) {
        this.id = id;
    }

    public DBMailInfo(String id, String folderId, String sessionId, Long uid, String messageID, String subject, String summary, String content, Integer type, String fromAddrs, String fromAlias, String to, String cc, String bcc, Long sendDate, Long recvDate, Integer hasAttach, Integer isAnswered, Integer isDeleted, Integer isDraff, Integer isFlagged, Integer isRecent, Integer isSeen, Integer isFetch) {
        this.id = id;
        this.folderId = folderId;
        this.sessionId = sessionId;
        this.uid = uid;
        this.messageID = messageID;
        this.subject = subject;
        this.summary = summary;
        this.content = content;
        this.type = type;
        this.fromAddrs = fromAddrs;
        this.fromAlias = fromAlias;
        this.to = to;
        this.cc = cc;
        this.bcc = bcc;
        this.sendDate = sendDate;
        this.recvDate = recvDate;
        this.hasAttach = hasAttach;
        this.isAnswered = isAnswered;
        this.isDeleted = isDeleted;
        this.isDraff = isDraff;
        this.isFlagged = isFlagged;
        this.isRecent = isRecent;
        this.isSeen = isSeen;
        this.isFetch = isFetch;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getFromAddrs() {
        return fromAddrs;
    }

    public void setFromAddrs(String fromAddrs) {
        this.fromAddrs = fromAddrs;
    }

    public String getFromAlias() {
        return fromAlias;
    }

    public void setFromAlias(String fromAlias) {
        this.fromAlias = fromAlias;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getBcc() {
        return bcc;
    }

    public void setBcc(String bcc) {
        this.bcc = bcc;
    }

    public Long getSendDate() {
        return sendDate;
    }

    public void setSendDate(Long sendDate) {
        this.sendDate = sendDate;
    }

    public Long getRecvDate() {
        return recvDate;
    }

    public void setRecvDate(Long recvDate) {
        this.recvDate = recvDate;
    }

    public Integer getHasAttach() {
        return hasAttach;
    }

    public void setHasAttach(Integer hasAttach) {
        this.hasAttach = hasAttach;
    }

    public Integer getIsAnswered() {
        return isAnswered;
    }

    public void setIsAnswered(Integer isAnswered) {
        this.isAnswered = isAnswered;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Integer getIsDraff() {
        return isDraff;
    }

    public void setIsDraff(Integer isDraff) {
        this.isDraff = isDraff;
    }

    public Integer getIsFlagged() {
        return isFlagged;
    }

    public void setIsFlagged(Integer isFlagged) {
        this.isFlagged = isFlagged;
    }

    public Integer getIsRecent() {
        return isRecent;
    }

    public void setIsRecent(Integer isRecent) {
        this.isRecent = isRecent;
    }

    public Integer getIsSeen() {
        return isSeen;
    }

    public void setIsSeen(Integer isSeen) {
        this.isSeen = isSeen;
    }

    public Integer getIsFetch() {
        return isFetch;
    }

    public void setIsFetch(Integer isFetch) {
        this.isFetch = isFetch;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public Long getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(Long unReadCount) {
        this.unReadCount = unReadCount;
    }

    public Long getStarCount() {
        return starCount;
    }

    public void setStarCount(Long starCount) {
        this.starCount = starCount;
    }

    public String getFromAliasGroup() {
        return fromAliasGroup;
    }

    public void setFromAliasGroup(String fromAliasGroup) {
        this.fromAliasGroup = fromAliasGroup;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public String getTofolder() {
        return tofolder;
    }

    public void setTofolder(String tofolder) {
        this.tofolder = tofolder;
    }

    public String getSyncKey() {
        return syncKey;
    }

    public void setSyncKey(String syncKey) {
        this.syncKey = syncKey;
    }

    public List<DBMailAttachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<DBMailAttachment> attachments) {
        this.attachments = attachments;
    }

    public static final int OPTION_DEFAULT = 0;
    public static final int OPTION_COPY = 1;

}
