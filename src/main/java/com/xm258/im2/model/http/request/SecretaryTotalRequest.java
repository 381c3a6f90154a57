/*
 * Has no fields of its own and only resolves to the Secretary/MessageTotal path under the API base
 * from UserUtils.
 */
package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

public class SecretaryTotalRequest extends BasicRequest {


    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Secretary/MessageTotal").toString();
    }
}
