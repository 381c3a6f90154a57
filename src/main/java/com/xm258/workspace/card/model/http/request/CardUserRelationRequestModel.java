package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;
import java.util.List;

/**
 * Relates the card's WeChat contacts (relation ids) to the user.
 */
public class CardUserRelationRequestModel extends BasicRequest {
    private List<Long> ids;

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    @Override
    public String getHttpRequestPath() {
        return CardUserInfo.getCardModuleName() + "/userrelation";
    }
}
