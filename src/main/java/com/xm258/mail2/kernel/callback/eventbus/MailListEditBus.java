/*
 * Posts a folder-clear event with an empty Object payload under one fixed tag.
 */
package com.xm258.mail2.kernel.callback.eventbus;

import org.simple.eventbus.EventBus;

public class MailListEditBus {
    //清空文件夹
    public static void postMailClear() {
        EventBus.getDefault().post(new Object(), "MailListEditEventBus.Notice_MailClear");
    }
}
