/*
 * Carries module_type, notify_type and insert_time as public fields that callers assign directly.
 * It resolves to the Secretary/MessageSetReadForType path under the API base from UserUtils.
 */
package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

public class SecretaryMessageAllReadRequest extends BasicRequest {
    public long module_type;
    public int notify_type;
    /**
     * insert_time is a boxed Long, so it stays null until assigned, unlike the primitive fields,
     * which start at 0.
     */
    public Long insert_time;

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Secretary/MessageSetReadForType").toString();
    }
}
