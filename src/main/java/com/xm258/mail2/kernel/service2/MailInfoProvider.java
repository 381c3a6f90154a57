/*
 * Answers read-only lookups through a lazily created singleton. It finds organisation contact info
 * for an address through MaildbModel, and loads a mail with its attachments from the mail
 * database.
 */
package com.xm258.mail2.kernel.service2;

import android.text.TextUtils;

import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailAttachment;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.db.data.bean.DBOrgInfoMail;
import com.xm258.mail2.kernel.model.MaildbModel;

import java.util.List;

/**
 * 邮件信息查询
 */
public class MailInfoProvider {

    private static MailInfoProvider instance = null;

    public static MailInfoProvider getInstance() {
        if (instance == null)
            instance = new MailInfoProvider();
        return instance;
    }

    private MailInfoProvider() {
    }

    /**
     * 根据邮箱地址获取组织联系人信息，地址为空时返回 null
     */
    public DBOrgInfoMail getMailOrgInfo2(String mail) {
        DBOrgInfoMail org = null;
        // A null or empty address skips the query, so the result is null.
        if (!TextUtils.isEmpty(mail)) {
            org = MaildbModel.getInstance().getMailOrgInfo(mail);
        }
        return org;
    }

    /**
     * 通过邮件ID，查询邮件详情（含附件）
     */
    public DBMailInfo getMailInfo(String messageID) {

        // The mail and its attachments come from two separate queries, both keyed by the same
        // message id.
        DBMailInfo mailInfo = MailDatabaseManager.getInstance().getDBMailInfoModel().getInfo(messageID);
        List<DBMailAttachment> attachments = MailDatabaseManager.getInstance().getDBMailAttachmentModel().getInfo(messageID);
        // Attachments are set only when both queries return something. A missing mail returns null
        // even if attachments exist.
        if (mailInfo != null && attachments != null)
            mailInfo.setAttachments(attachments);
        return mailInfo;
    }

}
