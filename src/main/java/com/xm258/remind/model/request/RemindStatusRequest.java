/*
 * Sets is_remind for one reminder by PUT to <host>/<id>/status; id 7 gives <host>/7/status.
 */
package com.xm258.remind.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.remind.util.RemindHost;

public class RemindStatusRequest extends BasicRequest {

    public Long remind_id;
    public Integer is_remind;

    @Override
    public String getHttpRequestPath() {
        return RemindHost.getRemindHost()+"/"+remind_id+"/status";
    }
}
