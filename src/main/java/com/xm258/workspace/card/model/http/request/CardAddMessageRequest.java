/*
 * Request that sends one chat message to /im/send under the card module. Its public fields are
 * filled in directly by the caller, and the int fields type and device_type stay 0 if not
 * assigned.
 */
package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;

/*
* 注释信息 ->消息发送
 */
public class CardAddMessageRequest extends BasicRequest {
    //消息类型
    public int type;
    //消息内容
    public String content;
    //目标id
    public String relation_id;
    //消息ID
    public String message_id;
    //设备id
    public String device_id;
    //设备类型
    public int device_type;

    @Override
    public String getHttpRequestPath() {
        return CardUserInfo.getCardModuleName() + "/im/send";
    }
}
