/*
 * Request for a page of the report list. identity, increment_type and limit describe where to
 * start, how to fetch and how many to return, and module_type narrows the request. The request
 * targets the Report/Report path under the API prefix.
 */
package com.xm258.workspace.report.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.utils.ApiPrefixProvider;

public class MyReportListModel extends BasicRequest {

    private long identity;
    private int increment_type;
    /**
     * Starts as an empty string rather than null, so it holds a value even when no caller sets
     * one; the numeric fields default to 0.
     */
    private String module_type = "";
    private int limit;

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

    public int getIncrement_type() {
        return increment_type;
    }

    public void setIncrement_type(int increment_type) {
        this.increment_type = increment_type;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getModule_type() {
        return module_type;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }

    @Override
    public String getHttpRequestPath() {
        return ApiPrefixProvider.getApiPrefix() + "/Report/Report";
    }
}
