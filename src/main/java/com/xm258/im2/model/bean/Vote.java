/*
 * Holds a vote id, type, title and text, and is Serializable. Three factories stamp the private
 * type constants: 1 for create, 2 for reply and 3 for termination.
 */
package com.xm258.im2.model.bean;

import java.io.Serializable;

public class Vote implements Serializable {
    private String voteId;
    private int voteType;
    private String title;
    private String text;

    //投票类型
    private static final int VOTE_CREATE = 1;
    /**
     * These constants are private, so outside this class they can only be seen as the int that
     * getVoteType returns.
     */
    private static final int VOTE_REPLY = 2;
    private static final int VOTE_TERMINATE = 3;

    public Vote() {
    }

    public Vote(String title, String voteId) {
        this.title = title;
        this.voteId = voteId;
    }

    public Vote(String title, String text, String voteId) {
        this.title = title;
        this.text = text;
        this.voteId = voteId;
    }

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public int getVoteType() {
        return voteType;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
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

    /**
     * Takes title, text and id, the same order as the three-argument constructor; the type becomes
     * 1.
     */
    public static Vote createVote(String title, String text, String voteId) {
        Vote vote = new Vote(title, text, voteId);
        vote.setVoteType(VOTE_CREATE);
        return vote;
    }


    /**
     * Takes the same arguments as createVote, and only the type differs: 2.
     */
    public static Vote replyVote(String title, String text, String voteId) {
        Vote vote = new Vote(title, text, voteId);
        vote.setVoteType(VOTE_REPLY);
        return vote;
    }

    /**
     * Uses the two-argument constructor, so text stays null; the type becomes 3.
     */
    public static Vote handVote(String title, String voteId) {
        Vote vote = new Vote(title, voteId);
        vote.setVoteType(VOTE_TERMINATE);
        return vote;
    }

    @Override
    public String toString() {
        return "Vote{" +
                "voteId='" + voteId + '\'' +
                ", voteType=" + voteType +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
