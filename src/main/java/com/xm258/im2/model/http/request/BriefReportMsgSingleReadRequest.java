package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Marks one briefReport message read.
 */
public class BriefReportMsgSingleReadRequest extends BasicRequest {

    private List<String> id;

    public BriefReportMsgSingleReadRequest(String id) {
        this.id = new ArrayList<>();
        this.id.add(id);
    }

    public static BriefReportMsgSingleReadRequest setSingleMsgRead(String id) {
        return new BriefReportMsgSingleReadRequest(id);
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/BriefReport/MessageSetRead").toString();
    }
}
