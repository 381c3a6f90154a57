/*
 * Stores a vote result message: the vote id, its title and a list of per-option result details.
 * The list preview is always the fixed label "[投票结果]".
 */
package com.xm258.im2.model.database.chat.entity;

import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class DBVoteResultContent extends DBBasicContent {

    private String msgId;                  //消息ID
    private String id;                                  //投票ID
    private String title;                               //投票标题
    /**
     * Starts as an empty list, but setResult can replace it with null, and getResults handles both
     * cases.
     */
    private List<DBVoteResultDetail> result = new ArrayList<>();             //投票结果

    public DBVoteResultContent() {
    }

    public DBVoteResultContent(String msgId) {
        this.msgId = msgId;
    }

    public DBVoteResultContent(String msgId, String id, String title) {
        this.msgId = msgId;
        this.id = id;
        this.title = title;

    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stamps every detail with this vote's id and logs it. The details are the same objects held
     * in result, so the stored entries change too. The returned list is always new, and it is
     * empty when result is null or empty.
     */
    public List<DBVoteResultDetail> getResults() {

        //遍历设置对应的id
        List<DBVoteResultDetail> voteResultDetails = new ArrayList<>();
        if (result != null && result.size() > 0) {
            for (DBVoteResultDetail dbVoteResultDetail: result) {
                dbVoteResultDetail.setId(id);
                voteResultDetails.add(dbVoteResultDetail);
                Logger.d(" dbVoteResultDetail ==> " + dbVoteResultDetail);
            }
        }
        return voteResultDetails;
    }

    public List<DBVoteResultDetail> getResult() {
        return result;
    }

    public void setResult(List<DBVoteResultDetail> results) {
        this.result = results;
    }

    @Override
    public String getDescribe() {
        return "[投票结果]";
    }

    @Override
    public String toString() {
        return "DBVoteResultContent{" +
                "msgId='" + msgId + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", result='" + result + '\'' +
                '}';
    }
}
