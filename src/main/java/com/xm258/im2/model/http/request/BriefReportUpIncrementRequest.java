package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

/**
 * The briefReport messages changed since identity (the newest insert time held locally).
 */
public class BriefReportUpIncrementRequest extends BasicRequest {

    private long identity;
    private int identity_type;

    private BriefReportUpIncrementRequest(long identity) {
        this.identity = identity;
        this.identity_type = 0;
    }

    public static BriefReportUpIncrementRequest briefReportIncrementRequest(long identity) {
        return new BriefReportUpIncrementRequest(identity);
    }

    public long getIdentity() {
        return identity;
    }

    public int getIdentity_type() {
        return identity_type;
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/BriefReport/MessageIncrement").toString();
    }
}
