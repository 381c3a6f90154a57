package com.xm258.im2.model.database;

import android.database.sqlite.SQLiteOpenHelper;

import com.xm258.application.ShaoziApplication;
import com.xm258.common.util.AvatarIcons;
import com.xm258.core.model.database.BasicDatabaseManager;
import com.xm258.im2.model.database.group.dao.DaoMaster;
import com.xm258.im2.model.database.group.dao.DaoSession;

/**
 * The group database of the logged-in user.
 */
public class GroupDatabaseManager extends BasicDatabaseManager<DaoSession> {

    @Override
    protected String getDBFile() {
        return AvatarIcons.getFilePath("group", "db");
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
