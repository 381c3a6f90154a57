/*
 * Holds one instance of each of four DAOs for a single session, built from the configurations that
 * DaoMaster registered. Each configuration is cloned and given its own identity scope of the
 * requested type, so each session keeps its own entity cache. The DAOs are also registered by
 * entity class with the base session. clear empties all four identity scopes.
 */
package com.xm258.user.model.database.dao;

import android.database.sqlite.SQLiteDatabase;

import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserDept;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.model.database.entity.DBUserLeader;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dBUserInfoDaoConfig;
    private final DaoConfig dBDepartmentDaoConfig;
    private final DaoConfig dBUserDeptDaoConfig;
    private final DaoConfig dBUserLeaderDaoConfig;

    private final DBUserInfoDao dBUserInfoDao;
    private final DBDepartmentDao dBDepartmentDao;
    private final DBUserDeptDao dBUserDeptDao;
    private final DBUserLeaderDao dBUserLeaderDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps initIdentityScope from altering the master's configuration map. If a DAO
        // class was not registered, get returns null and clone throws NullPointerException.
        dBUserInfoDaoConfig = daoConfigMap.get(DBUserInfoDao.class).clone();
        dBUserInfoDaoConfig.initIdentityScope(type);

        dBDepartmentDaoConfig = daoConfigMap.get(DBDepartmentDao.class).clone();
        dBDepartmentDaoConfig.initIdentityScope(type);

        dBUserDeptDaoConfig = daoConfigMap.get(DBUserDeptDao.class).clone();
        dBUserDeptDaoConfig.initIdentityScope(type);

        dBUserLeaderDaoConfig = daoConfigMap.get(DBUserLeaderDao.class).clone();
        dBUserLeaderDaoConfig.initIdentityScope(type);

        // The configurations must be prepared first, because each DAO is built from its
        // configuration and this session.
        dBUserInfoDao = new DBUserInfoDao(dBUserInfoDaoConfig, this);
        dBDepartmentDao = new DBDepartmentDao(dBDepartmentDaoConfig, this);
        dBUserDeptDao = new DBUserDeptDao(dBUserDeptDaoConfig, this);
        dBUserLeaderDao = new DBUserLeaderDao(dBUserLeaderDaoConfig, this);

        // Registering by entity class lets the base session's generic methods find the DAO for an
        // entity object.
        registerDao(DBUserInfo.class, dBUserInfoDao);
        registerDao(DBDepartment.class, dBDepartmentDao);
        registerDao(DBUserDept.class, dBUserDeptDao);
        registerDao(DBUserLeader.class, dBUserLeaderDao);
    }
    
    /**
     * Only cached entities are discarded; database rows are untouched, and later loads read them
     * again.
     */
    public void clear() {
        dBUserInfoDaoConfig.getIdentityScope().clear();
        dBDepartmentDaoConfig.getIdentityScope().clear();
        dBUserDeptDaoConfig.getIdentityScope().clear();
        dBUserLeaderDaoConfig.getIdentityScope().clear();
    }

    public DBUserInfoDao getDBUserInfoDao() {
        return dBUserInfoDao;
    }

    public DBDepartmentDao getDBDepartmentDao() {
        return dBDepartmentDao;
    }

    public DBUserDeptDao getDBUserDeptDao() {
        return dBUserDeptDao;
    }

    public DBUserLeaderDao getDBUserLeaderDao() {
        return dBUserLeaderDao;
    }

}
