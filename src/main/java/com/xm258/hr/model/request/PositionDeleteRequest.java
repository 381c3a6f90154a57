package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

/**
 * Deletes one position; its id is the last part of the path.
 */
public class PositionDeleteRequest extends BasicRequest {
    private String id;

    public PositionDeleteRequest(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        // For id "42" the path is host + "/position/42".
        return HrServiceHelper.getHrHost() + "/position/" + id;
    }
}
