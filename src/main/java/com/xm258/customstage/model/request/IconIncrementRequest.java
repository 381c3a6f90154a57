/*
 * Request for the general module host path "/icon/increment", carrying a long identity that is
 * zero until set.
 */
package com.xm258.customstage.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.user.UserManager;

public class IconIncrementRequest extends BasicRequest {
    // 增长标识 默认 0
    private long identity;

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

    @Override
    public String getHttpRequestPath() {
        // The host is read from UserManager on every call, so a changed module host is picked up.
        return UserManager.getInstance().getModuleHost().getGeneral() + "/icon/increment";
    }
}
