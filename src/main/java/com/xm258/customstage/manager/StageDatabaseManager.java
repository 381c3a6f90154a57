/*
 * Supplies the greenDAO database behind the stage managers: it names the database file and, on
 * connect, opens a writable database and starts a DAO session on it.
 */
package com.xm258.customstage.manager;

import android.database.sqlite.SQLiteOpenHelper;

import com.xm258.application.ShaoziApplication;
import com.xm258.common.util.AvatarIcons;
import com.xm258.core.model.database.BasicDatabaseManager;
import com.xm258.customstage.model.db.dao.DaoMaster;
import com.xm258.customstage.model.db.dao.DaoSession;

/**
 * 自定义工作台Database
 */

public class StageDatabaseManager extends BasicDatabaseManager<DaoSession> {

    @Override
    protected String getDBFile() {
        return AvatarIcons.getFilePath("stage_1", "db");
    }

    @Override
    protected SQLiteOpenHelper getSQLiteOpenHelper() {
        // DevOpenHelper drops and recreates all tables when the schema version rises.
        return new DaoMaster.DevOpenHelper(ShaoziApplication.getInstance(), getDBFile(), null);
    }

    @Override
    protected void connect() {
        // helper, db and daoSession are inherited fields; the session is usable only while db
        // stays open.
        helper = getSQLiteOpenHelper();
        db = helper.getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
    }



}
