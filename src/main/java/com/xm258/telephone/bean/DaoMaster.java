/*
 * Entry point of the phone database schema: it holds the schema version, creates or drops the
 * single DBPHONE table and hands out DaoSession objects over one SQLiteDatabase. The OpenHelper
 * subclasses build the table on first open, and the development helper rebuilds it on any version
 * change.
 */
package com.xm258.telephone.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed to SQLiteOpenHelper, so raising this number makes an existing database go through
     * onUpgrade on its next open.
     */
    public static final int SCHEMA_VERSION = 3;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        DBPhoneDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        DBPhoneDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String dbPath, SQLiteDatabase.CursorFactory factory) {
            super(context, dbPath, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is passed because onCreate only runs on a database with no tables yet.
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String dbPath, SQLiteDatabase.CursorFactory factory) {
            super(context, dbPath, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every stored phone row is lost here; for example, opening a version 2 file with this
            // version 3 drops DBPHONE and recreates it empty.
            dropAllTables(db, true);
            onCreate(db);
        }

    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Registering fills daoConfigMap, which each DaoSession reads to build its DBPhoneDao.
        registerDaoClass(DBPhoneDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The no-argument form uses a Session identity scope, so within one session the same key
        // gives back the same cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
