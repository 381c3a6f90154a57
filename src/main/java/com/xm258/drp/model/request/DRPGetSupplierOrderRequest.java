package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;

/**
 * 一个供应商的采购单（按时间段分页）
 */
public class DRPGetSupplierOrderRequest extends BasicRequest {

    private int page;
    private long supplier_id;
    private Long start_time;
    private Long end_time;

    public void setPage(int page) {
        this.page = page;
    }

    public void setSupplier_id(long supplier_id) {
        this.supplier_id = supplier_id;
    }

    public void setStart_time(Long start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(Long end_time) {
        this.end_time = end_time;
    }

    @Override
    public String getHttpRequestPath() {
        return DrpHostUrl.getDrpUrl() + "/purchase/search";
    }
}
