package com.xm258.workspace.card.model.manager;

import android.database.sqlite.SQLiteOpenHelper;

import com.xm258.application.ShaoziApplication;
import com.xm258.common.util.AvatarIcons;
import com.xm258.core.model.database.BasicDatabaseManager;
import com.xm258.workspace.card.model.db.dao.DaoMaster;
import com.xm258.workspace.card.model.db.dao.DaoSession;

/**
 * The card module's database (chat messages, secretary notices, WeChat contact groups), one file
 * per user and company.
 */
public class CardDBManager extends BasicDatabaseManager<DaoSession> {

    private static CardDBManager instance;

    /**
     * The shared connection, opened on first use; clearInstance closes it.
     */
    public static synchronized CardDBManager getInstance() {
        if (instance == null) {
            instance = new CardDBManager();
            instance.initConnection();
        }
        return instance;
    }

    public static synchronized void clearInstance() {
        if (instance != null) {
            instance.close();
        }
        instance = null;
    }

    @Override
    protected String getDBFile() {
        return AvatarIcons.getFilePath("card_1", "db");
    }

    @Override
    protected SQLiteOpenHelper getSQLiteOpenHelper() {
        return new DaoMaster.DevOpenHelper(ShaoziApplication.getInstance(), getDBFile(), null);
    }

    @Override
    protected void connect() {
        helper = getSQLiteOpenHelper();
        db = helper.getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
    }
}
