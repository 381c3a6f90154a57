/*
 * Request that adds a member at host/roster; the map constructor passes its map to the inherited
 * setObject, while the no-argument form sets nothing.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

import java.util.HashMap;

/**
 * Description:添加员工请求
 */

public class RosterMemberAddRequest extends BasicRequest {

    public RosterMemberAddRequest() {
    }

    public RosterMemberAddRequest(HashMap<String, Object> map) {

        setObject(map);

    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(HrServiceHelper.getHrHost()).append("/roster").toString();
    }
}
