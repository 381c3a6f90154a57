/*
 * Delete request that holds reminder ids as one string; delRemind sets a single id and sends
 * DELETE to the base path.
 */
package com.xm258.remind.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.remind.util.RemindHost;

public class RemindDeleteRequest extends BasicRequest {

    private String remind_ids;

    public void setRemind_ids(String remind_ids) {
        this.remind_ids = remind_ids;
    }

    @Override
    public String getHttpRequestPath() {
        return RemindHost.getRemindHost();
    }
}
