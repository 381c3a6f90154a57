/*
 * Request that moves an interview to another user: id selects the interview in
 * host/interview/{id}/user, and new_uid, which is not in the path, holds the new uid.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

public class InterViewUserEditRequest extends BasicRequest {
    private long id;
    private long new_uid;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getNew_uid() {
        return new_uid;
    }

    public void setNew_uid(long new_uid) {
        this.new_uid = new_uid;
    }

    @Override
    public String getHttpRequestPath() {
        return HrServiceHelper.getHrHost() + "/interview/" + id + "/user";
    }
}
