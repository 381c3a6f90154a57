package com.xm258.workspace.report.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.utils.ApiPrefixProvider;

/**
 * Reports found on the server rather than in the local database: search_type picks whose reports
 * (3: my subordinates'), to_uid narrows them to some users (comma-separated ids), and identity,
 * increment_type and limit page through them as in MyReportListModel.
 */
public class MyReportListBySearchRequestModel extends BasicRequest {
    private int page;
    private int search_type;
    private int increment_type;
    private long identity;
    private int limit;
    private String to_uid;

    public MyReportListBySearchRequestModel(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public int getSearch_type() {
        return search_type;
    }

    public void setSearch_type(int search_type) {
        this.search_type = search_type;
    }

    public int getIncrement_type() {
        return increment_type;
    }

    public void setIncrement_type(int increment_type) {
        this.increment_type = increment_type;
    }

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    @Override
    public String getHttpRequestPath() {
        return ApiPrefixProvider.getApiPrefix() + "/Report/Search";
    }
}
