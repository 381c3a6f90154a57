/*
 * Request for the likes on one report, sent to the GetLike path. Unlike the comment request, this
 * one holds the report id as an int.
 */
package com.xm258.workspace.report.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.utils.ApiPrefixProvider;

public class WoreGetLikeRequestModel extends BasicRequest{

    private int report_id;

    public int getReport_id() {
        return report_id;
    }

    public void setReport_id(int report_id) {
        this.report_id = report_id;
    }


    @Override
    public String getHttpRequestPath() {
        return ApiPrefixProvider.getApiPrefix() + "/Report/GetLike";

    }
}
