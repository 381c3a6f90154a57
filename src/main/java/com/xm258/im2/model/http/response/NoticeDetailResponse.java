package com.xm258.im2.model.http.response;

import com.xm258.im2.model.bean.StickComment;
import com.xm258.im2.utils.UserUtils;
import java.util.List;

/**
 * A pinned notice with its comments and who has (or has not) confirmed it.
 */
public class NoticeDetailResponse {

    private String id;
    private String group_id;
    private long uid;
    private String content;
    private int comment_num;
    private List<Integer> notice_confirmed;
    private List<Integer> notice_unconfirmed;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public List<Integer> getNotice_confirmed() {
        return notice_confirmed;
    }

    public void setNotice_confirmed(List<Integer> notice_confirmed) {
        this.notice_confirmed = notice_confirmed;
    }

    public List<Integer> getNotice_unconfirmed() {
        return notice_unconfirmed;
    }

    public void setNotice_unconfirmed(List<Integer> notice_unconfirmed) {
        this.notice_unconfirmed = notice_unconfirmed;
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

    public boolean isConfirmed() {
        if (notice_confirmed == null || UserUtils.getLoginUser() == null || UserUtils.getLoginUser().getId() == null) {
            return false;
        }
        for (Integer uid : notice_confirmed) {
            if (String.valueOf(uid).equals(UserUtils.getLoginUser().getId())) {
                return true;
            }
        }
        return false;
    }

    public int confirmedNum() {
        return notice_confirmed == null ? 0 : notice_confirmed.size();
    }

    public int totalNum() {
        return confirmedNum() + (notice_unconfirmed == null ? 0 : notice_unconfirmed.size());
    }
}
