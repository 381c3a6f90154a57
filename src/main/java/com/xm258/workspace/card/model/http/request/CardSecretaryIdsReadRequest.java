/*
 * Marks chosen private messages read by id through /secretary/setread.
 */
package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;

import java.util.ArrayList;
import java.util.List;

/*
注释 ->私信功能按id读取列表
 */
public class CardSecretaryIdsReadRequest extends BasicRequest {

   /**
    * Starts as an empty list and is public, so callers add ids straight into it instead of
    * replacing it.
    */
   public List<String> secretary_id = new ArrayList<>();


    @Override
    public String getHttpRequestPath() {
        return CardUserInfo.getCardModuleName() + "/secretary/setread";
    }
}
