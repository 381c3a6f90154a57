/*
 * Holds the database schema at version 1 and the full set of DAO classes. createAllTables and
 * dropAllTables call each DAO's static createTable or dropTable in turn. The constructor registers
 * each DAO class, building the config map that newSession hands, together with the database, to
 * each new DaoSession. OpenHelper creates every table when Android first creates the database.
 * DevOpenHelper reacts to a version change by dropping every table and creating them again, which
 * discards all stored rows.
 */
package com.xm258.crm2.sale.model.db.dao;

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
     * Passed to SQLiteOpenHelper and to the base master. Opening a database stored at a lower
     * version makes Android call onUpgrade, so this number must go up whenever a table's layout
     * changes.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Each call issues one CREATE TABLE. With ifNotExists false, execSQL fails if a table
        // already exists. A DAO listed here also needs a dropTable call below and a
        // registerDaoClass call in the constructor.
        DBCustomerDao.createTable(db, ifNotExists);
        DBCustomerGroupDao.createTable(db, ifNotExists);
        DBContactDao.createTable(db, ifNotExists);
        DBFilterDao.createTable(db, ifNotExists);
        DBCommonFilterDao.createTable(db, ifNotExists);
        DBActiveDao.createTable(db, ifNotExists);
        DBExecutionDao.createTable(db, ifNotExists);
        DBExecutionCommentDao.createTable(db, ifNotExists);
        DBExecutionPraiseDao.createTable(db, ifNotExists);
        DBRuleRecycleReasonDao.createTable(db, ifNotExists);
        DBCooperatorDao.createTable(db, ifNotExists);
        DBRuleOpenSeaDao.createTable(db, ifNotExists);
        DBCustomerInfoPermissionDao.createTable(db, ifNotExists);
        DBActiveCommentDao.createTable(db, ifNotExists);
        DBActivePraiseDao.createTable(db, ifNotExists);
        DBRuleRecycleDao.createTable(db, ifNotExists);
        DBRuleOpenSeaBackDao.createTable(db, ifNotExists);
        DBRuleWhiteListDao.createTable(db, ifNotExists);
        DBOrderDao.createTable(db, ifNotExists);
        DBSaleProcessDao.createTable(db, ifNotExists);
        DBStageDao.createTable(db, ifNotExists);
        DBBizChanceDao.createTable(db, ifNotExists);
        DBStageRelationDao.createTable(db, ifNotExists);
        DBBizChanceCooperatorDao.createTable(db, ifNotExists);
        DBBizChanceActiveDao.createTable(db, ifNotExists);
        DBBizChanceExecutionDao.createTable(db, ifNotExists);
        DBBizChanceContactDao.createTable(db, ifNotExists);
        DBSCustomerDao.createTable(db, ifNotExists);
        DBSCustomerGroupDao.createTable(db, ifNotExists);
        DBSContactDao.createTable(db, ifNotExists);
        DBSFilterDao.createTable(db, ifNotExists);
        DBSCommonFilterDao.createTable(db, ifNotExists);

        DBSActiveDao.createTable(db, ifNotExists);
        DBSActiveCommentDao.createTable(db, ifNotExists);
        DBSActivePraiseDao.createTable(db, ifNotExists);
        DBSExecutionDao.createTable(db, ifNotExists);
        DBSExecutionCommentDao.createTable(db, ifNotExists);
        DBSExecutionPraiseDao.createTable(db, ifNotExists);
        DBSRuleRecycleDao.createTable(db, ifNotExists);
        DBSRuleRecycleReasonDao.createTable(db, ifNotExists);
        DBSRuleOpenSeaBackDao.createTable(db, ifNotExists);
        DBSRuleWhiteListDao.createTable(db, ifNotExists);
        DBSRuleOpenSeaDao.createTable(db, ifNotExists);
        DBSOrderDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // Matches the createAllTables list one for one. With ifExists true, it also runs on a
        // database that is missing some tables.
        DBCustomerDao.dropTable(db, ifExists);
        DBCustomerGroupDao.dropTable(db, ifExists);
        DBContactDao.dropTable(db, ifExists);
        DBFilterDao.dropTable(db, ifExists);
        DBCommonFilterDao.dropTable(db, ifExists);
        DBActiveDao.dropTable(db, ifExists);
        DBExecutionDao.dropTable(db, ifExists);
        DBExecutionCommentDao.dropTable(db, ifExists);
        DBExecutionPraiseDao.dropTable(db, ifExists);
        DBRuleRecycleReasonDao.dropTable(db, ifExists);
        DBCooperatorDao.dropTable(db, ifExists);
        DBRuleOpenSeaDao.dropTable(db, ifExists);
        DBCustomerInfoPermissionDao.dropTable(db, ifExists);
        DBActiveCommentDao.dropTable(db, ifExists);
        DBActivePraiseDao.dropTable(db, ifExists);
        DBRuleRecycleDao.dropTable(db, ifExists);
        DBRuleOpenSeaBackDao.dropTable(db, ifExists);
        DBRuleWhiteListDao.dropTable(db, ifExists);
        DBOrderDao.dropTable(db, ifExists);
        DBSaleProcessDao.dropTable(db, ifExists);
        DBStageDao.dropTable(db, ifExists);
        DBBizChanceDao.dropTable(db, ifExists);
        DBStageRelationDao.dropTable(db, ifExists);
        DBBizChanceCooperatorDao.dropTable(db, ifExists);
        DBBizChanceActiveDao.dropTable(db, ifExists);
        DBBizChanceExecutionDao.dropTable(db, ifExists);
        DBBizChanceContactDao.dropTable(db, ifExists);
        DBSCustomerDao.dropTable(db, ifExists);
        DBSCustomerGroupDao.dropTable(db, ifExists);
        DBSContactDao.dropTable(db, ifExists);
        DBSFilterDao.dropTable(db, ifExists);
        DBSCommonFilterDao.dropTable(db, ifExists);

        DBSActiveDao.dropTable(db, ifExists);
        DBSActiveCommentDao.dropTable(db, ifExists);
        DBSActivePraiseDao.dropTable(db, ifExists);
        DBSExecutionDao.dropTable(db, ifExists);
        DBSExecutionCommentDao.dropTable(db, ifExists);
        DBSExecutionPraiseDao.dropTable(db, ifExists);
        DBSRuleRecycleDao.dropTable(db, ifExists);
        DBSRuleRecycleReasonDao.dropTable(db, ifExists);
        DBSRuleOpenSeaBackDao.dropTable(db, ifExists);
        DBSRuleWhiteListDao.dropTable(db, ifExists);
        DBSRuleOpenSeaDao.dropTable(db, ifExists);
        DBSOrderDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // The base constructor keeps db and the version. Each registerDaoClass call then adds a
        // DaoConfig for that DAO to daoConfigMap, which every session reads.
        super(db, SCHEMA_VERSION);
        registerDaoClass(DBCustomerDao.class);
        registerDaoClass(DBCustomerGroupDao.class);
        registerDaoClass(DBContactDao.class);
        registerDaoClass(DBFilterDao.class);
        registerDaoClass(DBCommonFilterDao.class);
        registerDaoClass(DBActiveDao.class);
        registerDaoClass(DBExecutionDao.class);
        registerDaoClass(DBExecutionCommentDao.class);
        registerDaoClass(DBExecutionPraiseDao.class);
        registerDaoClass(DBRuleRecycleReasonDao.class);
        registerDaoClass(DBCooperatorDao.class);
        registerDaoClass(DBRuleOpenSeaDao.class);
        registerDaoClass(DBCustomerInfoPermissionDao.class);
        registerDaoClass(DBActiveCommentDao.class);
        registerDaoClass(DBActivePraiseDao.class);
        registerDaoClass(DBRuleRecycleDao.class);
        registerDaoClass(DBRuleOpenSeaBackDao.class);
        registerDaoClass(DBRuleWhiteListDao.class);
        registerDaoClass(DBOrderDao.class);
        registerDaoClass(DBSaleProcessDao.class);
        registerDaoClass(DBStageDao.class);
        registerDaoClass(DBBizChanceDao.class);
        registerDaoClass(DBStageRelationDao.class);
        registerDaoClass(DBBizChanceCooperatorDao.class);
        registerDaoClass(DBBizChanceActiveDao.class);
        registerDaoClass(DBBizChanceExecutionDao.class);
        registerDaoClass(DBBizChanceContactDao.class);
        registerDaoClass(DBSCustomerDao.class);
        registerDaoClass(DBSCustomerGroupDao.class);
        registerDaoClass(DBSContactDao.class);
        registerDaoClass(DBSFilterDao.class);
        registerDaoClass(DBSCommonFilterDao.class);

        registerDaoClass(DBSActiveDao.class);
        registerDaoClass(DBSActiveCommentDao.class);
        registerDaoClass(DBSActivePraiseDao.class);
        registerDaoClass(DBSExecutionDao.class);
        registerDaoClass(DBSExecutionCommentDao.class);
        registerDaoClass(DBSExecutionPraiseDao.class);
        registerDaoClass(DBSRuleRecycleDao.class);
        registerDaoClass(DBSRuleRecycleReasonDao.class);
        registerDaoClass(DBSRuleOpenSeaBackDao.class);
        registerDaoClass(DBSRuleWhiteListDao.class);
        registerDaoClass(DBSRuleOpenSeaDao.class);
        registerDaoClass(DBSOrderDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Uses the Session identity scope, so within one session a row loaded twice returns the
        // same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // The caller chooses the scope, for example None to load fresh objects every time.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Abstract because onUpgrade is left to subclasses. SQLiteOpenHelper calls onCreate when the
     * database has no version yet, and onUpgrade when its stored version is below SCHEMA_VERSION.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only on a database that has no tables
            // yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every row in every table is lost here, and only an empty schema at the new version
            // remains.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so a missing table does not stop the drop. onCreate's plain CREATE
            // TABLE then succeeds because every table has just been removed.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
