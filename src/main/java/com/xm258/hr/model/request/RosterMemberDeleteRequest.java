/*
 * Request addressed to one roster entry as host/roster/{id} and built on the inherited urlBuilder;
 * deleteMemberRequest only wraps the constructor.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

public class RosterMemberDeleteRequest   extends BasicRequest{
    private long id;

    public RosterMemberDeleteRequest(long id) {
        this.id = id;
    }

    public static RosterMemberDeleteRequest deleteMemberRequest(long id){
        return new RosterMemberDeleteRequest(id);
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(HrServiceHelper.getHrHost()).append("/roster/").append(id).toString();
    }
}
