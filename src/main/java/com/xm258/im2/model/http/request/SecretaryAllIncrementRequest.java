/*
 * Describes a Secretary message-increment request that can only be built through
 * setDownAllIncrementRequest. The caller supplies module_type and identity, while identity_type is
 * fixed at 1, limit at 20 and notify_type at 0. The setters can change any field afterwards, and
 * getHttpRequestPath appends the Secretary/MessageIncrement path to the API base from UserUtils.
 */
package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;
import com.telnozo.log.Logger;

public class SecretaryAllIncrementRequest extends BasicRequest {

    private long identity;
    private int identity_type;
    private long module_type;
    private int notify_type;
    private int limit;

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

    public int getIdentity_type() {
        return identity_type;
    }

    public void setIdentity_type(int identity_type) {
        this.identity_type = identity_type;
    }

    public long getModule_type() {
        return module_type;
    }

    public void setModule_type(long module_type) {
        this.module_type = module_type;
    }

    public int getNotify_type() {
        return notify_type;
    }

    public void setNotify_type(int notify_type) {
        this.notify_type = notify_type;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * The constructor is private, so the static factory is the only way to create an instance and
     * get these defaults.
     */
    private SecretaryAllIncrementRequest(long module_type, long identity) {
        this.module_type = module_type;
        this.identity = identity;
        this.identity_type = 1;
        this.limit = 20;
        this.notify_type = 0;
    }

    public static SecretaryAllIncrementRequest setDownAllIncrementRequest(long module_type, long identity) {
        // Hands the identity to Logger.d before constructing; nothing else is touched.
        Logger.d("下增  identity ->> " + identity);
        return new SecretaryAllIncrementRequest(module_type, identity);
    }

    @Override
    public String getHttpRequestPath() {
        // SecretaryDownIncrementRequest and SecretaryUpIncrementRequest use the same path; the
        // three differ in the fields and defaults they set.
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Secretary/MessageIncrement").toString();
    }
}
