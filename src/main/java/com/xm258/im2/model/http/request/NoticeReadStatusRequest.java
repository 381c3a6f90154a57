package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

/**
 * Confirms that the user has read a pinned notice.
 */
public class NoticeReadStatusRequest extends BasicRequest {

    private String stick_id;

    public NoticeReadStatusRequest(String stick_id) {
        this.stick_id = stick_id;
    }

    public static NoticeReadStatusRequest readStatusRequest(String stick_id) {
        return new NoticeReadStatusRequest(stick_id);
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Stick/NoticeRead").toString();
    }
}
