package com.xm258.mail.manager;

import android.util.Log;

import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.db.data.dao.DaoSession;
import com.xm258.mail.db.data.model.DBMailAttachmentModel;
import com.xm258.mail.db.data.model.DBMailInfoModel;
import com.xm258.mail.listener.MailDBAdapter;
import com.xm258.mail2.kernel.callback.MailSyncCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Where the mail part runs its work: the background executor for server round trips and list
 * loads, the mail database (and its write queue), and the periodic tasks that the resident
 * service starts.
 */
public class MailTaskManager {

    private static final String TAG = "mail";

    private static MailTaskManager instance;

    /** Server round trips and loads; some tasks (the auto fetch) run for as long as the process. */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private static boolean tasksStarted = false;

    public static synchronized MailTaskManager getInstance() {
        if (instance == null) {
            instance = new MailTaskManager();
        }
        return instance;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static MailDatabaseManager getDatabaseManager() {
        return MailDatabaseManager.getInstance();
    }

    public static MailDatabaseManager getDataManager() {
        return MailDatabaseManager.getInstance();
    }

    public static MailDatabaseManager getDbExecutor() {
        return MailDatabaseManager.getInstance();
    }

    public static MailActionManager getActionManager() {
        return MailActionManager.getInstance();
    }

    /**
     * Starts the periodic work of a logged-in account once per process: the sync of queued flag
     * changes and new mail, the inbox check, the send queue and the fetch of unfetched headers.
     */
    public static synchronized void startTasks() {
        if (tasksStarted || !MailAccountManager.getInstance().isLogin()) {
            return;
        }
        tasksStarted = true;
        MailSyncManager2.getInstance().scheduleMainSync();
        MailSyncManager2.getInstance().scheduleInboxSync();
        MailSyncManager2.getInstance().scheduleSendQueueSync();
        MailAutoFetchManager.getInstance().startAutoFetch();
    }

    public static void trace(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    /** Mail is usable: an account is logged in. */
    public boolean isEnabled() {
        return MailAccountManager.getInstance().isLogin();
    }

    public DaoSession getReadableDatabase() {
        return MailDatabaseManager.getInstance().getReadableDatabase();
    }

    public DaoSession getWritableDatabase() {
        return MailDatabaseManager.getInstance().getWritableDatabase();
    }

    public void submit(Runnable runnable) {
        MailDatabaseManager.getInstance().submit(runnable);
    }

    public DBMailInfoModel getDBMailInfoModel() {
        return MailDatabaseManager.getInstance().getDBMailInfoModel();
    }

    public DBMailAttachmentModel getDBMailAttachmentModel() {
        return MailDatabaseManager.getInstance().getDBMailAttachmentModel();
    }

    /**
     * Fetches the mails of the folder that are new on the server, stores them, and gives them to
     * the callback (onHeader with offset 0); onFail when the server can't be read.
     */
    public void syncFolder(final DBMailFolder folder, final MailSyncCallback callback) {
        execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<DBMailInfo> mails = folder == null ? new ArrayList<DBMailInfo>()
                            : MailManager.getInstance().fetchNewMails(folder);
                    final String folderId = folder == null ? "" : folder.getId();
                    if (mails.isEmpty()) {
                        callback.onHeader(folderId, 0, mails);
                        return;
                    }
                    getDBMailInfoModel().insertOrReplaceTx(mails, new MailDBAdapter() {
                        @Override
                        public void onSuccess(Object info) {
                            callback.onHeader(folderId, 0, mails);
                        }
                    });
                } catch (Exception e) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }
}
