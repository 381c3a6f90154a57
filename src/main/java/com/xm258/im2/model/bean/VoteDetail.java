/*
 * Pairs one vote option number with its vote count; both are plain ints that start at 0.
 */
package com.xm258.im2.model.bean;

public class VoteDetail {
    private int vote_num;
    private int vote_option;

    public int getVote_num() {
        return vote_num;
    }

    public void setVote_num(int vote_num) {
        this.vote_num = vote_num;
    }

    public int getVote_option() {
        return vote_option;
    }

    public void setVote_option(int vote_option) {
        this.vote_option = vote_option;
    }

    @Override
    public String toString() {
        return "VoteDetail{" +
                "vote_num=" + vote_num +
                ", vote_option=" + vote_option +
                '}';
    }
}
