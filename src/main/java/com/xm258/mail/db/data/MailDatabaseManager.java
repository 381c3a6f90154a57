package com.xm258.mail.db.data;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.xm258.application.ShaoziApplication;
import com.xm258.mail.db.data.dao.DaoMaster;
import com.xm258.mail.db.data.dao.DaoSession;
import com.xm258.mail.db.data.model.DBMailAttachmentModel;
import com.xm258.mail.db.data.model.DBMailFolderModel;
import com.xm258.mail.db.data.model.DBMailInfoModel;
import com.xm258.mail.db.data.model.DBMailSearchModel;
import com.xm258.mail.db.data.model.MailSessionModel;
import com.xm258.mail2.MailManager;
import com.xm258.mail2.model.bean.DBAccount;
import com.xm258.utils.CommonUtils;

import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 邮件数据库: folders, mail headers and bodies, attachments, saved searches and colleagues' mail
 * addresses of the logged-in mail account. One file per app user and mail account, like the index
 * database (MailIndexDataBaseManager).
 */
public class MailDatabaseManager {

    private static MailDatabaseManager instance;

    /** Writes queued with submit run one at a time, in order, on this thread. */
    private static ExecutorService single = Executors.newSingleThreadExecutor();

    private DaoMaster.DevOpenHelper helper;
    private DaoSession daoSession;

    public static synchronized MailDatabaseManager getInstance() {
        if (instance == null) {
            instance = new MailDatabaseManager();
        }
        return instance;
    }

    public void submit(Runnable r) {
        single.submit(r);
    }

    public DaoSession getReadableDatabase() {
        return getDaoSession();
    }

    public DaoSession getWritableDatabase() {
        return getDaoSession();
    }

    /**
     * The session is kept while the file name matches the current user and mail account; a switch
     * of account closes it and opens the other file. No identity scope: every read gives fresh
     * beans, which callers change and write back.
     */
    private synchronized DaoSession getDaoSession() {
        String dbName = getDBFile();
        if (helper == null || daoSession == null || !dbName.equals(helper.getDatabaseName())) {
            if (helper != null) {
                try {
                    helper.close();
                } catch (Exception e) {
                    Log.e("mail", "close mail database: " + e.getMessage());
                }
            }
            helper = new DaoMaster.DevOpenHelper(ShaoziApplication.getInstance(), dbName, null);
            SQLiteDatabase db = helper.getWritableDatabase();
            daoSession = new DaoMaster(db).newSession(IdentityScopeType.None);
        }
        return daoSession;
    }

    /**
     * "<userId>_<username>_mail.db", with "email" when no mail account is logged in.
     */
    protected static String getDBFile() {
        DBAccount loginAccount = MailManager.getInstance().getMailDataManager().getLoginAccount();
        String account = "email";
        if (loginAccount != null) {
            account = loginAccount.getUsername();
        }
        return CommonUtils.getCurrentUserId() + "_" + account + "_mail.db";
    }

    public DBMailFolderModel getDBMailFolderModel() {
        return DBMailFolderModel.getInstance();
    }

    public DBMailInfoModel getDBMailInfoModel() {
        return DBMailInfoModel.getInstance();
    }

    public DBMailAttachmentModel getDBMailAttachmentModel() {
        return DBMailAttachmentModel.getInstance();
    }

    public DBMailSearchModel getDBMailSearchModel() {
        return DBMailSearchModel.getInstance();
    }

    public MailSessionModel getMailSessionModel() {
        return MailSessionModel.getInstance();
    }
}
