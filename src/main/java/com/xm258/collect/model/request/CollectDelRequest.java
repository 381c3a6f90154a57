package com.xm258.collect.model.request;

import com.xm258.collect.config.CollectHostConfig;
import com.xm258.core.model.http.entity.BasicRequest;

/**
 * Deletes the collection with this id.
 */
public class CollectDelRequest extends BasicRequest {

    private long id;

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        return CollectHostConfig.getCollectHost() + "/collection";
    }
}
