/*
 * Marks every private message of one module_type read at /secretary/setreadfortype; module_type is
 * public and 0 unless assigned.
 */
package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;

/*
* 按类型设为已读
 */
public class CardSecretaryReadRequest extends BasicRequest {
    public int module_type;

    @Override
    public String getHttpRequestPath() {
        return CardUserInfo.getCardModuleName() + "/secretary/setreadfortype";
    }
}
