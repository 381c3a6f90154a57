/*
 * Targets the stage of one business record; all four fields are private and set only through
 * setters, and getHttpRequestPath reads just businissId.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class BizChanceProcessStageChangeRequest extends BasicRequest {

    /**
     * Defaults to 0 if setBusinissId is never called, giving .../customer/business/0/stage.
     */
    private long businissId;
    /**
     * Boxed, so it may stay null, while new_stage_id reads 0 when unset.
     */
    private Long expected_time;
    private long new_stage_id;
    private String reason;

    public void setBusinissId(long businissId) {
        this.businissId = businissId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setExpected_time(Long expected_time) {
        this.expected_time = expected_time;
    }

    public void setNew_stage_id(long new_stage_id) {
        this.new_stage_id = new_stage_id;
    }

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/business/" + businissId + "/stage";
    }
}
