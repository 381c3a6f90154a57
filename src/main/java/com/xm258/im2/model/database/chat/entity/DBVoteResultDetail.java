package com.xm258.im2.model.database.chat.entity;

/**
 * One option of a vote result message: its name and how many votes it got.
 */
public class DBVoteResultDetail {

    private Long rowId;
    private String id;
    private String msgId;
    private String name;
    private Integer voteNum;

    public DBVoteResultDetail() {
    }

    public DBVoteResultDetail(Long rowId, String id, String msgId, String name, Integer voteNum) {
        this.rowId = rowId;
        this.id = id;
        this.msgId = msgId;
        this.name = name;
        this.voteNum = voteNum;
    }

    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getVoteNum() {
        return voteNum;
    }

    public void setVoteNum(Integer voteNum) {
        this.voteNum = voteNum;
    }

}
