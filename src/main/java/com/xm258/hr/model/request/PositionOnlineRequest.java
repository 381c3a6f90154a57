/*
 * Request that puts the position with the given id online, addressed as host/position/{id}/online.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

public class PositionOnlineRequest extends BasicRequest {
    private long id;

    public PositionOnlineRequest(long id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        return HrServiceHelper.getHrHost() + "/position/" + id + "/online";
    }
}
