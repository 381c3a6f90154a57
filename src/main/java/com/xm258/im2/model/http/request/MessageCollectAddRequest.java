package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.model.bean.CollectMessage;
import com.xm258.im2.utils.UserUtils;

/**
 * Collects one message.
 */
public class MessageCollectAddRequest extends BasicRequest {

    private CollectMessage data;

    public MessageCollectAddRequest(CollectMessage data) {
        this.data = data;
    }

    public static MessageCollectAddRequest addRequest(CollectMessage data) {
        return new MessageCollectAddRequest(data);
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Collect/Add").toString();
    }
}
