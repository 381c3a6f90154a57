package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

/**
 * Marks all operation messages of one module (module_type) read.
 */
public class OperationMessageAllReadRequest extends BasicRequest {
    public long module_type;

    public static OperationMessageAllReadRequest setAllModuleReadRequest(long module) {
        OperationMessageAllReadRequest request = new OperationMessageAllReadRequest();
        request.module_type = module;
        return request;
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Operation/MessageSetReadAll").toString();
    }
}
