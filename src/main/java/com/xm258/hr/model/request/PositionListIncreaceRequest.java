/*
 * Request for position increments at the fixed path host/position/increment/; identity is held on
 * the request but is not placed in the path.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

public class PositionListIncreaceRequest extends BasicRequest{
    private long identity;

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(HrServiceHelper.getHrHost()).append("/position/increment/").toString();
    }
}
