/*
 * Opens one working session over the task database, owning one DAO per task table, all on the same
 * SQLiteDatabase. The constructor clones each DaoConfig prepared by DaoMaster2 and gives the clone
 * an identity scope of the requested type. It then builds the DAO on that clone and registers the
 * DAO under its entity class so the session's generic entity operations can find it. The getters
 * return those same DAO instances for the session's whole lifetime.
 */
package com.xm258.workspace.task2.model.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.xm258.workspace.task2.model.db.bean.DBTask;
import com.xm258.workspace.task2.model.db.bean.DBTaskCommenList;
import com.xm258.workspace.task2.model.db.bean.DBTaskLogList;
import com.xm258.workspace.task2.model.db.bean.DBTaskTag;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession2 extends AbstractDaoSession {

    private final DaoConfig dbTaskConfig;
    private final DaoConfig dbTaskTagConfig;
    private final DaoConfig dbTaskCommenListConfig;
    private final DaoConfig dbTaskLogListConfig;

    private final DBTaskDao dbTaskDao;
    private final DBTaskTagDao dbTaskTagDao;
    private final DBTaskCommenListDao dbTaskCommenListDao;
    private final DBTaskLogListDao dbTaskLogListDao;

    public DaoSession2(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope per session, so separate sessions do not share cached
        // entities through the master's config; the map must contain every DAO class used here, or
        // get returns null and clone throws.
        dbTaskConfig = daoConfigMap.get(DBTaskDao.class).clone();
        dbTaskConfig.initIdentityScope(type);

        dbTaskTagConfig = daoConfigMap.get(DBTaskTagDao.class).clone();
        dbTaskTagConfig.initIdentityScope(type);

        dbTaskCommenListConfig = daoConfigMap.get(DBTaskCommenListDao.class).clone();
        dbTaskCommenListConfig.initIdentityScope(type);

        dbTaskLogListConfig = daoConfigMap.get(DBTaskLogListDao.class).clone();
        dbTaskLogListConfig.initIdentityScope(type);
        
        // DAOs are built only after every config has its identity scope, since each DAO is
        // constructed on its config.
        dbTaskDao = new DBTaskDao(dbTaskConfig, this);
        dbTaskTagDao = new DBTaskTagDao(dbTaskTagConfig, this);
        dbTaskCommenListDao = new DBTaskCommenListDao(dbTaskCommenListConfig, this);
        dbTaskLogListDao = new DBTaskLogListDao(dbTaskLogListConfig, this);

        // Maps each entity class to its DAO, so session-level calls given a DBTask, DBTaskTag,
        // DBTaskCommenList or DBTaskLogList reach the right table.
        registerDao(DBTask.class, dbTaskDao);
        registerDao(DBTaskTag.class, dbTaskTagDao);
        registerDao(DBTaskCommenList.class, dbTaskCommenListDao);
        registerDao(DBTaskLogList.class, dbTaskLogListDao);
    }
    
    public DBTaskDao getDBTaskDao() {
        return dbTaskDao;
    }

    public DBTaskTagDao getDBTaskTagDao() {
        return dbTaskTagDao;
    }

    public DBTaskCommenListDao getDBTaskCommenListDao() {
        return dbTaskCommenListDao;
    }

    public DBTaskLogListDao getDBTaskLogListDao() {
        return dbTaskLogListDao;
    }

}
