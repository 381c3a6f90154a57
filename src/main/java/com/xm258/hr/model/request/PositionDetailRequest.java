package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

/**
 * Reads one position; its id is the last part of the path.
 */
public class PositionDetailRequest extends BasicRequest {
    private long id;

    public PositionDetailRequest(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        // For id 42 the path is host + "/position/42".
        return HrServiceHelper.getHrHost() + "/position/" + id;
    }
}
