/*
 * Opens the collect module's greenDAO database at the path AvatarIcons gives for "collect" and
 * "db". It supplies BasicDatabaseManager with the helper, the writable database and the
 * DaoSession. connect builds them in that order, because the session is made from the database the
 * helper opens.
 */
package com.xm258.collect.database;

import android.database.sqlite.SQLiteOpenHelper;

import com.xm258.application.ShaoziApplication;
import com.xm258.collect.model.db.dao.DaoMaster;
import com.xm258.collect.model.db.dao.DaoSession;
import com.xm258.common.util.AvatarIcons;
import com.xm258.core.model.database.BasicDatabaseManager;

public class CollectDatabaseManager extends BasicDatabaseManager<DaoSession> {
    @Override
    protected String getDBFile() {
        return AvatarIcons.getFilePath("collect", "db");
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
