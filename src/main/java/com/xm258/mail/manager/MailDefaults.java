package com.xm258.mail.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xm258.foundation.utils.ToastUtils;
import com.xm258.mail.bean.MailAddress;
import com.xm258.mail.bean.MailInfoAuth;
import com.xm258.mail.db.data.bean.DBMailAttachment;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.manager.basic.MSender;
import com.xm258.mail.text.MailTextUtils;
import com.xm258.mail2.MailManager;
import com.xm258.mail2.model.bean.DBAccount;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The kinds of the compose screen (the "sendType" extra of MailSendActivity) and what it does with
 * the mail it builds: the check before sending, sending through SMTP, and saving a draft.
 */
public class MailDefaults {

    /** Compose kinds; the TYPE_ names are what the screens start with, SEND_TYPE_ what the form reads. */
    public static final String TYPE_NEW = "0";
    public static final String TYPE_REPLY = "1";
    public static final String TYPE_REPLY_ALL = "2";
    public static final String TYPE_FORWARD = "3";
    public static final String TYPE_DRAFT = "4";
    public static final String TYPE_SENDING = "5";

    public static final String SEND_TYPE_REPLY = TYPE_REPLY;
    public static final String SEND_TYPE_REPLY_ALL = TYPE_REPLY_ALL;
    public static final String SEND_TYPE_FORWARD = TYPE_FORWARD;
    public static final String SEND_TYPE_DRAFT = TYPE_DRAFT;
    /** A mail of the sending folder, sent again. */
    public static final String SEND_TYPE_RESEND = TYPE_SENDING;

    /** A new mail, with the address that the screen was given (if any) as recipient. */
    public static final String DEFAULT_ADDRESS = TYPE_NEW;

    private static MailDefaults instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized MailDefaults getInstance() {
        if (instance == null) {
            instance = new MailDefaults();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    private DBAccount getAccount() {
        return MailManager.getInstance().getMailDataManager().getLoginAccount();
    }

    private static List<MailAddress> recipients(DBMailInfo info) {
        List<MailAddress> all = new ArrayList<>();
        all.addAll(MailTextUtils.parseAddressList(info.getTo()));
        all.addAll(MailTextUtils.parseAddressList(info.getCc()));
        all.addAll(MailTextUtils.parseAddressList(info.getBcc()));
        return all;
    }

    /**
     * Whether a mail may go: it needs a recipient, and every recipient a well-formed address. An
     * address that isn't one is named in the message; the user may send to the others anyway.
     */
    public MailInfoAuth checkAuth(DBMailInfo info) {
        List<MailAddress> all = recipients(info);
        if (all.isEmpty()) {
            return new MailInfoAuth(false, false, "请填写收件人");
        }
        List<String> wrong = new ArrayList<>();
        for (MailAddress address : all) {
            if (address.getAddress() == null || !CommonUtils.matchesRegex(address.getAddress())) {
                wrong.add(address.getAddress());
            }
        }
        if (!wrong.isEmpty()) {
            return new MailInfoAuth(false, wrong.size() < all.size(), "以下收件人地址格式不正确：" + TextUtils.join("，", wrong));
        }
        return new MailInfoAuth(true, false, "");
    }

    /** Something was written: a recipient, a subject, text or an attachment. */
    public boolean canSaveDraft(DBMailInfo info) {
        if (info == null) {
            return false;
        }
        List<DBMailAttachment> attachments = info.getAttachments();
        return !recipients(info).isEmpty()
                || !TextUtils.isEmpty(info.getSubject())
                || !TextUtils.isEmpty(MailTextUtils.stripHtml(info.getContent()))
                || (attachments != null && !attachments.isEmpty());
    }

    /** Puts the mail into the drafts folder on the server, in the background. */
    public void saveDraft(final DBMailInfo info) {
        final DBAccount account = getAccount();
        if (account == null) {
            return;
        }
        info.setIsDraff(1);
        MailTaskManager.execute(new Runnable() {
            @Override
            public void run() {
                MSender.getInstance().send(account, info);
            }
        });
    }

    /** Sends the mail in the background and tells the outcome in a toast. */
    public void send(final DBMailInfo info) {
        MailTaskManager.execute(new Runnable() {
            @Override
            public void run() {
                final MSender.MailSenderResult result = sendMail(info, false);
                if (result != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(result.message);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the mail through SMTP on this thread. A mail that can't go stays in the sending folder;
     * isAgain is a mail of that folder sent once more. Null without a logged-in account.
     */
    public MSender.MailSenderResult sendMail(DBMailInfo info, boolean isAgain) {
        DBAccount account = getAccount();
        if (account == null || info == null) {
            return null;
        }
        info.setIsDraff(0);
        if (info.getAttachments() == null) {
            // A queued mail: its attachments were stored with it.
            info.setAttachments(MailTaskManager.getDatabaseManager().getDBMailAttachmentModel().getInfo(info.getId()));
        }
        return MSender.getInstance().sendMail(account, info, isAgain);
    }
}
