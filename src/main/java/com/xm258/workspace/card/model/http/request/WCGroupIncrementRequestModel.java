/*
 * Requests an incremental sync of customer groups from /group/increment, keyed by an identity
 * value.
 */
package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;

/*
注释  客户分组增量同步
 */
public class WCGroupIncrementRequestModel extends BasicRequest {

    private long identity;

    @Override
    public String getHttpRequestPath() {
        return CardUserInfo.getCardModuleName() + "/group/increment";
    }

    /**
     * The no-argument constructor leaves identity at 0; use the one-argument form or setIdentity
     * to supply it.
     */
    public WCGroupIncrementRequestModel() {
    }

    public WCGroupIncrementRequestModel(long identity) {
        this.identity = identity;
    }

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }
}
