/*
 * Builds the request for incremental area data: the factory stores the caller's identity, and
 * getHttpRequestPath joins the legacy API base with a fixed endpoint.
 */
package com.xm258.common.http.request;

import com.xm258.common.http.DeprecatedHttpManager;
import com.xm258.core.model.http.entity.BasicRequest;

public class AreaRequest extends BasicRequest {

    private long identity;

    private AreaRequest(long identity) {
        this.identity = identity;
    }

    public static AreaRequest areaRequest(long identity) {
        AreaRequest areaRequest = new AreaRequest(identity);
        return areaRequest;
    }

    @Override
    public String getHttpRequestPath() {
        // The path is the DeprecatedHttpManager base followed by General/AreasIncrement, and
        // identity plays no part in it.
        return urlBuilder.append(DeprecatedHttpManager.getAPI()).append("General/AreasIncrement").toString();

    }
}
