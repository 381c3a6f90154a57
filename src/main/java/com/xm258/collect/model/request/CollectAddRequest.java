package com.xm258.collect.model.request;

import com.xm258.collect.config.CollectHostConfig;
import com.xm258.core.model.http.entity.BasicRequest;

/**
 * Adds a collection: the collected resource (e.g. a message id), where it comes from (source,
 * 1 = chat) and its content as JSON.
 */
public class CollectAddRequest extends BasicRequest {

    private String resource_id;
    private int source;
    private String content;

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getHttpRequestPath() {
        return CollectHostConfig.getCollectHost() + "/collection";
    }
}
