/*
 * Describes a DRP request whose path targets the increment log of one inventory record. It carries
 * an identity value and an optional inventory id, and the caller picks a constructor depending on
 * whether the id is known.
 */
package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.drp.common.DrpHostUrl;

public class DRPInventoryIncreaseRequest extends BasicRequest{

    private Long inventory_id;
    private long identity;

    public DRPInventoryIncreaseRequest(Long inventory_id,long identity) {
        this.inventory_id = inventory_id;
        this.identity = identity;
    }

    /**
     * Leaves inventory_id null.
     */
    public DRPInventoryIncreaseRequest(long identity){
        this.identity = identity;
    }

    @Override
    public String getHttpRequestPath() {
        return DrpHostUrl.getDrpUrl()+ "/inventory" + jointStr(inventory_id) + "/log/increment";
    }

    /**
     * Unboxes the Long, so calling this after the identity-only constructor throws
     * NullPointerException.
     */
    public long getInventory_id() {
        return inventory_id;
    }

    public void setInventory_id(long inventory_id) {
        this.inventory_id = inventory_id;
    }

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }
}
