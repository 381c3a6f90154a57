/*
 * Request for the list of users who have and have not read a report. It carries an int report_id
 * and targets the GetReader path under the API prefix.
 */
package com.xm258.workspace.report.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.utils.ApiPrefixProvider;

/**
 * 获取工作报告已读未读列表
 */

public class WorkReportGetReadListRequest extends BasicRequest{
    private int report_id;

    public int getReport_id() {
        return report_id;
    }

    public void setReport_id(int report_id) {
        this.report_id = report_id;
    }

    @Override
    public String getHttpRequestPath() {
        return ApiPrefixProvider.getApiPrefix() + "/Report/GetReader";
    }
}
