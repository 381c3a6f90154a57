/*
 * Builds the request that addresses one roster member's status. It keeps a roster id and an int
 * type, and getHttpRequestPath joins the HR host, "/roster/", that id and "/status".
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

public class RosterMemberPositionStatusRequest extends BasicRequest {
    private int type;
    private long rosterId;

    public RosterMemberPositionStatusRequest(long id, int t) {
        type = t;
        rosterId = id;
    }


    public static RosterMemberPositionStatusRequest setStatusRequest(long id, int t) {
        return new RosterMemberPositionStatusRequest(id, t);
    }

    @Override
    public String getHttpRequestPath() {
        // The roster id goes between the two fixed segments, so id 42 gives a path ending in
        // "/roster/42/status".
        urlBuilder.append(HrServiceHelper.getHrHost());
        urlBuilder.append("/roster/");
        urlBuilder.append(rosterId);
        urlBuilder.append("/status");
        return urlBuilder.toString();
    }
}
