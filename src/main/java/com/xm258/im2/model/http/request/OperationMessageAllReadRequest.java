package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

/**
 * Marks all operation messages read.
 */
public class OperationMessageAllReadRequest extends BasicRequest {

    public static OperationMessageAllReadRequest setAllModuleReadRequest() {
        return new OperationMessageAllReadRequest();
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Operation/MessageSetReadAll").toString();
    }
}
