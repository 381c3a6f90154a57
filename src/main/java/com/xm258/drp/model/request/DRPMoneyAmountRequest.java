/*
 * Request for money totals at the DRP "/money/amount" path; the public type field is set directly
 * and stays 0 unless assigned.
 */
package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;

/**
 * 查询账款统计金额
 */
public class DRPMoneyAmountRequest extends BasicRequest {

    public int type;

    @Override
    public String getHttpRequestPath() {
        return DrpHostUrl.getDrpUrl() + "/money/amount";
    }

}
