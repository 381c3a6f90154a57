/*
 * Request for the summary log of reports. All the ids travel in the single report_ids string, and
 * the request targets the GetLog path under the shared API prefix.
 */
package com.xm258.workspace.report.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.utils.ApiPrefixProvider;

/**
 * 汇总
 */

public class LogSumRequestModel extends BasicRequest {

    private String report_ids;

    public String getReport_ids() {
        return report_ids;
    }

    public void setReport_ids(String report_ids) {
        this.report_ids = report_ids;
    }

    @Override
    public String getHttpRequestPath() {
        return ApiPrefixProvider.getApiPrefix() + "/Report/GetLog";
    }
}
