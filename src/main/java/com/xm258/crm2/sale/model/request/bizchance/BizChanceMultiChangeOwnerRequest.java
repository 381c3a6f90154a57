/*
 * Targets the owner of several business records at the fixed path .../customer/business/owner, the
 * same one BizChanceOwnerBatchChange uses.
 */
package com.xm258.crm2.sale.model.request.bizchance;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class BizChanceMultiChangeOwnerRequest extends BasicRequest {


    /**
     * Private with getters and setters; the path reads neither field, so ids and new_owner_uid
     * never appear in it.
     */
    private String ids;
    private long new_owner_uid;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public long getNew_owner_uid() {
        return new_owner_uid;
    }

    public void setNew_owner_uid(long new_owner_uid) {
        this.new_owner_uid = new_owner_uid;
    }

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/business/owner";
    }
}
