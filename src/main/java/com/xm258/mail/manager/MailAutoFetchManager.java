/*
 * Runs one endless background loop on MailTaskManager's executor that downloads mails indexed as
 * unfetched and stores them, waiting intervalMillis between rounds. A round goes straight to
 * waiting when MailAccountManager reports no login or the network is unavailable. Otherwise
 * fetchUnfetchedMails walks every folder except the one whose display name is STAR, collects
 * unfetched uids from DBMailIndexModel, downloads them through a fresh MReceive, and writes them
 * through the database executor. The running flag is the only guard against a second loop, and
 * reset only drops the singleton reference; it does not stop a loop that is already running.
 */
package com.xm258.mail.manager;

import android.content.Context;
import android.util.Log;

import com.xm258.application.ShaoziApplication;
import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.db.index.bean.DBMailIndex;
import com.xm258.mail.db.index.model.DBMailIndexModel;
import com.xm258.mail.listener.MailDBAdapter;
import com.xm258.mail.manager.basic.MReceive;
import com.xm258.mail2.MailManager;
import com.xm258.mail2.model.bean.DBAccount;
import com.telnozo.utils.NetworkUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮件自动抓取管理器
 * 负责后台自动抓取未抓取的邮件
 *
 * 主要功能：
 * 1. 定时抓取未抓取的邮件（每5秒检查一次）
 * 2. 遍历所有文件夹自动抓取邮件
 * 3. 网络连接检查
 * 4. 登录状态检查
 */
public class MailAutoFetchManager {

    private static MailAutoFetchManager instance;

    /** 抓取间隔（毫秒） */
    private int intervalMillis = 5000;

    /** 是否正在运行 */
    private boolean running = false;

    /**
     * 获取单例实例
     */
    public static MailAutoFetchManager getInstance() {
        if (instance == null) {
            instance = new MailAutoFetchManager();
        }
        return instance;
    }

    /**
     * 重置单例
     */
    public static void reset() {
        instance = null;
    }

    /**
     * 启动自动抓取
     */
    public void startAutoFetch() {
        // The flag is set only once the submitted task starts, and nothing in this class clears
        // it, so after the first start every later call does nothing.
        if (!running) {
            MailTaskManager.getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    running = true;

                    // The loop has no exit: each pass ends in waitInterval, so passes start at
                    // least intervalMillis (5000 ms) apart, and a fetch exception is swallowed so
                    // the next pass still runs.
                    while (true) {
                        // 检查登录状态
                        if (!MailAccountManager.getInstance().isLoggedIn()) {
                            waitInterval();
                            continue;
                        }

                        // 检查网络状态
                        Context context = ShaoziApplication.getInstance().getApplicationContext();
                        if (!NetworkUtils2.isNetworkAvailable(context)) {
                            waitInterval();
                            continue;
                        }

                        // 执行自动抓取
                        try {
                            fetchUnfetchedMails();
                        } catch (Exception e) {
                            // 忽略错误，继续下一轮
                        }

                        waitInterval();
                    }
                }
            });
        }
    }

    /**
     * 等待间隔
     */
    private void waitInterval() {
        sleep(intervalMillis);
    }

    /**
     * 睡眠指定毫秒数
     */
    private void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    // ==================== 自动抓取核心逻辑 ====================

    /**
     * 抓取所有未抓取的邮件
     */
    private void fetchUnfetchedMails() {
        // Without a login account the pass does nothing, and the loop simply waits and tries
        // again.
        DBAccount account = MailManager.getInstance().getMailDataManager().getLoginAccount();

        if (account == null) {
            return;
        }

        List<DBMailFolder> folders = MailDatabaseManager.getInstance().getDBMailFolderModel().getAll();

        // Each folder, STAR included, is followed by a 2000 ms sleep. With 6 folders, one pass
        // spends 12 s sleeping here before the 5 s interval, so passes start about 17 s apart plus
        // fetch time.
        for (DBMailFolder folder : folders) {
            // A failure in one folder, including a null display name, is logged and the loop moves
            // on to the next folder.
            try {
                // 跳过星标文件夹
                if (!folder.getDisplayName().equals("STAR")) {
                    List<Long> uidList = new ArrayList<Long>();
                    // getUnfetch returns this folder's index rows, and only their uids are kept
                    // for the server request.
                    List<DBMailIndex> indexList = DBMailIndexModel.getUnfetch(folder.getId());

                    MailTaskManager.log("folder:" + folder.getDisplayName() + ": unfetch list:" + indexList.size());

                    for (DBMailIndex index : indexList) {
                        uidList.add(index.getUid());
                    }

                    // No connection is opened for a folder with no unfetched uids.
                    if (uidList.size() > 0) {
                        // A new MReceive is created for each folder that has uids to fetch and is
                        // closed once getMessagesByUID returns, so no connection is held across
                        // the 2 s sleeps.
                        MReceive mReceive = new MReceive(account);
                        List<DBMailInfo> mailInfos = mReceive.getMessagesByUID(folder.getDisplayName(), uidList);
                        mReceive.close();

                        // Each downloaded mail is marked fetched and given the folder id and the
                        // id that the mail-info model derives from folder id and uid. The whole
                        // batch then goes to insertOrReplaceTx with a no-op MailDBAdapter.
                        for (DBMailInfo mailInfo : mailInfos) {
                            mailInfo.setIsFetch(1);
                            mailInfo.setId(MailTaskManager.getDbExecutor().getDBMailInfoModel().setId(folder.getId(), mailInfo.getUid()));
                            mailInfo.setFolderId(folder.getId());
                        }

                        // 保存到数据库
                        MailTaskManager.getDbExecutor().getDBMailInfoModel().insertOrReplaceTx(mailInfos, new MailDBAdapter());
                    }
                }
            } catch (Exception e) {
                Log.e("mail", "auto fetch error:" + e.getMessage());
            }

            // 每个文件夹间隔2秒
            sleep(2000);
        }
    }
}
