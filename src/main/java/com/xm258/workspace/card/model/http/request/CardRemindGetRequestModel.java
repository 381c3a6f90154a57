/*
 * Reads the push reminder settings; it carries no fields and shares the /message/remindconfig path
 * with CardRemindSettingRequestModel, which writes them.
 */
package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;

/**
 * 获取消息推送设置
 */

public class CardRemindGetRequestModel extends BasicRequest{

    @Override
    public String getHttpRequestPath() {
        return CardUserInfo.getCardModuleName() + "/message/remindconfig";
    }
}
