/*
 * Builds and manages the schema for four DAO classes. createAllTables and dropAllTables call each
 * DAO's static createTable or dropTable in turn. The constructor registers each DAO class with the
 * base class, so newSession can pass their configurations to a DaoSession. OpenHelper creates all
 * tables when Android first creates the database file. DevOpenHelper handles a version change by
 * dropping every table and recreating it, so all stored rows are lost.
 */
package com.xm258.user.model.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This is passed to SQLiteOpenHelper as the database version. Raising it makes Android call
     * onUpgrade on existing databases, which in DevOpenHelper deletes all data.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        DBUserInfoDao.createTable(db, ifNotExists);
        DBDepartmentDao.createTable(db, ifNotExists);
        DBUserDeptDao.createTable(db, ifNotExists);
        DBUserLeaderDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        DBUserInfoDao.dropTable(db, ifExists);
        DBDepartmentDao.dropTable(db, ifExists);
        DBUserDeptDao.dropTable(db, ifExists);
        DBUserLeaderDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Plain CREATE is used here because onCreate runs only for a newly created database,
            // where none of the tables exist yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so that a database missing some tables does not fail here. onCreate
            // then rebuilds them all empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DBUserInfoDao.class);
        registerDaoClass(DBDepartmentDao.class);
        registerDaoClass(DBUserDeptDao.class);
        registerDaoClass(DBUserLeaderDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Sessions made without an explicit type use the Session identity scope.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
