/*
 * Request for one roster entry, addressed as host/roster/{id}/notify and appended to the inherited
 * urlBuilder; the static factory only wraps the constructor.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

/**
 * Description:请求企业账号名称字段是否完整
 */

public class RosterCompleteRequest  extends BasicRequest{
    private long id;

    public RosterCompleteRequest(long id) {
        this.id = id;
    }

    public static RosterCompleteRequest rosterCompleteRequest(long id){
        return new RosterCompleteRequest(id);
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(HrServiceHelper.getHrHost()).append("/roster/").append(id).append("/notify").toString();
    }
}
