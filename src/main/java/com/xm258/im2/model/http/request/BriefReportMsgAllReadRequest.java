package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

/**
 * Marks all briefReport messages of one module (module_type) read.
 */
public class BriefReportMsgAllReadRequest extends BasicRequest {
    public long module_type;

    public static BriefReportMsgAllReadRequest setAllModuleReadRequest(long module) {
        BriefReportMsgAllReadRequest request = new BriefReportMsgAllReadRequest();
        request.module_type = module;
        return request;
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/BriefReport/MessageSetReadAll").toString();
    }
}
