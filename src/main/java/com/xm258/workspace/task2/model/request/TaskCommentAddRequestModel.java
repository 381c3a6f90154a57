package com.xm258.workspace.task2.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.task2.cache.TaskPrefs;

/**
 * Adds a comment to a task or project (relation_type 3 a task, 22 a project); to_comment_id is the comment
 * answered, unset for a top-level one.
 */
public class TaskCommentAddRequestModel extends BasicRequest {
    private String content;
    private Long relation_id;
    private Integer relation_type;
    private Long to_comment_id;

    @Override
    public String getHttpRequestPath() {
        return TaskPrefs.getTaskHost() + "/comment";
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(Long relation_id) {
        this.relation_id = relation_id;
    }

    public Integer getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(Integer relation_type) {
        this.relation_type = relation_type;
    }

    public Long getTo_comment_id() {
        return to_comment_id;
    }

    public void setTo_comment_id(Long to_comment_id) {
        this.to_comment_id = to_comment_id;
    }

}
