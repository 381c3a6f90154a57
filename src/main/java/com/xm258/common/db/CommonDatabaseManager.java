package com.xm258.common.db;

import android.database.sqlite.SQLiteOpenHelper;

import com.xm258.application.ShaoziApplication;
import com.xm258.common.db.dao.DaoMaster;
import com.xm258.common.db.dao.DaoSession;
import com.xm258.common.util.AvatarIcons;
import com.xm258.core.model.database.BasicDatabaseManager;

/**
 * The database of the shared data of the logged-in account: forms, their fields and icons, and
 * the industry list.
 */
public class CommonDatabaseManager extends BasicDatabaseManager<DaoSession> {

    @Override
    protected String getDBFile() {
        return AvatarIcons.getFilePath("common", "db");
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
