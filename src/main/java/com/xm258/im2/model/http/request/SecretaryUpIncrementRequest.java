/*
 * Describes a MessageIncrement request with identity_type fixed at 0. Both constructors are
 * private, so it is built through one of two static factories. setUpIncrementRequest leaves
 * module_type at its default of 0, while setUpIncrementRequestWithModule takes it from the caller;
 * getHttpRequestPath appends the path to the API base from UserUtils.
 */
package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

public class SecretaryUpIncrementRequest extends BasicRequest {

    private long identity;
    private int identity_type;
    private long module_type;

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

    private SecretaryUpIncrementRequest(long id) {
        this.identity = id;
        // Uses identity_type 0 here, where the all and down increment requests use 1.
        this.identity_type = 0;
    }

    private SecretaryUpIncrementRequest(long id,long module_type) {
        this.identity = id;
        this.identity_type = 0;
        this.module_type = module_type;
    }

    public static SecretaryUpIncrementRequest setUpIncrementRequest(long id) {
        return new SecretaryUpIncrementRequest(id);
    }

    /**
     * Example: setUpIncrementRequestWithModule(42, 3) gives identity 42, identity_type 0 and
     * module_type 3.
     */
    public static SecretaryUpIncrementRequest setUpIncrementRequestWithModule(long id,long module_type) {
        return new SecretaryUpIncrementRequest(id,module_type);
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Secretary/MessageIncrement").toString();
    }
}
