/*
 * Requests the log entries of one import, with paging given through page_info.
 */
package com.xm258.workspace.third.kittys.model.http;

import com.xm258.common.http.request.PageInfo;
import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.third.kittys.util.KittyUtils;

public class KittyFailLogRequest extends BasicRequest {

    public Long id;
    public PageInfo page_info;

    public KittyFailLogRequest() {
    }

    @Override
    public String getHttpRequestPath() {
        // id is concatenated into the path as-is, so a null id yields the literal segment "null";
        // set id before the path is read.
        return KittyUtils.getCrmSaleValue() + "/customer/weimao/import/" + id + "/log";
    }
}
