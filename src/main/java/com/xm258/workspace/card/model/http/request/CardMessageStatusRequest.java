/*
 * Request to /im/set under the card module that changes a message's send state for a target user
 * and relation. Its fields are public and set directly.
 */
package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;

/*
注释信息 ->修改消息发送状态
 */
public class CardMessageStatusRequest extends BasicRequest {

    //消息状态
    public int state;
    //用户id：目标用户id
    public String uid;
    //消息目标id
    public String relation_id;
    /**
     * device_type is held as a String here, whereas CardAddMessageRequest holds it as an int.
     */
    public String device_id;
    //设备类型
    public String device_type;


    @Override
    public String getHttpRequestPath() {
        return CardUserInfo.getCardModuleName() + "/im/set";
    }
}
