/*
 * Posts mail flag events on the default EventBus, with one fixed tag for each kind of change.
 * Single-mail methods send the DBMailInfo and list methods send the List itself. Read-all and
 * delete send an empty Object, so their subscribers learn only that the event happened.
 * Subscribers match on the exact tag string, and a tag that differs on either side reaches no
 * subscriber.
 */
package com.xm258.mail2.kernel.callback.eventbus;

import com.xm258.mail.db.data.bean.DBMailInfo;

import java.util.List;

import org.simple.eventbus.EventBus;

public class MailFlagBus {
    /**
     * 将邮件标记为已读
     */
    public static void postMailReadForSession(DBMailInfo mailInfo) {
        // Same payload as postMailRead but under a separate session tag, so the subscribers of the
        // two tags are reached separately.
        EventBus.getDefault().post(mailInfo, "MailFlagEventBus.Notice_MailRead_FOR_SESSION");
    }

    /**
     * 将邮件标记为已读
     */
    public static void postMailRead(DBMailInfo mailInfo) {
        EventBus.getDefault().post(mailInfo, "MailFlagEventBus.Notice_MailRead");
    }

    /**
     * 将邮件标记为未读
     */
    public static void postMailUnread(DBMailInfo mailInfo) {
        EventBus.getDefault().post(mailInfo, "MailFlagEventBus.Notice_MailUnRead");
    }

    /**
     * 将全部邮件标记为已读
     */
    public static void postMailReadAll() {
        EventBus.getDefault().post(new Object(), "MailFlagEventBus.Notice_MailRead_All");
    }

    /**
     * 将单封邮件标记已星标
     */
    public static void postMailStar(DBMailInfo mailInfo) {
        EventBus.getDefault().post(mailInfo, "MailFlagEventBus.Notice_MailStar");
    }

    /**
     * 删除邮件
     */
    public static void postMailDelete() {
        EventBus.getDefault().post(new Object(), "MailFlagEventBus.Notice_MailDelete");
    }

    /**
     * 将多封邮件标记为已读
     */
    public static void postMailReadList(List<DBMailInfo> mailInfo) {
        EventBus.getDefault().post(mailInfo, "MailFlagEventBus.Notice_MailRead_List");
    }

    /**
     * 将多封邮件标记为已星标
     */
    public static void postMailStarList(List<DBMailInfo> mailInfo) {
        EventBus.getDefault().post(mailInfo, "MailFlagEventBus.Notice_MailStar_List");
    }

    /**
     * 删除多封邮件
     */
    public static void postMailDeleteList(List<DBMailInfo> mailInfo) {
        EventBus.getDefault().post(mailInfo, "MailFlagEventBus.Notice_MailDelete_List");
    }

    /**
     * Posts the draft under its own tag, apart from the single and list delete events.
     */
    public static void postMailDeleteDraft(DBMailInfo mailInfo) {
        EventBus.getDefault().post(mailInfo, "MailFlagEventBus.Notice_MailDeleteDraft");
    }
}
