/*
 * Describes the same MessageIncrement request with an added is_read value from the caller. The
 * constructor is private, so setDownIncrementRequest is the only way in; it fixes identity_type at
 * 1, limit at 20 and notify_type at 0. toString lists every field, so a printed request shows all
 * six values, and getHttpRequestPath appends the path to the API base from UserUtils.
 */
package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

public class SecretaryDownIncrementRequest extends BasicRequest {

    private long identity;
    private int identity_type;
    private long module_type;
    private int notify_type;
    private int is_read;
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

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Example: setDownIncrementRequest(3, 42, 0) yields module_type 3, identity 42, is_read 0,
     * identity_type 1, limit 20 and notify_type 0.
     */
    private SecretaryDownIncrementRequest(long module_type, long identity,int is_read) {
        this.module_type = module_type;
        this.identity = identity;
        this.identity_type = 1;
        this.is_read = is_read;
        this.limit = 20;
        this.notify_type = 0;
    }

    @Override
    public String toString() {
        return "SecretaryDownIncrementRequest{" +
                "identity=" + identity +
                ", identity_type=" + identity_type +
                ", module_type=" + module_type +
                ", notify_type=" + notify_type +
                ", is_read=" + is_read +
                ", limit=" + limit +
                '}';
    }

    /**
     * Passes is_read through unchanged; no range check happens here, so any int reaches the
     * request.
     */
    public static SecretaryDownIncrementRequest setDownIncrementRequest(long module_type, long identity, int is_read) {
        return new SecretaryDownIncrementRequest(module_type, identity, is_read);
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Secretary/MessageIncrement").toString();
    }
}
