/*
 * Add request plus a target id; an unset remind_id is 0, giving <host>/0.
 */
package com.xm258.remind.model.request;

import com.xm258.remind.util.RemindHost;

public class RemindEditRequest extends RemindAddRequest {

    public long remind_id;
    @Override
    public String getHttpRequestPath() {
        return RemindHost.getRemindHost()+"/"+remind_id;
    }
}
