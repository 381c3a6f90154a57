/*
 * Request for payable money records at the DRP "/money/payment" path, either paged within a
 * start/end time range or by page number alone.
 */
package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;

/**
 * 查询付款账款
 */
public class DRPPaymentRequest extends BasicRequest {
    private Integer page;
    private Long start_time;
    private Long end_time;
    private Integer per_page;

    public DRPPaymentRequest(long start_time, long end_time, int page, int per_page) {
        this.start_time = start_time;
        this.end_time = end_time;
        this.page = page;
        this.per_page = per_page;
    }

    /**
     * Leaves the time range and per_page null, since they are wrapper types.
     */
    public DRPPaymentRequest(int page) {
        this.page = page;
    }

    @Override
    public String getHttpRequestPath() {
        return DrpHostUrl.getDrpUrl() + "/money/payment";
    }



}
