/*
 * Sets up the greenDAO database for the DBCardMessage, DBWCGroup and DBSecretaryCardMessage
 * tables. Static helpers create or drop all three tables, and the open helpers run them when
 * Android creates or upgrades the database file. The DaoMaster instance registers the three DAO
 * classes so each newSession call can build a DaoSession from the shared config map. A caller
 * opens a SQLiteDatabase through one of the helpers, wraps it in a DaoMaster, then asks it for
 * sessions.
 */
package com.xm258.workspace.card.model.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both SQLiteOpenHelper and AbstractDaoMaster; when a stored database has a lower
     * version than this, Android calls onUpgrade, for example from version 1 to 2.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        DBCardMessageDao.createTable(db, ifNotExists);
        DBWCGroupDao.createTable(db, ifNotExists);
        DBSecretaryCardMessageDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        DBCardMessageDao.dropTable(db, ifExists);
        DBWCGroupDao.dropTable(db, ifExists);
        DBSecretaryCardMessageDao.dropTable(db, ifExists);
    }
    
    /**
     * Leaves onUpgrade abstract, so each concrete helper must decide how to move from an older
     * schema; only table creation in onCreate is shared.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only on a freshly created database file,
            // where none of the three tables exist yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with ifExists true so a table missing from the old schema does not make the
            // upgrade fail, then rebuilds every table through onCreate; all stored rows are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Each DAO class registered here gets an entry in daoConfigMap, and DaoSession looks its DAOs
     * up in that map, so a new entity has to be added in both places.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DBCardMessageDao.class);
        registerDaoClass(DBWCGroupDao.class);
        registerDaoClass(DBSecretaryCardMessageDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Defaults to a session-wide identity scope, so loading the same row twice within one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
