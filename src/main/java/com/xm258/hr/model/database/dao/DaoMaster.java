/*
 * Sets up the HR greenDAO schema by registering the two DAO classes, creating or dropping both
 * tables together, and opening sessions over an already open database. OpenHelper creates the
 * tables when Android first creates the database file. DevOpenHelper rebuilds them from scratch
 * when the stored version is lower than SCHEMA_VERSION.
 */
package com.xm258.hr.model.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper as the database version. Raising it makes DevOpenHelper drop and
     * recreate every table, which loses the stored rows.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        DBPositionDao.createTable(db, ifNotExists);
        DBRosterEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        DBPositionDao.dropTable(db, ifExists);
        DBRosterEntityDao.dropTable(db, ifExists);
    }
    
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each registered class gets a DaoConfig in daoConfigMap, which DaoSession looks up by
        // class. A DAO not registered here has no config there.
        registerDaoClass(DBPositionDao.class);
        registerDaoClass(DBRosterEntityDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The default session caches entities per session, so repeated loads of one key in this
        // session return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(SQLiteDatabase, boolean)} in {@link #onCreate(SQLiteDatabase)}.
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
    
    /** Drops all tables on upgrade and creates them again. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + "" + newVersion + " by dropping all tables");
            // Dropping with ifExists true tolerates a missing table; onCreate then rebuilds an
            // empty schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
