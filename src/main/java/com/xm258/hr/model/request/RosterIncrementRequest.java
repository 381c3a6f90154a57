/*
 * Request for a roster increment at the fixed path host/roster/increment. identity is set at
 * construction and is not placed in the path, and the static factory only wraps the constructor.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

/**
 * Description: 花名册增量更新
 */
public class RosterIncrementRequest extends BasicRequest {

    private long identity;

    public RosterIncrementRequest(long identity) {
        this.identity = identity;
    }

    public static  RosterIncrementRequest getRosterIncrement(long identity){
        return new RosterIncrementRequest(identity);
    }

    /**
     * Prints only identity, so 7 prints as RosterIncrementRequest{identity=7}.
     */
    @Override
    public String toString() {
        return "RosterIncrementRequest{" +
                "identity=" + identity +
                '}';
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(HrServiceHelper.getHrHost()).append("/roster/increment").toString();
    }
}
