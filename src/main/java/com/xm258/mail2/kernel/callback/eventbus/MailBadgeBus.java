/*
 * Posts badge events on the default EventBus: a changed unread count carried as a LongPair, and a
 * new-mail signal with an empty payload.
 */
package com.xm258.mail2.kernel.callback.eventbus;

import com.xm258.mail2.kernel.controller.MailListController;

import org.simple.eventbus.EventBus;

public class MailBadgeBus {
    //  本地未读数改变
    public static void postUnreadCount(LongPair mBoolean) {
        EventBus.getDefault().post(mBoolean, "MailBadgeEventBus.Notice_UnreadCount");
    }

    // 通知有新邮件
    public static void postNewMail() {
        EventBus.getDefault().post(new Object(), "MailBadgeEventBus.Notice_NewMail");
        // The controller is called directly after the post, so its count refresh runs even when no
        // subscriber listens.
        MailListController.getInstance().notifyCountChanged();
    }

    /**
     * Mutable holder for two boxed Long values; either one may be null.
     */
    public static class LongPair {
        public Long first;
        public Long second;

        public LongPair(Long f, Long s) {
            this.first = f;
            this.second = s;
        }
    }
}
