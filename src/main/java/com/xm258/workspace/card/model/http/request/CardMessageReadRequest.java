/*
 * Marks private messages read for one relation_id through /secretary/setread, the same path
 * CardSecretaryIdsReadRequest uses with a list of ids.
 */
package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;

/*
* 私信 已读
 */
public class CardMessageReadRequest extends BasicRequest {
    public String relation_id;

    @Override
    public String getHttpRequestPath() {
        return CardUserInfo.getCardModuleName() + "/secretary/setread";
    }
}
