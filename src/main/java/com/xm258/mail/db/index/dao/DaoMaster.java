/*
 * Entry point for the index schema at version 2: it registers the single DAO class and builds
 * sessions on a given database. OpenHelper creates the table when a new file is opened;
 * DevOpenHelper handles any version change by dropping and recreating it, so all stored index rows
 * are lost on upgrade.
 */
package com.xm258.mail.db.index.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAO classes.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes existing files go through onUpgrade, which deletes all rows.
     */
    public static final int SCHEMA_VERSION = 2;


    /** Creates underlying database table using DAOs.
     * @param db 数据库
     * */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        DBMailIndexDao.createTable(db, ifNotExists);

    }
    
    /** Drops underlying database table using DAOs.
     * @param db 数据库
     * */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        DBMailIndexDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is used because a new file has no table yet.
            createAllTables(db, false);
        }
    }
    
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }    

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with IF EXISTS and then calling onCreate rebuilds an empty table of the
            // current layout.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Registering builds the DaoConfig that each new session reads from daoConfigMap.
        registerDaoClass(DBMailIndexDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // With the Session scope, a key loaded twice in the same session returns the same cached
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
