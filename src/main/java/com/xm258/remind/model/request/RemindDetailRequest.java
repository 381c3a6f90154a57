/*
 * Addresses one reminder by path: id 7 yields <host>/7, and an unset id yields <host>/null.
 */
package com.xm258.remind.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.remind.util.RemindHost;

public class RemindDetailRequest extends BasicRequest {

    public Long remind_id;

    @Override
    public String getHttpRequestPath() {
        return RemindHost.getRemindHost()+"/"+remind_id;
    }
}
