/*
 * Request body for marking one work report as read. It carries the report id as a string and
 * targets the AddReadLog path under the shared API prefix.
 */
package com.xm258.workspace.report.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.utils.ApiPrefixProvider;

/**
 * 记录工作报告read日志
 */

public class AddReportReadLogRequestModel extends BasicRequest {
    private String report_id;

    public String getReport_id() {
        return report_id;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    @Override
    public String getHttpRequestPath() {
        return ApiPrefixProvider.getApiPrefix() + "/Report/AddReadLog";
    }
}
