/*
 * Request that records, for the report with the given id, which users it is sent to, as a list of
 * UserItem objects posted to the ReportSentUser path.
 */
package com.xm258.workspace.report.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.workspace.utils.ApiPrefixProvider;

import java.util.List;

public class PostReportSentUserRequestModel extends BasicRequest {

    private long id;
    /**
     * The setter stores the caller's list reference as given, and the field stays null until it is
     * set.
     */
    private List<UserItem> send_user;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<UserItem> getSend_user() {
        return send_user;
    }

    public void setSend_user(List<UserItem> send_user) {
        this.send_user = send_user;
    }

    @Override
    public String getHttpRequestPath() {
        return ApiPrefixProvider.getApiPrefix() + "/Report/ReportSentUser";
    }
}
