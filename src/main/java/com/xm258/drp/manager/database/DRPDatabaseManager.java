package com.xm258.drp.manager.database;

import android.database.sqlite.SQLiteOpenHelper;

import com.xm258.application.ShaoziApplication;
import com.xm258.common.util.AvatarIcons;
import com.xm258.core.model.database.BasicDatabaseManager;
import com.xm258.drp.model.db.dao.DaoMaster;
import com.xm258.drp.model.db.dao.DaoSession;

public class DRPDatabaseManager extends BasicDatabaseManager<DaoSession> {

    @Override
    protected String getDBFile() {
        return AvatarIcons.getFilePath("", "");
    }

    @Override
    protected SQLiteOpenHelper getSQLiteOpenHelper() {
        return new DaoMaster.DevOpenHelper(ShaoziApplication.getInstance(), getDBFile(), null) {
            @Override
            public void onDowngrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                // Another module's helper may have made the shared file (see connect) at a higher version.
            }
        };
    }

    @Override
    protected void connect() {
        helper = getSQLiteOpenHelper();
        db = helper.getWritableDatabase();
        // The file may have been created by another module's helper (the name of this one's file
        // carries no module), which makes none of these tables.
        DaoMaster.createAllTables(db, true);
        daoSession = new DaoMaster(db).newSession();
    }

}
