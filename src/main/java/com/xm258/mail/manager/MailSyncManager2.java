/*
 * Keeps the logged-in account's mailbox in step with the server in the background. Local moves and
 * flag changes wait in a queue file and are replayed to the server. New mail is fetched, stored
 * and announced, server read and star flags are copied into the local database, and pending
 * outgoing mail is sent again. Each loop resubmits itself after sleeping. The main loop has its
 * own thread, the inbox and send loops share one thread, one-off requests use a third, and
 * syncFlags runs on MailTaskManager's executor. enqueueAll and removeFromQueue rewrite the whole
 * queue file under one lock.
 */
package com.xm258.mail.manager;

import android.content.Context;

import com.xm258.application.ShaoziApplication;
import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.db.data.model.SendingListModel;
import com.xm258.mail.listener.MailDBAdapter;
import com.xm258.mail.manager.basic.MReceive;
import com.xm258.mail2.MailManager;
import com.xm258.mail2.common.MailNotifier;
import com.xm258.mail2.kernel.callback.eventbus.MailBadgeBus;
import com.xm258.mail2.model.bean.DBAccount;
import com.telnozo.util.HashUtil;
import com.telnozo.utils.NetworkUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.mail.Flags;
import javax.mail.search.FlagTerm;

public class MailSyncManager2 {

    /**
     * Created on the first getInstance call. After clearInstance, the next call builds a new
     * instance with new executors.
     */
    private static MailSyncManager2 instance = null;

    /**
     * Runs the main loop. Each run ends with a 3-minute sleep on this thread before it resubmits
     * itself.
     */
    private ExecutorService syncExecutor = Executors.newSingleThreadExecutor();
    /**
     * Shared by the inbox loop and the send loop. Each task sleeps on the thread before it
     * resubmits, so the two take turns: a full cycle is at least 20 s + 30 s plus the work itself.
     */
    private ExecutorService periodicExecutor = Executors.newSingleThreadExecutor();
    private ExecutorService queueExecutor = Executors.newSingleThreadExecutor();
    /**
     * Static, so reads and rewrites of the queue file stay serialized across instances as well.
     */
    private static final Object queueFileLock = new Object();

    public static MailSyncManager2 getInstance() {
        if (instance == null) {
            instance = new MailSyncManager2();
        }
        return instance;
    }

    public static void clearInstance() {
        // The periodic loops go on with the old instance: MailTaskManager.startTasks starts them
        // once per process, and each round reads the account logged in at that time.
        instance = null;
    }

    /**
     * 获取服务器同步队列文件路径
     * @return
     */
    private String getQueueFilePath(){
        // Gives each account its own queue file under storage/cache/<username>/Queue. With no
        // login account, the username segment is left out.
        String path = NetworkUtils2.getStoragePath(ShaoziApplication.getInstance().getApplicationContext())+"/cache";
        DBAccount account = MailManager.getInstance().getMailDataManager().getLoginAccount();
        if (account!=null){
            path += "/"+ account.getUsername();
        }
        path += "/Queue";
        return path;
    }

    /**
     * 获取邮箱队列文件名称
     * @return
     */
    private String getQueueFileName(){
        // The name is fixed, so every account directory holds a queue file under the same hashed
        // name.
        String name = "MailQueue";
        return HashUtil.hash(name);
    }

    /**
     * 储存设置一个队列对象到文件中
     * @param mailInfo
     */
    public void enqueue(DBMailInfo mailInfo) {
        List<DBMailInfo> objects = new ArrayList<>();
        objects.add(mailInfo);
        enqueueAll(objects);
    }

    /**
     * 储存设置多个队列对象到文件中
     * @param mailInfos
     */
    public void enqueueAll(List<DBMailInfo> mailInfos) {
        // The load, append and save happen as one step under the lock, so a concurrent
        // removeFromQueue cannot write back a list that is missing the new entries.
        synchronized (queueFileLock) {
            List<DBMailInfo> loadSaveObjects = loadQueue();
            for (DBMailInfo mailInfo : mailInfos) {
                // The sync key is written onto the caller's object before it is saved.
                // removeFromQueue later finds the entry by this key.
                mailInfo.setSyncKey(generateSyncKey());
                loadSaveObjects.add(mailInfo);
            }
            NetworkUtils2.saveObject(getQueueFilePath(), getQueueFileName(), loadSaveObjects);
        }
    }

    /**
     * 生成同步标识
     * @return
     */
    private String generateSyncKey() {
        return HashUtil.hash(System.currentTimeMillis() + "-" + new Random(1000).nextLong());
    }

    /**
     * 加载文件存储的队列中的对象
     * @return
     */
    private List<DBMailInfo> loadQueue(){
        List<DBMailInfo> saveObjects = new ArrayList<>();
        // A null result from readObject becomes an empty list, so callers can always call size or
        // add.
        List<DBMailInfo> loadSaveObjects = NetworkUtils2.readObject(getQueueFilePath(), getQueueFileName(), saveObjects.getClass());
        if (loadSaveObjects == null) {
            loadSaveObjects = new ArrayList<>();
        }
        return loadSaveObjects;
    }

    /**
     * 移除改对象
     * @param removeMailInfo
     */
    private void removeFromQueue(DBMailInfo removeMailInfo){
        synchronized (queueFileLock) {
            List<DBMailInfo> loadSaveObjects = loadQueue();
            // Removes at most one entry: the first non-null one whose sync key matches. The file
            // is rewritten even when nothing matched.
            if (loadSaveObjects.size() > 0) {
                Iterator<DBMailInfo> iterator = loadSaveObjects.iterator();
                while (iterator.hasNext()) {
                    DBMailInfo mailInfo = iterator.next();
                    if (mailInfo!=null && mailInfo.getSyncKey().equals(removeMailInfo.getSyncKey())) {
                        iterator.remove();
                        break;
                    }
                }
            }
            NetworkUtils2.saveObject(getQueueFilePath(), getQueueFileName(), loadSaveObjects);
        }
    }

    /**
     * 获得队列中的第一个对象
     * @return
     */
    private DBMailInfo peekQueue(){
        // Returns the oldest entry, since enqueueAll appends at the end, or null when the queue is
        // empty.
        List<DBMailInfo> loadSaveObjects = loadQueue();
        if (loadSaveObjects.size() > 0) {
            return loadSaveObjects.get(0);
        } else {
            return null;
        }
    }

    /**
     * 主同步队列
     */
    public void scheduleMainSync() {
        // The queue is replayed before new mail is fetched and flags are compared. This way local
        // read and star changes are already on the server when syncFlags copies server flags back
        // into the database.
        syncExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    processQueue();
                    fetchMails(false);
                    syncFlags();

                    // Printed only when all three steps returned without throwing.
                    System.out.println(" MailSyncManager start ");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Waits 180000 ms (3 minutes) before queueing the next round. Only an
                    // interrupt or a shut-down executor stops this loop.
                    Thread.currentThread().sleep(180000);
                    scheduleMainSync();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 判断新邮件的队列
     */
    public void scheduleInboxSync() {
        // Unlike the main loop, this loop fetches only the INBOX folder, and it shares its thread
        // with the send loop.
        periodicExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Checks INBOX only, every 20000 ms (20 s).
                    fetchMails(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Thread.currentThread().sleep(20000);
                    scheduleInboxSync();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 邮件发送队列
     */
    public void scheduleSendQueueSync() {
        // Every 30 s on the shared periodic thread, hands each mail in the sending list to
        // MailDefaults.
        periodicExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    sendPendingMails();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Thread.currentThread().sleep(30000);
                    scheduleSendQueueSync();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 处理服务器队列
     */
    public void processQueueAsync() {
        // processQueue is synchronized, so this one-off run and the main loop's run never replay
        // entries at the same time on the same instance.
        queueExecutor.submit(new Runnable() {
            @Override
            public void run() {
                processQueue();
            }
        });
    }

    /**
     * 获取新邮件异步队列
     */
    public void fetchNewMailsAsync() {
        // A single full fetch of every folder except STAR, run on the one-off thread.
        queueExecutor.submit(new Runnable() {
            @Override
            public void run() {
                fetchMails(false);
            }
        });
    }

    /**
     * 处理服务器队列中的邮件
     */
    private synchronized void processQueue() {
        // Repeats peek, replay and remove until peekQueue returns null. Each entry opens its own
        // server connection with the account logged in at that moment.
        while (true) {
            DBMailInfo syncObject = peekQueue();
            if (syncObject == null) {
                return; // 队列为空
            }
            try {
                DBAccount dbAccount = MailManager.getInstance().getMailDataManager().getLoginAccount();
                MReceive mReceive = new MReceive(dbAccount);
                try {
                    // A copy entry is moved on the server from its folder to tofolder before the
                    // flags are written.
                    if (syncObject.getOption() == DBMailInfo.OPTION_COPY) {
                        List<Long> uids = new ArrayList<>();
                        uids.add(syncObject.getUid());
                        DBMailFolder fromFolder = MailDatabaseManager.getInstance().getDBMailFolderModel().getInfo(syncObject.getFolderId());
                        DBMailFolder toFolder = MailDatabaseManager.getInstance().getDBMailFolderModel().getInfo(syncObject.getTofolder());
                        mReceive.moveMessages(fromFolder.getDisplayName(), uids, toFolder.getDisplayName());
                    }
                    DBMailFolder fromFolder = MailDatabaseManager.getInstance().getDBMailFolderModel().getInfo(syncObject.getFolderId());
                    // Each flag is set to true only when the stored value equals 1. A null value
                    // throws, and the entry goes to the catch.
                    mReceive.setFlag(fromFolder.getDisplayName(), syncObject.getUid(), Flags.Flag.SEEN, syncObject.getIsSeen().equals(1));
                    mReceive.setFlag(fromFolder.getDisplayName(), syncObject.getUid(), Flags.Flag.FLAGGED, syncObject.getIsFlagged().equals(1));
                    mReceive.setFlag(fromFolder.getDisplayName(), syncObject.getUid(), Flags.Flag.DELETED, syncObject.getIsDeleted().equals(1));
                } finally {
                    // Closing in finally releases the connection even when a move or flag call
                    // throws.
                    mReceive.close();
                }
            } catch (Exception e) {
                // An entry that fails (e.g. its folder is gone) is dropped too, so it can't block
                // the entries behind it.
                e.getStackTrace();
            }
            // The entry is removed after every server call for it has returned or failed.
            removeFromQueue(syncObject);
        }
    }

    /**
     * 发送邮件
     */
    private void sendPendingMails() {
        // A null or empty list sends nothing. Each mail is sent in list order on the calling
        // thread.
        List<DBMailInfo> pendingList = SendingListModel.getInstance().getList();
        if (pendingList != null && pendingList.size() > 0) {
            for (DBMailInfo mailInfo : pendingList) {
                MailDefaults.getInstance().sendMail(mailInfo, true);
            }
        }

    }

    /**
     * 获取邮件
     *
     * @param inboxOnly 是否仅获取INBOX
     */
    private void fetchMails(boolean inboxOnly) {
        DBAccount dbAccount = MailManager.getInstance().getMailDataManager().getLoginAccount();
        // Folders come from the local database, so only folders already stored locally are
        // fetched.
        List<DBMailFolder> folders = MailTaskManager.getDatabaseManager().getDBMailFolderModel().getAll();
        MReceive receive = new MReceive(dbAccount);
        List<DBMailInfo> nMails = new ArrayList<>();
        int count = 0;
        for (DBMailFolder folder : folders) {
            // inboxOnly keeps only the display name "INBOX". A full fetch takes every folder
            // except the one named "STAR".
            if (inboxOnly) {
                if (!folder.getDisplayName().equals("INBOX")) {
                    continue;
                }
            } else {
                if (folder.getDisplayName().equals("STAR")) {
                    continue;
                }
            }
            List<DBMailInfo> mails = com.xm258.mail.manager.MailManager.getInstance().fetchNewMails(folder);
            int c = mails.size();
            if (c > 0) {
                // A null attribute is treated as "", so such a folder's mail counts as new.
                String attr = folder.getAttr() == null ? "" : folder.getAttr();
                // 垃圾箱、草稿箱、已发送中的邮件不计入新邮件数量
                if (!(attr.equals("TRASH") || attr.equals("Drafts") || attr.equals("SENT"))) {
                    count += c;
                }
                // Fetched mail from every folder is stored, including the folders that are not
                // counted.
                nMails.addAll(mails);
            }
        }
        receive.close();
        // An effectively final copy of the count, so the anonymous callback can read it.
        int n = count;
        if (nMails.size() > 0) {
            MailTaskManager.getDatabaseManager().getDBMailInfoModel().insertOrReplaceTx(nMails, new MailDBAdapter() {
                @Override
                public void onSuccess(Object obj) {
                    // The notification needs at least one counted mail and notifications switched
                    // on. The badge event is posted after every successful insert.
                    if (n > 0 && MailAccountManager.getInstance().isNotificationEnabled()) {
                        Context context = ShaoziApplication.getInstance().getApplicationContext();
                        // With one counted mail, the notification shows the subject of the first
                        // mail in nMails. Otherwise it shows the count, e.g. n = 3 puts 3 into the
                        // summary text.
                        if (n == 1) {
                            DBMailInfo mailInfo = nMails.get(0);
                            MailNotifier.getInstance(context).show("新邮件提醒", mailInfo.getSubject(), 2, 1, mailInfo);
                        } else {
                            MailNotifier.getInstance(context).show("新邮件提醒", "您收到" + n + "封新邮件", 1, 1, null);
                        }
                    }
                    MailBadgeBus.postNewMail();
                }
            });
        }
    }

    /**
     * 同步标记
     */
    public void syncFlags() {

        // Runs on MailTaskManager's executor, so the main loop's sleep starts without waiting for
        // the flag sync to finish.
        MailTaskManager.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                List<DBMailFolder> folders = MailDatabaseManager.getInstance().getDBMailFolderModel().getAll();
                if (folders != null) {
                    for (DBMailFolder f : folders) {
                        // Skips only folders whose attribute is "STAR". A null attribute is still
                        // synced.
                        if (f.getAttr() == null || (!(f.getAttr().equals("STAR")))) {
                            //未读
                            List<Long> localUids = searchSeenUids(f.getDisplayName());
                            List<DBMailInfo> dbMailInfoList = new ArrayList<>();
                            // When the search returns null, this block is skipped and
                            // local unread state stays unchanged.
                            if (localUids != null) {
                                List<DBMailInfo> las = MailDatabaseManager.getInstance().getDBMailInfoModel().getUnRead(f.getId());
                                // Compares local unread mail with the server's unseen UIDs. For
                                // example, local unread {1, 2} and server {2, 3}: mail 1 is marked
                                // read, 2 is removed from the list, and 3 is loaded and marked
                                // unread, or skipped if it isn't stored locally.
                                for (DBMailInfo i : las) {
                                    if (!localUids.contains(i.getUid())) {
                                        i.setIsSeen(1);
                                        dbMailInfoList.add(i);
                                    } else {
                                        // Removes by value. The UIDs left afterwards are unread on
                                        // the server but not locally.
                                        localUids.remove(i.getUid());
                                    }
                                }

                                for (Long id : localUids) {
                                    DBMailInfo i = MailDatabaseManager.getInstance().getDBMailInfoModel().getInfo(f.getId(), id);
                                    if (i == null) {
                                        continue;
                                    }
                                    i.setIsSeen(0);
                                    dbMailInfoList.add(i);
                                }
                                // Writes only the changed rows, then asks the mail list to
                                // refresh.
                                MailDatabaseManager.getInstance().getDBMailInfoModel().insertOrReplaceTxWithoutRelation(dbMailInfoList, new MailDBAdapter());
                                MailListManager.getInstance().notifyReceive();
                            }

                            //flagged
                            List<Long> flaggedUids = searchFlaggedUids(f.getDisplayName());
                            if (flaggedUids != null) {
                                List<DBMailInfo> flaggedLocal = MailDatabaseManager.getInstance().getDBMailInfoModel().getStar(f.getId());
                                // Reuses the list after clearing it, so the unread changes are not
                                // written a second time.
                                dbMailInfoList.clear();
                                // Local starred mail missing from the server's flagged UIDs is
                                // unstarred. Matches are rewritten as starred and taken out of the
                                // list, and the UIDs left over are starred if they are stored
                                // locally.
                                for (DBMailInfo i : flaggedLocal) {
                                    if (!flaggedUids.contains(i.getUid())) {
                                        i.setIsFlagged(0);
                                        dbMailInfoList.add(i);
                                    } else {
                                        i.setIsFlagged(1);
                                        dbMailInfoList.add(i);
                                        flaggedUids.remove(i.getUid());
                                    }
                                }
                                for (Long id : flaggedUids) {
                                    DBMailInfo i = MailDatabaseManager.getInstance().getDBMailInfoModel().getInfo(f.getId(), id);
                                    if (i == null) {
                                        continue;
                                    }
                                    i.setIsFlagged(1);
                                    dbMailInfoList.add(i);
                                }
                                MailDatabaseManager.getInstance().getDBMailInfoModel().insertOrReplaceTxWithoutRelation(dbMailInfoList, new MailDBAdapter());
                                MailListManager.getInstance().notifyReceive();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取未读邮件的UID
     * @param folderName
     * @return
     */
    private List<Long> searchSeenUids(String folderName) {
        // A SEEN term set to false matches messages without the seen flag, so this returns the
        // folder's unread UIDs.
        FlagTerm flagTerm = new FlagTerm(new Flags(Flags.Flag.SEEN), false);
        DBAccount dbAccount = MailManager.getInstance().getMailDataManager().getLoginAccount();
        // Each search opens its own connection and closes it before returning.
        MReceive receive = new MReceive(dbAccount);
        List<Long> ids = receive.searchFlag(folderName, flagTerm);
        receive.close();
        return ids;
    }

    /**
     * 在给定的文件夹中搜索星标邮件的UID
     * @param folderName
     * @return
     */
    private List<Long> searchFlaggedUids(String folderName) {
        // A FLAGGED term set to true matches starred messages.
        FlagTerm flagTerm = new FlagTerm(new Flags(Flags.Flag.FLAGGED), true);
        DBAccount dbAccount = MailManager.getInstance().getMailDataManager().getLoginAccount();
        MReceive receive = new MReceive(dbAccount);
        List<Long> ids = receive.searchFlag(folderName, flagTerm);
        receive.close();
        return ids;
    }
}
