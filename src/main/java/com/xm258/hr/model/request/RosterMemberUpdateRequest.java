/*
 * Carries an update for one roster member. The caller's map of field values goes to the inherited
 * setObject, and the member id only shapes the path, which is the HR host, then "/roster/", then
 * the id.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

import java.util.HashMap;

public class RosterMemberUpdateRequest extends BasicRequest {
    private long id;

    public RosterMemberUpdateRequest(long memberId, HashMap<String,Object> objectHashMap) {
        id = memberId;
        setObject(objectHashMap);
    }

    /**
     * Factory that only calls the constructor, passing the member id and the map through
     * unchanged.
     */
    public static RosterMemberUpdateRequest memberUpRequest(long memberId, HashMap<String,Object> objectHashMap) {
        return new RosterMemberUpdateRequest(memberId, objectHashMap);
    }


    @Override
    public String getHttpRequestPath() {
        urlBuilder.append(HrServiceHelper.getHrHost());
        urlBuilder.append("/roster/");
        urlBuilder.append(id);
        return urlBuilder.toString();
    }
}
