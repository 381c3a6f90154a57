/*
 * Wraps one secretary message id in a list and resolves to the Secretary/MessageSetRead path under
 * the API base from UserUtils.
 */
package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class SecretaryMessageSingleReadRequest extends BasicRequest {

    private List<String> secretary_id;

    public SecretaryMessageSingleReadRequest(String secretary_id) {
        // The field is a list, but the constructor takes a single id, so each new instance holds
        // exactly one entry; that entry is null if null is passed.
        this.secretary_id = new ArrayList<>();
        this.secretary_id.add(secretary_id);
    }

    public static SecretaryMessageSingleReadRequest setSingleMsgRead(String msg_id) {
        return new SecretaryMessageSingleReadRequest(msg_id);
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Secretary/MessageSetRead").toString();
    }
}
