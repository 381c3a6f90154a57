package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Marks one operation message read.
 */
public class OperationMessageSingleReadRequest extends BasicRequest {

    private List<String> id;

    public OperationMessageSingleReadRequest(String id) {
        this.id = new ArrayList<>();
        this.id.add(id);
    }

    public static OperationMessageSingleReadRequest setSingleMsgRead(String id) {
        return new OperationMessageSingleReadRequest(id);
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Operation/MessageSetRead").toString();
    }
}
