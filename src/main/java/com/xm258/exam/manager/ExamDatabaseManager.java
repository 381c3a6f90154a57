/*
 * Exam database connection: data is kept in the file given by AvatarIcons.getFilePath("exam",
 * "db") and opened with greenDAO's generated DevOpenHelper.
 */
package com.xm258.exam.manager;

import android.database.sqlite.SQLiteOpenHelper;

import com.xm258.application.ShaoziApplication;
import com.xm258.common.util.AvatarIcons;
import com.xm258.core.model.database.BasicDatabaseManager;
import com.xm258.exam.model.db.dao.DaoMaster;
import com.xm258.exam.model.db.dao.DaoSession;

public class ExamDatabaseManager extends BasicDatabaseManager<DaoSession> {
	@Override
    protected String getDBFile() {
        return AvatarIcons.getFilePath("exam", "db");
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
