/*
 * Request that takes the position with the given id offline, addressed as
 * host/position/{id}/offline.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

public class PositionOfflineRequest extends BasicRequest{
private long id;

    public PositionOfflineRequest(long id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        return HrServiceHelper.getHrHost() + "/position/" + id + "/offline";
    }
}
