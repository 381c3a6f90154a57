package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

/**
 * One page (limit 20) of older operation messages, before identity; is_read null for read and unread alike.
 */
public class OperationDownIncrementRequest extends BasicRequest {

    private long identity;
    private int identity_type;
    private Integer is_read;
    private int limit;

    public OperationDownIncrementRequest(long identity, Integer is_read) {
        this.identity = identity;
        this.identity_type = 1;
        this.is_read = is_read;
        this.limit = 20;
    }

    public long getIdentity() {
        return identity;
    }

    public int getIdentity_type() {
        return identity_type;
    }

    public Integer getIs_read() {
        return is_read;
    }

    public int getLimit() {
        return limit;
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Operation/MessageIncrement").toString();
    }
}
