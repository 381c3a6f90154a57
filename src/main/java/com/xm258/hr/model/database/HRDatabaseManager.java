/*
 * Opens the HR SQLite database through a greenDAO DevOpenHelper and exposes a DaoSession via the
 * BasicDatabaseManager base, whose helper, db and daoSession fields connect fills. getInstance
 * lazily creates one shared manager, which clearInstance closes and drops; newInstance builds an
 * independent one.
 */
package com.xm258.hr.model.database;

import android.database.sqlite.SQLiteOpenHelper;

import com.xm258.application.ShaoziApplication;
import com.xm258.common.util.AvatarIcons;
import com.xm258.core.model.database.BasicDatabaseManager;
import com.xm258.hr.model.database.dao.DaoMaster;
import com.xm258.hr.model.database.dao.DaoSession;

public class HRDatabaseManager extends BasicDatabaseManager<DaoSession> {
    private static HRDatabaseManager hrDatabaseManager;

    public static HRDatabaseManager getInstance() {
        if (hrDatabaseManager == null) hrDatabaseManager = new HRDatabaseManager();
        return hrDatabaseManager;
    }

    public static HRDatabaseManager newInstance() {
        return new HRDatabaseManager();
    }

    @Override
    protected String getDBFile() {
        return AvatarIcons.getFilePath("", "");
    }

    @Override
    protected SQLiteOpenHelper getSQLiteOpenHelper() {
        return new DaoMaster.DevOpenHelper(ShaoziApplication.getInstance(), getDBFile(), null);
    }

    @Override
    protected void connect() {
        // Order matters: DaoMaster needs an open writable database, and the session is built from
        // that master.
        helper = getSQLiteOpenHelper();
        db = helper.getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
    }

    public static void clearInstance() {
        if (hrDatabaseManager != null) {
            hrDatabaseManager.close();
        }
        hrDatabaseManager = null;
    }

    public boolean isClosed() {
        // Reports false while db is still null, so a manager that never connected does not count
        // as closed.
        return db != null && !db.isOpen();
    }
}
