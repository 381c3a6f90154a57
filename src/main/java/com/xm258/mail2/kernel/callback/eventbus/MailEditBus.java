/*
 * Posts the sent DBMailInfo under one fixed tag, so subscribers of that tag receive the mail
 * itself.
 */
package com.xm258.mail2.kernel.callback.eventbus;

import com.xm258.mail.db.data.bean.DBMailInfo;

import org.simple.eventbus.EventBus;

public class MailEditBus {
    /**
     * 发送邮件成功后发出通知
     */
    public static void postRefreshAfterSend(DBMailInfo mailInfo) {
        EventBus.getDefault().post(mailInfo, "MailEditEventBus.Notice_RefreshMail_AfterSend");
    }
}
