package com.xm258.more.model;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.more.util.MoreUtils;

/**
 * Asks for the character (personality test result) of a user.
 */
public class CharacterRequestModel extends BasicRequest {

    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String getHttpRequestPath() {
        return MoreUtils.getAccountApi() + "/account/character";
    }
}
