package com.xm258.common.http.response.user;

import com.xm258.core.model.http.response.BasicIncrementResponse;

/**
 * The increment answer under the name that the HR, report and card modules use: rows inserted
 * and updated, ids deleted and the server's highest identity.
 */
public class IncrementResponse<T> extends BasicIncrementResponse<T> {

    /**
     * The lowest identity of the rows sent: where a fetch of older rows (the card secretary's
     * history) goes on next time.
     */
    private long min_identity;

    public long getMinIdentity() {
        return min_identity;
    }

    public void setMinIdentity(long minIdentity) {
        this.min_identity = minIdentity;
    }
}
