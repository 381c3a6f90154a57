/*
 * Writes the push reminder settings to the same /message/remindconfig path that
 * CardRemindGetRequestModel reads. It carries an is_remind flag and two MesRemind values named all
 * and function.
 */
package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;
import com.xm258.workspace.card.model.bean.MesRemind;

/**
 * 注释：设置消息推送
 */

public class CardRemindSettingRequestModel extends BasicRequest {

    /**
     * is_remind is a boxed Integer, so it stays null until setIs_remind is called rather than
     * defaulting to 0; all and function are likewise null until set.
     */
    private Integer is_remind;
    private MesRemind all;
    private MesRemind function;

    @Override
    public String getHttpRequestPath() {
        return CardUserInfo.getCardModuleName() + "/message/remindconfig";
    }

    public Integer getIs_remind() {
        return is_remind;
    }

    public void setIs_remind(Integer is_remind) {
        this.is_remind = is_remind;
    }

    public MesRemind getAll() {
        return all;
    }

    public void setAll(MesRemind all) {
        this.all = all;
    }

    public MesRemind getFunction() {
        return function;
    }

    public void setFunction(MesRemind function) {
        this.function = function;
    }

}
