/*
 * Asks for share info by relation id and module number, using the general module host plus
 * "/share/info" instead of the HR host.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.user.UserManager;

public class ShareInfoGetRequest extends BasicRequest {
    private long relation_id;
    private int module;

    /**
     * The no-argument form leaves relation_id and module at their defaults of 0.
     */
    public ShareInfoGetRequest() {

    }
    public ShareInfoGetRequest(long l, int i) {
        relation_id = l;
        module = i;
    }

    @Override
    public String getHttpRequestPath() {
        return UserManager.getInstance().getModuleHost().getGeneral() + "/share/info";
    }
}
