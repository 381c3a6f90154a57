package com.xm258.collect.model.request;

import com.xm258.collect.config.CollectHostConfig;
import com.xm258.core.model.http.entity.BasicRequest;

/**
 * Asks for the collections changed since the identity that the app holds.
 */
public class CollectIncrementRequest extends BasicRequest {

    private long identity;

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

    @Override
    public String getHttpRequestPath() {
        return CollectHostConfig.getCollectHost() + "/collection/increment";
    }
}
