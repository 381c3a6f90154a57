/*
 * Builds a comment on an approval from the approval id, the comment text and an optional id of an
 * earlier comment. It targets the Comment path under the approval base URL.
 */
package com.xm258.workspace.oa.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.oa.utils.ApprovalUtils;

public class ApproverAddCommentRequestModel extends BasicRequest {
    private long approve_id;//审批id

    private String content;//内容

    /**
     * A boxed Long, unlike approve_id, so it can hold null, which is its value until it is set.
     */
    private Long to_comment_id;

    public long getApprove_id() {
        return approve_id;
    }

    public void setApprove_id(long approve_id) {
        this.approve_id = approve_id;
    }

    public Long getTo_comment_id() {
        return to_comment_id;
    }

    public void setTo_comment_id(Long to_comment_id) {
        this.to_comment_id = to_comment_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getHttpRequestPath() {
        return ApprovalUtils.getApproveBaseUrl() + "/Comment";
    }
}
