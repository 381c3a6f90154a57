/*
 * Carries the id of one stick and resolves to the Stick/CancelTopToPerson path under the API base
 * from UserUtils. cancelRequest forwards to the public constructor.
 */
package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

public class StickCancelRequest extends BasicRequest {

    private String stick_id;


    public StickCancelRequest(String stickId) {
        this.stick_id = stickId;
    }

    public static StickCancelRequest cancelRequest(String stickId){
        return new StickCancelRequest(stickId);
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Stick/CancelTopToPerson").toString();
    }
}
