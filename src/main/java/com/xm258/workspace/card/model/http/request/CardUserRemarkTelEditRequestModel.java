package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;

/**
 * Edits a WeChat contact's remark name (type 1) or phone (type 2).
 */
public class CardUserRemarkTelEditRequestModel extends BasicRequest {
    private long relation_id;
    private int type;
    private String value;

    public long getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(long relation_id) {
        this.relation_id = relation_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getHttpRequestPath() {
        return CardUserInfo.getCardModuleName() + "/userremark";
    }
}
