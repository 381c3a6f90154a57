package com.xm258.im2.model.http.response;

import com.xm258.im2.model.bean.StickComment;
import com.xm258.im2.model.bean.VoteContent;
import com.xm258.im2.model.bean.VoteDetail;
import java.util.List;

/**
 * A pinned vote: its content (options, end time), status (0 not started, 1 running, 2 ended), the counts per
 * option, the options the user chose and the comments.
 */
public class VoteDetailResponse {

    private String id;
    private String group_id;
    private long uid;
    private String title;
    private VoteContent content;
    private int vote_status;
    private int vote_total;
    private int comment_num;
    private List<VoteDetail> vote_detail;
    private List<Integer> vote_option;
    private List<Integer> actor_detail;
    private List<StickComment> comment;
    private long insert_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public VoteContent getContent() {
        return content;
    }

    public void setContent(VoteContent content) {
        this.content = content;
    }

    public int getVote_status() {
        return vote_status;
    }

    public void setVote_status(int vote_status) {
        this.vote_status = vote_status;
    }

    public int getVote_total() {
        return vote_total;
    }

    public void setVote_total(int vote_total) {
        this.vote_total = vote_total;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public List<VoteDetail> getVote_detail() {
        return vote_detail;
    }

    public void setVote_detail(List<VoteDetail> vote_detail) {
        this.vote_detail = vote_detail;
    }

    public List<Integer> getVote_option() {
        return vote_option;
    }

    public void setVote_option(List<Integer> vote_option) {
        this.vote_option = vote_option;
    }

    public List<Integer> getActor_detail() {
        return actor_detail;
    }

    public void setActor_detail(List<Integer> actor_detail) {
        this.actor_detail = actor_detail;
    }

    public List<StickComment> getComment() {
        return comment;
    }

    public void setComment(List<StickComment> comment) {
        this.comment = comment;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }

    public boolean canVoted() {
        return vote_status == 1 && (vote_option == null || vote_option.isEmpty());
    }
}
