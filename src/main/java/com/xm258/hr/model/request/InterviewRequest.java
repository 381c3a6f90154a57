package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

import java.util.Map;

/**
 * An interview's evaluation: its content, time and status, plus the form's custom fields. Filled by field name from the form; the id goes into the path.
 */
public class InterviewRequest extends BasicRequest {
    private long id;
    private long interview_time;
    private int interview_status;
    private String content;
    private Map<String, Object> custom_fields;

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

    public int getInterview_status() {
        return interview_status;
    }

    public void setInterview_status(int interview_status) {
        this.interview_status = interview_status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Map<String, Object> getCustom_fields() {
        return custom_fields;
    }

    public void setCustom_fields(Map<String, Object> custom_fields) {
        this.custom_fields = custom_fields;
    }

    @Override
    public String getHttpRequestPath() {
        // For id 42 the path is host + "/interview/42".
        return HrServiceHelper.getHrHost() + "/interview/" + id;
    }
}
