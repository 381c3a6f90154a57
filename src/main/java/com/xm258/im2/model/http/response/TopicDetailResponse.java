package com.xm258.im2.model.http.response;

import com.xm258.im2.model.bean.StickComment;
import java.util.List;

/**
 * A pinned topic with its comments and the members who took part.
 */
public class TopicDetailResponse {

    private String id;
    private String group_id;
    private long uid;
    private String title;
    private String content;
    private String photos;
    private int comment_num;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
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

}
