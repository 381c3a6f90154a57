package com.xm258.mail.manager;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.mail.bean.MailBody;
import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailAttachment;
import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.db.index.bean.DBMailIndex;
import com.xm258.mail.db.index.model.DBMailIndexModel;
import com.xm258.mail.listener.MailAttachmentInterface;
import com.xm258.mail.listener.MailInterface;
import com.xm258.mail.manager.basic.MConst;
import com.xm258.mail.manager.basic.MReceive;
import com.xm258.mail.manager.task.AttachmentDownloadTask;
import com.xm258.mail.text.MailTextUtils;
import com.xm258.mail2.model.bean.DBAccount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The server side of the mail list for the logged-in account: new mails of a folder, the body of
 * one mail, and attachment downloads.
 */
public class MailManager {

    private static MailManager instance;

    public static synchronized MailManager getInstance() {
        if (instance == null) {
            instance = new MailManager();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    private DBAccount getAccount() {
        return com.xm258.mail2.MailManager.getInstance().getMailDataManager().getLoginAccount();
    }

    /**
     * The mails that came into the folder since the last look. Every UID that is new on the server
     * goes into the index as unfetched; the headers of the newest of them (at most
     * MConst.LIST_ROWS) are read and returned, ready to store (folder id set, fetched). The older
     * ones are fetched later from the index. Empty when nothing is new or no account is logged in.
     */
    public List<DBMailInfo> fetchNewMails(DBMailFolder folder) {
        List<DBMailInfo> result = new ArrayList<>();
        DBAccount account = getAccount();
        if (account == null || folder == null) {
            return result;
        }
        MReceive receive = new MReceive(account);
        try {
            String name = folder.getDisplayName();
            long maxIndexed = DBMailIndexModel.getMax(folder.getId());
            List<DBMailIndex> newIndex = new ArrayList<>();
            for (DBMailIndex index : receive.getIndex(name)) {
                if (index.getUid() != null && index.getUid() > maxIndexed) {
                    newIndex.add(index);
                }
            }
            if (!newIndex.isEmpty()) {
                DBMailIndexModel.insertOrReplaceInTx(newIndex, new DMListener<List<DBMailIndex>>() {
                    @Override
                    public void onFinish(List<DBMailIndex> data) {
                    }
                });
            }
            long maxStored = MailDatabaseManager.getInstance().getDBMailInfoModel().getMaxUid(folder.getId());
            List<Long> uids = new ArrayList<>();
            for (DBMailIndex index : newIndex) {
                if (index.getUid() > maxStored) {
                    uids.add(index.getUid());
                }
            }
            Collections.sort(uids);
            if (uids.size() > MConst.LIST_ROWS) {
                uids = new ArrayList<>(uids.subList(uids.size() - MConst.LIST_ROWS, uids.size()));
            }
            if (!uids.isEmpty()) {
                for (DBMailInfo info : receive.getMessagesByUID(name, uids)) {
                    info.setFolderId(folder.getId());
                    info.setIsFetch(1);
                    result.add(info);
                }
            }
        } catch (Exception e) {
            MailTaskManager.logError("fetch new mails of " + folder.getDisplayName() + ": " + e.getMessage());
        } finally {
            receive.close();
        }
        return result;
    }

    /**
     * Reads the body and attachments of one stored mail from the server, stores them with the
     * mail, and gives the mail (attachments set) to mailInterface; onError with the reason when
     * the mail or its body can't be had.
     */
    public void loadMail(String folderId, long uid, MailInterface mailInterface) {
        DBMailInfo mailInfo = MailDatabaseManager.getInstance().getDBMailInfoModel().getInfo(folderId, uid);
        DBMailFolder folder = MailDatabaseManager.getInstance().getDBMailFolderModel().getInfo(folderId);
        DBAccount account = getAccount();
        if (mailInfo == null || folder == null || account == null) {
            mailInterface.onError("邮件不存在");
            return;
        }
        MReceive receive = new MReceive(account);
        try {
            List<Long> uids = new ArrayList<>();
            uids.add(uid);
            List<MailBody> bodies = receive.getMessagesContentByUID(folder.getDisplayName(), uids);
            if (bodies.isEmpty()) {
                mailInterface.onError("邮件正文获取失败");
                return;
            }
            MailBody body = bodies.get(0);
            mailInfo.setType(body.getType());
            mailInfo.setContent(body.getContent());
            mailInfo.setSummary(MailTextUtils.stripHtml(body.getContent()));
            mailInfo.setHasAttach(0);
            for (DBMailAttachment attachment : body.getAttachments()) {
                attachment.setUid(uid);
                attachment.setFolderId(folderId);
                attachment.setRelationId(mailInfo.getId());
                if (attachment.getContentId() == null) {
                    mailInfo.setHasAttach(1);
                }
            }
            if (!body.getAttachments().isEmpty()) {
                MailDatabaseManager.getInstance().getDBMailAttachmentModel().insertOrReplaceInTx(body.getAttachments());
            }
            MailDatabaseManager.getInstance().getWritableDatabase().getDBMailInfoDao().insertOrReplace(mailInfo);
            mailInfo.setAttachments(body.getAttachments());
            mailInterface.onSuccess(mailInfo);
        } catch (Exception e) {
            mailInterface.onError("邮件正文获取失败：" + e.getMessage());
        } finally {
            receive.close();
        }
    }

    /** Downloads the attachment in the background (AttachmentDownloadTask). */
    public void downloadAttachment(String folderName, String attachmentId, MailAttachmentInterface callback) {
        MailTaskManager.getExecutor().submit(new AttachmentDownloadTask(folderName, attachmentId, callback));
    }
}
