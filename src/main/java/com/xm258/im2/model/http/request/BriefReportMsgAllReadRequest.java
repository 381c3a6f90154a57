package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

/**
 * Marks all briefReport messages read.
 */
public class BriefReportMsgAllReadRequest extends BasicRequest {

    public static BriefReportMsgAllReadRequest setAllModuleReadRequest() {
        return new BriefReportMsgAllReadRequest();
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/BriefReport/MessageSetReadAll").toString();
    }
}
