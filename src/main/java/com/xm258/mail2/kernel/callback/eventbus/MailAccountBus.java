/*
 * Posts account events on the default EventBus: login, logout and session set. Each post sends a
 * fresh empty Object, so subscribers get no data and react only to the tag string, which must
 * match exactly.
 */
package com.xm258.mail2.kernel.callback.eventbus;

import org.simple.eventbus.EventBus;

public class MailAccountBus {
    /**
     * 账号登录成功
     */
    public static void postLogin() {
        EventBus.getDefault().post(new Object(), "MailAccountEventBus.Notice_MailLogin");
    }


    /**
     * 退出成功
     */
    public static void postLogout() {
        EventBus.getDefault().post(new Object(), "MailAccountEventBus.Notice_MailLogout");
    }

    public static void postSessionSet() {
        EventBus.getDefault().post(new Object(), "MailAccountEventBus.Notice_MailSession_Set");
    }
}
