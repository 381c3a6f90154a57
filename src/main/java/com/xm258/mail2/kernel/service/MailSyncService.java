/*
 * Syncs one mail folder with the server each time the service is started with a folder extra.
 * onStartCommand checks the folder and then queues two jobs on the mail task executor. One job
 * fetches new mail, stores it and posts a badge event. The other matches the local read and star
 * flags to IMAP flag searches on the server. The two jobs run off the main thread with no set
 * order between them, and both read and write the same mail table. After queueing them, the
 * service makes sure the resident service is running.
 */
package com.xm258.mail2.kernel.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.listener.MailDBAdapter;
import com.xm258.mail.manager.MailManager;
import com.xm258.mail.manager.MailTaskManager;
import com.xm258.mail.manager.basic.MReceive;
import com.xm258.mail2.kernel.callback.eventbus.MailBadgeBus;
import com.xm258.mail2.model.bean.DBAccount;

import java.util.ArrayList;
import java.util.List;

import javax.mail.Flags;
import javax.mail.search.FlagTerm;

public class MailSyncService extends Service {

    public static void start(Context context, DBMailFolder folder) {
        // The folder travels as a serializable extra keyed by DBMailFolder's class name, which
        // onStartCommand uses to read it back.
        Intent i = new Intent(context, MailSyncService.class);
        i.putExtra(DBMailFolder.class.getName(), folder);
        context.startService(i);
    }

    private void prepareFolder(final DBMailFolder targetFolder) {
    }

    /**
     * 同步邮件
     *
     * @param targetFolder
     */
    private void syncNewMail(final DBMailFolder targetFolder) {
        // The server fetch and the database insert run on the shared executor rather than on the
        // main thread that delivers onStartCommand.
        MailTaskManager.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // Folders whose display name is "STAR" are skipped; onStartCommand has already
                // ensured the display name is non-empty, so equals is called on a real string.
                if (!targetFolder.getDisplayName().equals("STAR")) {
                    List<DBMailInfo> newMailList = MailManager.getInstance().fetchNewMails(targetFolder);
                    System.out.println("MailSyncService newMailList Size is " + newMailList.size
                            ());
                    if (newMailList != null && newMailList.size() > 0) {
                        // Rows are written in one transaction, and the new-mail badge event is
                        // posted only from the success callback, after the rows are stored.
                        MailTaskManager.getDatabaseManager().getDBMailInfoModel().insertOrReplaceTx(newMailList,
                                new MailDBAdapter() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        MailBadgeBus.postNewMail();
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * 标记状态是否同步
     *
     * @param targetFolder
     */
    private void syncFlags(final DBMailFolder targetFolder) {
        MailTaskManager.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                //本地标记
                //重要  已读  同步
                if (targetFolder.getAttr() == null || !targetFolder.getAttr().equals("STAR")) {
                    //未读邮件
                    List<Long> unRead = searchUnseenUids(targetFolder.getDisplayName());
                    // Local rows in this folder that are stored as unread.
                    List<DBMailInfo> localUnReadList = MailDatabaseManager.getInstance()
                            .getDBMailInfoModel().getUnRead(targetFolder.getId());
                    //与本地对比所有邮件的isRead是否完成同步
                    if (null != unRead) {
                        List<DBMailInfo> syncList = new ArrayList<>();
                        // Example: server unread {5, 7} and local unread {5, 9}. Row 9 is not on
                        // the server list, so it is marked seen and queued. UID 5 matches and is
                        // removed, which leaves {7} for the next loop.
                        for (DBMailInfo info : localUnReadList) {
                            if (!unRead.contains(info.getUid())) {
                                //该邮件属于本地未读 服务器已读的  需要更新
                                info.setIsSeen(1);
                                syncList.add(info);
                            } else {
                                unRead.remove(info.getUid());
                            }
                        }
                        //除去本地未读&网络未读,剩下网络未读&本地已读.从本地读取该邮件,修改标示,更新UI
                        for (Long uid : unRead) {
                            // UIDs left over are unread on the server but not unread locally; each
                            // one is looked up by folder id and UID and marked unseen. A UID with
                            // no local row, such as mail not yet fetched, is skipped.
                            DBMailInfo readInfoToSync = MailDatabaseManager.getInstance()
                                    .getDBMailInfoModel().getInfo(targetFolder.getId(), uid);
                            if (readInfoToSync == null) {
                                continue;
                            }
                            readInfoToSync.setIsSeen(0);
                            syncList.add(readInfoToSync);
                        }
                        //保存完成
                        MailDatabaseManager.getInstance().getDBMailInfoModel()
                                .insertOrReplaceTxWithoutRelation(syncList, new MailDBAdapter());
                    }

                    //星状态
                    List<Long> starUids = searchFlaggedUids(targetFolder.getDisplayName());
                    // The star pass mirrors the read pass. Example: server flagged {3} and local
                    // starred {3, 4}. Row 4 loses its star, 3 is removed from the server list, and
                    // no rows are left to star.
                    List<DBMailInfo> localStarList = MailDatabaseManager.getInstance()
                            .getDBMailInfoModel().getStar(targetFolder.getId());
                    //与本地对比所有邮件的星标是否完成同步
                    if (null != starUids) {
                        List<DBMailInfo> syncList = new ArrayList<>();
                        for (DBMailInfo info : localStarList) {
                            if (!starUids.contains(info.getUid())) {
                                //该邮件属于本地星标 服务器未星标的  需要更新
                                info.setIsFlagged(0);
                                syncList.add(info);
                            } else {
                                starUids.remove(info.getUid());
                            }
                        }
                        //除去本地星标&网络星标,剩下网络星标&本地未星标.从本地读取该邮件,修改标示,更新UI
                        for (Long uid : starUids) {
                            // Each UID still in the list is flagged on the server but not starred
                            // locally, so its local row gets a star; UIDs with no local row are
                            // skipped.
                            DBMailInfo starInfoToSync = MailDatabaseManager.getInstance()
                                    .getDBMailInfoModel().getInfo(targetFolder.getId(), uid);
                            if (starInfoToSync == null) {
                                continue;
                            }
                            starInfoToSync.setIsFlagged(1);
                            syncList.add(starInfoToSync);
                        }
                        //保存完成
                        MailDatabaseManager.getInstance().getDBMailInfoModel()
                                .insertOrReplaceTxWithoutRelation(syncList, new MailDBAdapter());
                    }
                }
            }
        });
    }

    private List<Long> searchUnseenUids(String folderName) {
        // SEEN tested against false matches messages that lack the SEEN flag, which are the unread
        // ones.
        FlagTerm ft = new FlagTerm(new Flags(Flags.Flag.SEEN), false);
        // Uses the login account persisted by MailDataManager; each search builds its own receive
        // helper and closes it once the UID list is returned.
        DBAccount account = com.xm258.mail2.MailManager.getInstance().getMailDataManager()
                .getLoginAccount();
        MReceive receive = new MReceive(account);
        List<Long> unSeenUids = receive.searchFlag(folderName, ft);
        receive.close();
        return unSeenUids;
    }

    private List<Long> searchFlaggedUids(String folderName) {
        // FLAGGED tested against true matches starred messages.
        FlagTerm ft = new FlagTerm(new Flags(Flags.Flag.FLAGGED), true);
        DBAccount account = com.xm258.mail2.MailManager.getInstance().getMailDataManager()
                .getLoginAccount();
        MReceive receive = new MReceive(account);
        List<Long> starFlaggedUids = receive.searchFlag(folderName, ft);
        receive.close();
        return starFlaggedUids;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent, so in that case nothing is synced and no jobs
        // are queued.
        if (intent != null) {
            DBMailFolder targetFolder = (DBMailFolder) intent.getSerializableExtra(DBMailFolder
                    .class.getName());
            // The folder id scopes the local queries, and the display name is the folder name used
            // in the server searches, so both must be non-empty.
            if(targetFolder != null && !TextUtils.isEmpty(targetFolder.getId()) && !TextUtils
                    .isEmpty(targetFolder.getDisplayName())){
                System.out.println("MailSyncService targetFolder info is " + targetFolder
                        .getId() + "/" + targetFolder.getDisplayName() +
                        "/" + targetFolder.getLocalName());
                prepareFolder(targetFolder);
                syncNewMail(targetFolder);
                syncFlags(targetFolder);
                // Runs after both jobs are queued, not after they finish.
                MailResidentService.startIfNotRunning(getApplicationContext());
            }
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
