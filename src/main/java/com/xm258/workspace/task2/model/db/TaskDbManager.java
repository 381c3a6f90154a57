/*
 * Tells BasicDatabaseManager where the task module's SQLite file is and which helper opens it.
 * connect opens that file writable and builds a DaoSession2 on it.
 */
package com.xm258.workspace.task2.model.db;

import android.database.sqlite.SQLiteOpenHelper;

import com.xm258.application.ShaoziApplication;
import com.xm258.common.util.AvatarIcons;
import com.xm258.core.model.database.BasicDatabaseManager;
import com.xm258.workspace.task2.model.db.dao.DaoMaster2;
import com.xm258.workspace.task2.model.db.dao.DaoSession2;

public class TaskDbManager extends BasicDatabaseManager<DaoSession2> {
    @Override
    protected String getDBFile() {
        return AvatarIcons.getFilePath("task2", "db");
    }

    @Override
    protected SQLiteOpenHelper getSQLiteOpenHelper() {
        return new DaoMaster2.DevOpenHelper(ShaoziApplication.getInstance(), getDBFile(), null);
    }

    @Override
    protected void connect () {
        // The helper must exist before its database is requested. The session is then built on
        // that same db, so the three inherited fields describe one connection.
        helper = getSQLiteOpenHelper();
        db = helper.getWritableDatabase();
        daoSession = new DaoMaster2(db).newSession();
    }
}
