/*
 * Request with no fields that only supplies the GetServerTime path, built from the shared API
 * prefix, to fetch the server's clock.
 */
package com.xm258.workspace.report.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.utils.ApiPrefixProvider;

/**
 * 获取服务器时间
 */

public class GetNetTimeRequestModel extends BasicRequest {
    @Override
    public String getHttpRequestPath() {
        return ApiPrefixProvider.getApiPrefix() + "/General/GetServerTime";
    }
}
