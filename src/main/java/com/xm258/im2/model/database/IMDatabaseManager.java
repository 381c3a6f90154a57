package com.xm258.im2.model.database;

import android.database.sqlite.SQLiteOpenHelper;

import com.xm258.application.ShaoziApplication;
import com.xm258.common.util.AvatarIcons;
import com.xm258.core.model.database.BasicDatabaseManager;
import com.xm258.im2.model.database.chat.dao.DaoMaster;
import com.xm258.im2.model.database.chat.dao.DaoSession;
import com.xm258.im2.model.database.chat.dao.DBAudioContentDao;
import com.xm258.im2.model.database.chat.dao.DBDepInContentDao;
import com.xm258.im2.model.database.chat.dao.DBDepOutContentDao;
import com.xm258.im2.model.database.chat.dao.DBEnpInContentDao;
import com.xm258.im2.model.database.chat.dao.DBFileContentDao;
import com.xm258.im2.model.database.chat.dao.DBGpChangerContentDao;
import com.xm258.im2.model.database.chat.dao.DBGpCreatedContentDao;
import com.xm258.im2.model.database.chat.dao.DBGpDismissContentDao;
import com.xm258.im2.model.database.chat.dao.DBGpOperContentDao;
import com.xm258.im2.model.database.chat.dao.DBGpQuitContentDao;
import com.xm258.im2.model.database.chat.dao.DBGpSetNameContentDao;
import com.xm258.im2.model.database.chat.dao.DBImageContentDao;
import com.xm258.im2.model.database.chat.dao.DBMessageDao;
import com.xm258.im2.model.database.chat.dao.DBNoticeContentDao;
import com.xm258.im2.model.database.chat.dao.DBSessionDao;
import com.xm258.im2.model.database.chat.dao.DBTextContentDao;
import com.xm258.im2.model.database.chat.dao.DBTextImageContentDao;
import com.xm258.im2.model.database.chat.dao.DBTopicContentDao;
import com.xm258.im2.model.database.chat.dao.DBVoteContentDao;

/**
 * The chat database of the logged-in user: messages, their contents, conversations, receipts, expressions.
 */
public class IMDatabaseManager extends BasicDatabaseManager<DaoSession> {

    @Override
    protected String getDBFile() {
        return AvatarIcons.getFilePath("chat", "db");
    }

    @Override
    protected SQLiteOpenHelper getSQLiteOpenHelper() {
        return new DaoMaster.DevOpenHelper(ShaoziApplication.getInstance(), getDBFile(), null);
    }

    /**
     * True once the database was closed (logout) or before it was opened.
     */
    public boolean isClosed() {
        return db == null || !db.isOpen();
    }

    @Override
    protected void connect() {
        helper = getSQLiteOpenHelper();
        db = helper.getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
    }

    public DBAudioContentDao getAudioContentDao() {
        return getDaoSession().getDBAudioContentDao();
    }

    public DBDepInContentDao getDBDepInContentDao() {
        return getDaoSession().getDBDepInContentDao();
    }

    public DBDepOutContentDao getDepOutContentDao() {
        return getDaoSession().getDBDepOutContentDao();
    }

    public DBEnpInContentDao getEnpInContentDao() {
        return getDaoSession().getDBEnpInContentDao();
    }

    public DBFileContentDao getFileContentDao() {
        return getDaoSession().getDBFileContentDao();
    }

    public DBGpChangerContentDao getGpChangerContentDao() {
        return getDaoSession().getDBGpChangerContentDao();
    }

    public DBGpCreatedContentDao getGpCreatedDao() {
        return getDaoSession().getDBGpCreatedContentDao();
    }

    public DBGpDismissContentDao getGpDismissContentDao() {
        return getDaoSession().getDBGpDismissContentDao();
    }

    public DBGpOperContentDao getGpOperContentDao() {
        return getDaoSession().getDBGpOperContentDao();
    }

    public DBGpQuitContentDao getGpQuitContentDao() {
        return getDaoSession().getDBGpQuitContentDao();
    }

    public DBGpSetNameContentDao getGpSetNameContentDao() {
        return getDaoSession().getDBGpSetNameContentDao();
    }

    public DBImageContentDao getImageContentDao() {
        return getDaoSession().getDBImageContentDao();
    }

    public DBMessageDao getMessageDao() {
        return getDaoSession().getDBMessageDao();
    }

    public DBNoticeContentDao getNoticeContentDao() {
        return getDaoSession().getDBNoticeContentDao();
    }

    public DBSessionDao getSessionDao() {
        return getDaoSession().getDBSessionDao();
    }

    public DBTextContentDao getTextContentDao() {
        return getDaoSession().getDBTextContentDao();
    }

    public DBTextImageContentDao getTextImageContentDao() {
        return getDaoSession().getDBTextImageContentDao();
    }

    public DBTopicContentDao getTopicContentDao() {
        return getDaoSession().getDBTopicContentDao();
    }

    public DBVoteContentDao getVoteContentDao() {
        return getDaoSession().getDBVoteContentDao();
    }
}
