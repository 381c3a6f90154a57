/*
 * Stores a vote message's vote id, title, text and type, builds it from a Vote bean, and turns the
 * type into a one-line preview. msgId is transient, so serializers that honor the modifier leave
 * it out.
 */
package com.xm258.im2.model.database.chat.entity;

import com.xm258.im2.model.bean.Vote;

public class DBVoteContent extends DBBasicContent {
    private transient String msgId;              //消息ID
    private String voteId;                             //投票ID
    private String title;                                //投票标题
    private String text;                                //投票内容
    /**
     * getDescribe reads this to choose the preview wording.
     */
    private Integer voteType;                           //投票类型

    public DBVoteContent() {
    }

    public DBVoteContent(String msgId) {
        this.msgId = msgId;
    }

    public DBVoteContent(String msgId, String voteId, String title, String text, Integer voteType) {
        this.msgId = msgId;
        this.voteId = voteId;
        this.title = title;
        this.text = text;
        this.voteType = voteType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getVoteType() {
        return voteType;
    }

    public void setVoteType(Integer voteType) {
        this.voteType = voteType;
    }


    /**
     * Copies the four vote fields from the bean and tags them with the given message id.
     */
    public static DBVoteContent toVoteContent(String messageId, Vote vote) {

        DBVoteContent dbVoteContent = new DBVoteContent();
        dbVoteContent.setMsgId(messageId);
        dbVoteContent.setText(vote.getText());
        dbVoteContent.setTitle(vote.getTitle());
        dbVoteContent.setVoteId(vote.getVoteId());
        dbVoteContent.setVoteType(vote.getVoteType());

        return dbVoteContent;
    }

    @Override
    public String toString() {
        return "DBVoteContent{" +
                "msgId='" + msgId + '\'' +
                ", voteId='" + voteId + '\'' +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", voteType=" + voteType +
                '}';
    }

    @Override
    public String getDescribe() {

        String string = "";
        // Type 1 gives "发起了 " plus the title, 2 gives "回复了 " and 3 gives "参与了 ". Any other number
        // leaves the empty string, and null gives "投票". For example, title "lunch" with type 3
        // gives "参与了 lunch".
        if (voteType != null) {
            switch (voteType) {
                case 1:
                    //发起
                    string = "发起了 " + title;
                    break;
                case 2:
                    //回复
                    string = "回复了 " + title;
                    break;
                case 3:
                    //参与
                    string = "参与了 " + title;
                    break;
                default:
                    break;
            }

        } else {
            string = "投票";
        }
        return string;
    }
}
