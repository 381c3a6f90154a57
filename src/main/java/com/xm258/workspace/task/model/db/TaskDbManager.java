package com.xm258.workspace.task.model.db;

import android.database.sqlite.SQLiteOpenHelper;

import com.xm258.application.ShaoziApplication;
import com.xm258.common.util.AvatarIcons;
import com.xm258.core.model.database.BasicDatabaseManager;
import com.xm258.workspace.task.model.db.dao.DaoMaster;
import com.xm258.workspace.task.model.db.dao.DaoSession;

/**
 * The task list database of the logged-in user (one file per company and user).
 */
public class TaskDbManager extends BasicDatabaseManager<DaoSession> {
    @Override
    protected String getDBFile() {
        return AvatarIcons.getFilePath("task", "db");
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
