/*
 * Builds the request for the red packet sign endpoint. The static factory returns an empty
 * instance, and getHttpRequestPath appends the fixed path to the API base from UserUtils.
 */
package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

public class RedPacketAuthSignRequest extends BasicRequest{

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/General/RedPacketSign").toString();
    }

    public static RedPacketAuthSignRequest getRedPacketSign() {
        return new RedPacketAuthSignRequest();
    }
}
