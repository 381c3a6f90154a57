package com.xm258.workspace.datacenter.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.utils.ApiPrefixProvider;

/**
 * The statistics of one module of a data brief: the brief's params and the module key.
 */
public class Statistics2RequestModel extends BasicRequest {
    private String params;
    private String module;

    public Statistics2RequestModel(String params, String module) {
        this.params = params;
        this.module = module;
    }

    @Override
    public String getHttpRequestPath() {
        return ApiPrefixProvider.getApiPrefix() + "/Data/statistics";
    }
}
