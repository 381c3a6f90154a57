/*
 * Carries a stick id, the comment content and an optional to_comment_id, and resolves to the
 * Stick/AddComment path under the API base from UserUtils.
 */
package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

public class StickAddCommentRequest extends BasicRequest {

    private String stick_id;
    private String content;
    private String to_comment_id;

    /**
     * This is the only constructor that sets to_comment_id, and no factory wraps it, so callers
     * must invoke it directly.
     */
    public StickAddCommentRequest(String stickId, String content, String to_comment_id) {
        this.stick_id = stickId;
        this.content = content;
        this.to_comment_id = to_comment_id;
    }

    /**
     * Leaves to_comment_id null. The static factory uses this constructor, so a comment built
     * through it carries no target comment id.
     */
    public StickAddCommentRequest(String stickId, String content) {
        this.stick_id = stickId;
        this.content = content;
    }

    public static StickAddCommentRequest stickAddCommentRequest(String stickId, String content) {
        return new StickAddCommentRequest(stickId, content);
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Stick/AddComment").toString();
    }
}
