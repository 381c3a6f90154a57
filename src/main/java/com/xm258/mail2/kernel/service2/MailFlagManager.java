/*
 * Sets read, star and delete flags on locally stored mails, saves them, then hands them to the
 * sync queue. Each single-mail method wraps its mail in a one-element list and delegates to the
 * matching list method. The list methods call applyFlag and turn any exception into
 * callback.onFail. applyFlag changes each DBMailInfo in place, writes them all in one transaction
 * and reports success. It then enqueues the mails and starts asynchronous processing through
 * MailSyncManager2, so onSuccess reflects the local save, not the server result.
 */
package com.xm258.mail2.kernel.service2;

import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.manager.MailFolderHelper;
import com.xm258.mail.manager.MailSyncManager2;
import com.xm258.mail2.kernel.callback.MailFlagCallback;

import java.util.ArrayList;
import java.util.List;

import javax.mail.Flags;

/**
 * 邮件标记/取消标记
 */
public class MailFlagManager {
    /**
     * Created on the first getInstance() call and reused afterwards.
     */
    private static MailFlagManager instance = null;

    public static MailFlagManager getInstance() {
        if (instance == null)
            instance = new MailFlagManager();
        return instance;
    }

    private MailFlagManager() {

    }

    /**
     * 删除邮件
     */
    public void deleteMail(final DBMailInfo info, final MailFlagCallback callback) {
        // A null mail does nothing, and the callback is never called.
        if (info != null) {
            List<DBMailInfo> list = new ArrayList<>();
            list.add(info);
            deleteMails(list, callback);
        }
    }

    /**
     * 删除邮件
     */
    public void deleteMails(final List<DBMailInfo> infos, final MailFlagCallback callback) {
        try {
            // Deletion always sets the flag to true. Fetching new mail starts only if applyFlag
            // returned without throwing; otherwise the catch skips it.
            applyFlag(infos, Flags.Flag.DELETED, true, callback);

            MailSyncManager2.getInstance().fetchNewMailsAsync();
        } catch (Exception e) {
            // Failures reach the caller only as a message string prefixed with "error msg : ", and
            // only when a callback was given.
            if (callback != null)
                callback.onFail("error msg : " + e.getMessage());
        }
    }


    /**
     * 标记邮件为已读/未读
     */
    public void markSeen(DBMailInfo info, boolean read, final MailFlagCallback callback) {
        if (info != null) {
            List<DBMailInfo> list = new ArrayList<>();
            list.add(info);
            markSeenList(list, read, callback);
        }
    }

    /**
     * mark seen flag method
     */
    public void markSeenList(List<DBMailInfo> infos, boolean readSeen, final MailFlagCallback callback) {
        try {

            // readSeen true stores isSeen as 1, false stores 0.
            applyFlag(infos, Flags.Flag.SEEN, readSeen, callback);
        } catch (Exception e) {
            if (callback != null)
                callback.onFail("error msg : " + e.getMessage());
        }
    }


    /**
     * 标记邮件为星标/取消星标
     */
    public void markFlagged(DBMailInfo info, boolean read, final MailFlagCallback callback) {
        if (info != null) {
            List<DBMailInfo> list = new ArrayList<>();
            list.add(info);
            markFlaggedList(list, read, callback);
        }
    }


    /**
     * mark flagged flag method
     */
    public void markFlaggedList(final List<DBMailInfo> infos, boolean isFlagged, final MailFlagCallback callback) {
        try {
            // isFlagged true stores isFlagged as 1, false stores 0.
            applyFlag(infos, Flags.Flag.FLAGGED, isFlagged, callback);
        } catch (Exception e) {
            if (callback != null)
                callback.onFail("error msg : " + e.getMessage());
        }
    }


    /**
     * 应用邮件标记 到指定的 邮件 集合
     * 支持 已读/未读、删除、星标
     */
    private void applyFlag(List<DBMailInfo> infos, final Flags.Flag flag, boolean isSetFlag, final MailFlagCallback callback) {

        // A null or empty list saves nothing and calls neither onSuccess nor onFail.
        if (infos != null && infos.size() > 0) {
            List<DBMailInfo> emails = new ArrayList<>();
            // The trash folder is looked up once before the loop. The id stays an empty string
            // when no trash folder is found.
            String trashFolderId = "";
            if (flag == Flags.Flag.DELETED) {
                if (MailFolderHelper.getTrashFolder() != null) {
                    trashFolderId = MailFolderHelper.getTrashFolder().getId();
                }
            }
            for (DBMailInfo email : infos) {
                // Every mail gets isFetch set to 1, whichever flag is applied.
                email.setIsFetch(1);
                if (flag == Flags.Flag.DELETED) {
                    email.setIsDeleted(isSetFlag ? 1 : 0);
                    // A deletion is stored as a copy operation targeting the trash folder id. The
                    // caller's objects are changed directly, not copies.
                    email.setOption(DBMailInfo.OPTION_COPY);
                    email.setTofolder(trashFolderId);
                } else if (flag == Flags.Flag.SEEN) {
                    email.setIsSeen(isSetFlag ? 1 : 0);

                } else if (flag == Flags.Flag.FLAGGED) {
                    email.setIsFlagged(isSetFlag ? 1 : 0);
                }
                emails.add(email);
            }

            // All changed mails are written in a single transaction; rows that already exist are
            // replaced by the updated objects.
            MailDatabaseManager.getInstance().getWritableDatabase().getDBMailInfoDao().insertOrReplaceInTx(emails);

            if (callback != null) {
                // Success is reported after the database write but before the mails are queued for
                // sync.
                callback.onSuccess();
            }

            //执行邮件队列
            MailSyncManager2.getInstance().enqueueAll(emails);
            // Mails are enqueued first, then queue processing is started asynchronously so it
            // picks them up.
            MailSyncManager2.getInstance().processQueueAsync();

        }

    }

}
