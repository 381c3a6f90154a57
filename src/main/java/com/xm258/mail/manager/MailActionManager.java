/*
 * Applies seen, deleted and flagged changes to mail records, queues them with MailSyncManager2,
 * saves them to the database and then starts asynchronous queue processing. The read, unread, flag
 * and unflag methods all funnel into updateFlags. deleteMails works on the MailTaskManager
 * executor: it first queues a copy into trash for any mail outside the trash folder, then marks
 * each mail deleted through updateFlag. getInstance creates the single instance lazily and
 * resetInstance drops it.
 */
package com.xm258.mail.manager;

import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.listener.MailDBAdapter;
import com.xm258.mail.listener.MailFlagNoopAdapter;
import com.xm258.mail.listener.MailFlagSilentAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.mail.Flags;

public class MailActionManager {

    private static MailActionManager instance;

    public static MailActionManager getInstance() {
        if (instance == null) {
            instance = new MailActionManager();
        }
        return instance;
    }

    public static void resetInstance() {
        instance = null;
    }

    /**
     * Each record gets isFetch 1 and the chosen flag set to 1 or 0; any flag other than SEEN or
     * DELETED, FLAGGED included, writes the flagged field. Records are enqueued before the
     * database write, processing starts after it, and the listener's onSuccess runs without
     * waiting for the database adapter.
     */
    private void updateFlags(List<DBMailInfo> mailInfoList, Flags.Flag flag, boolean value,  MailFlagNoopAdapter listener) {
        
        for (DBMailInfo mailInfo : mailInfoList) {
            mailInfo.setIsFetch(1);
            if (flag == Flags.Flag.SEEN) {
                mailInfo.setIsSeen(value ? 1:0);
            } else if (flag == Flags.Flag.DELETED) {
                mailInfo.setIsDeleted(value ? 1:0);
            } else {
                mailInfo.setIsFlagged(value ? 1:0);
            }
        }
        MailSyncManager2.getInstance().enqueueAll(mailInfoList);
        MailTaskManager.getDatabaseManager().getDBMailInfoModel().insertOrReplaceTxWithoutRelation(mailInfoList, new MailDBAdapter());
        MailSyncManager2.getInstance().processQueueAsync();
        listener.onSuccess();
    }

    /**
     * Wraps one mail in a list so that single-mail callers share updateFlags.
     */
    private void updateFlag(DBMailInfo mailInfo, Flags.Flag flag, boolean value, MailFlagNoopAdapter listener) {
        List<DBMailInfo> temp = new ArrayList<>();
        temp.add(mailInfo);
        updateFlags(temp, flag, value,  listener);
    }

    /**
     * 标记为已读
     * @param mailInfoList
     */
    public void markAsRead(List<DBMailInfo> mailInfoList, MailFlagNoopAdapter listener) {
        updateFlags(mailInfoList, Flags.Flag.SEEN, true, listener);
    }

    /**
     * 标记为未读
     * @param mailInfoList
     */
    public void markAsUnread(List<DBMailInfo> mailInfoList, MailFlagNoopAdapter listener) {
        updateFlags(mailInfoList, Flags.Flag.SEEN, false, listener);
    }

    /**
     * 删除
     * @param mailInfoList
     */
    public void deleteMails(final List<DBMailInfo> mailInfoList, final MailFlagSilentAdapter listener) {
        final List<DBMailInfo> mails = mailInfoList;

        // The whole deletion runs on the executor, so the caller returns at once and
        // listener.onSuccess fires on the executor thread after every mail is handled.
        MailTaskManager.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                DBMailFolder trashFolder = MailFolderHelper.getTrashFolder();
                String trashFolderId = trashFolder == null ? "" : trashFolder.getId();

                for (DBMailInfo mail : mails) {
                    // Mails already in the trash folder are only flagged deleted; any other mail
                    // first gets a copy into trash queued.
                    if (!trashFolderId.equals(mail.getFolderId())) {
                        copyToTrash(mail);
                    }
                    // copyToTrash set the copy option; it is put back to the default before the
                    // same record goes through the delete-flag update.
                    mail.setOption(DBMailInfo.OPTION_DEFAULT);
                    // This empty adapter ignores the per-mail results; only the outer listener
                    // reports completion.
                    updateFlag(mail, Flags.Flag.DELETED, true,  new MailFlagNoopAdapter(){
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }
                MailSyncManager2.getInstance().processQueueAsync();
                listener.onSuccess();
            }
        });
    }

    /**
     * 复制到回收站
     * @param mailInfo
     */
    private void copyToTrash(DBMailInfo mailInfo) {
        DBMailFolder trashFolder = MailFolderHelper.getTrashFolder();
        String trashFolderId = trashFolder == null ? "" : trashFolder.getId();

        // The queued entry carries the copy option with the trash folder id as its target; queue
        // processing is then started from a separate executor task.
        mailInfo.setOption(DBMailInfo.OPTION_COPY);
        mailInfo.setTofolder(trashFolderId);

        MailSyncManager2.getInstance().enqueue(mailInfo);

        MailTaskManager.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                MailSyncManager2.getInstance().processQueueAsync();
            }
        });
    }

    /**
     * 标记为旗标
     * @param mailInfoList
     */
    public void markFlagged(List<DBMailInfo> mailInfoList, MailFlagNoopAdapter listener) {
        updateFlags(mailInfoList, Flags.Flag.FLAGGED, true, listener);
    }

    /**
     * 取消旗标
     * @param mailInfoList
     */
    public void unmarkFlagged(List<DBMailInfo> mailInfoList, MailFlagNoopAdapter listener) {
        updateFlags(mailInfoList, Flags.Flag.FLAGGED, false, listener);
    }

}
