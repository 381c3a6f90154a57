/*
 * Ties the task module's four greenDAO tables together under schema version 5. It creates or drops
 * the task, tag, comment-list and log-list tables as a group and registers their DAO classes so
 * sessions can be opened on one SQLiteDatabase. OpenHelper builds every table when Android first
 * creates the database. DevOpenHelper handles a version change by dropping all four tables and
 * rebuilding them, which discards their rows. Each session gets clones of the configs registered
 * here.
 */
package com.xm258.workspace.task2.model.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster2 extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper; a database stored under a lower number triggers onUpgrade, which
     * under DevOpenHelper wipes all task data.
     */
    public static final int SCHEMA_VERSION = 5;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        DBTaskDao.createTable(db, ifNotExists);
        DBTaskTagDao.createTable(db, ifNotExists);
        DBTaskCommenListDao.createTable(db, ifNotExists);
        DBTaskLogListDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        DBTaskDao.dropTable(db, ifExists);
        DBTaskTagDao.dropTable(db, ifExists);
        DBTaskCommenListDao.dropTable(db, ifExists);
        DBTaskLogListDao.dropTable(db, ifExists);
    }
    
    /**
     * Leaves onUpgrade to subclasses, so each concrete helper decides what happens to existing
     * rows on a version change.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs on a database that has none of these tables yet;
            // a plain CREATE TABLE then fails loudly if one already exists.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS lets the drop succeed even when one of the four tables is missing.
            dropAllTables(db, true);
            // Rebuilds the tables at the current version right after the drop, so the database is
            // not left without them.
            onCreate(db);
        }
    }

    /**
     * Each registered DAO class gets a DaoConfig in daoConfigMap; DaoSession2 looks up all four,
     * so removing one here makes the session constructor fail.
     */
    public DaoMaster2(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass((Class) DBTaskDao.class);
        registerDaoClass(DBTaskTagDao.class);
        registerDaoClass((Class) DBTaskCommenListDao.class);
        registerDaoClass((Class) DBTaskLogListDao.class);
    }
    
    public DaoSession2 newSession() {
        // Session scope keeps one cached entity object per key for the life of the session.
        return new DaoSession2(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession2 newSession(IdentityScopeType type) {
        return new DaoSession2(db, type, daoConfigMap);
    }
    
}
