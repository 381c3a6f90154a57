/*
 * Request that adds a comment to a report. report_id picks the report, content holds the text, and
 * to_comment_id names the comment being answered. It targets the AddComment path.
 */
package com.xm258.workspace.report.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.utils.ApiPrefixProvider;

public class ReportCommentRequestModel extends BasicRequest{

    private long report_id;
    /**
     * Because this is a primitive long, it is 0 unless a caller sets it.
     */
    private long to_comment_id;
    private String content;

    public long getReport_id() {
        return report_id;
    }

    public void setReport_id(long report_id) {
        this.report_id = report_id;
    }

    public long getTo_comment_id() {
        return to_comment_id;
    }

    public void setTo_comment_id(long to_comment_id) {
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
        return ApiPrefixProvider.getApiPrefix() + "/Report/AddComment";
    }
}
