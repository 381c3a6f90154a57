/*
 * Binds the DBGroup schema to a SQLite database for greenDAO. It holds the schema version, creates
 * or drops the single table, and registers DBGroupDao so that every new DaoSession receives a
 * config for it. The open helpers create the table when the database is first created.
 * DevOpenHelper rebuilds the table when an older stored version is upgraded.
 */
package com.xm258.im2.model.database.group.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * SQLiteOpenHelper receives this value, and raising it triggers onUpgrade on devices that hold
     * an older database.
     */
    public static final int SCHEMA_VERSION = 44;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        DBGroupDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        DBGroupDao.dropTable(db, ifExists);
    }

    /**
     * This class is abstract because it leaves onUpgrade to its subclasses.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // All stored group rows are lost on upgrade. ifExists true tolerates a missing table
            // before onCreate recreates it.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Registration builds the DaoConfig that newSession later hands to each DaoSession.
        registerDaoClass(DBGroupDao.class);
    }


    @Override
    public DaoSession newSession() {
        // The default identity scope is per session, so within one session, repeated loads of the
        // same key give back the cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
