package com.xm258.workspace.report.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.utils.ApiPrefixProvider;

/**
 * One report with its content, by id (reading it marks it read on the server).
 */
public class GetReportDetailRequestModel extends BasicRequest {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        return ApiPrefixProvider.getApiPrefix() + "/Report/Report" + jointStr(id);
    }
}
