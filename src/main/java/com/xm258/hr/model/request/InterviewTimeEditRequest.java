/*
 * Request that changes an interview's time, addressed as host/interview/{id}/time. interview_time
 * is a long that defaults to 0 when unset, while send_sms is a boxed Integer that stays null
 * unless it is set.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

public class InterviewTimeEditRequest extends BasicRequest {
    private long id;
    private long interview_time;
    private Integer send_sms;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getInterview_time() {
        return interview_time;
    }

    public void setInterview_time(long interview_time) {
        this.interview_time = interview_time;
    }

    public Integer getSend_sms() {
        return send_sms;
    }

    public void setSend_sms(Integer send_sms) {
        this.send_sms = send_sms;
    }

    @Override
    public String getHttpRequestPath() {
        return HrServiceHelper.getHrHost() + "/interview/" + id + "/time";
    }
}
