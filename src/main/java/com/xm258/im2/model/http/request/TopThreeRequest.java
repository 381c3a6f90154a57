/*
 * Carries one group id and resolves to the Stick/TopThree path under the API base from UserUtils.
 * There is no static factory, so the public constructor is the only way to build it.
 */
package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

public class TopThreeRequest extends BasicRequest {

    private String group_id;

    public TopThreeRequest(String group_id) {
        this.group_id = group_id;
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Stick/TopThree").toString();
    }
}
