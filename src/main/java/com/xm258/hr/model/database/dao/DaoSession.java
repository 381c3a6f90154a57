/*
 * Holds one DAO per HR entity for a single session. Each DAO is built on its own copy of the
 * master's DaoConfig, so the identity scope chosen for this session is not shared with other
 * sessions. The DAOs are registered by entity class for the base session's generic operations, and
 * clear empties both caches.
 */
package com.xm258.hr.model.database.dao;

import android.database.sqlite.SQLiteDatabase;

import com.xm258.hr.model.database.entity.DBPosition;
import com.xm258.hr.model.database.entity.DBRosterEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dBPositionDaoConfig;
    private final DaoConfig dBRosterEntityDaoConfig;

    private final DBPositionDao dBPositionDao;
    private final DBRosterEntityDao dBRosterEntityDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning is needed because initIdentityScope would otherwise set the scope on the
        // master's shared config, mixing cached entities between sessions.
        dBPositionDaoConfig = daoConfigMap.get(DBPositionDao.class).clone();
        dBPositionDaoConfig.initIdentityScope(type);

        dBRosterEntityDaoConfig = daoConfigMap.get(DBRosterEntityDao.class).clone();
        dBRosterEntityDaoConfig.initIdentityScope(type);

        dBPositionDao = new DBPositionDao(dBPositionDaoConfig, this);
        dBRosterEntityDao = new DBRosterEntityDao(dBRosterEntityDaoConfig, this);

        registerDao(DBPosition.class, dBPositionDao);
        registerDao(DBRosterEntity.class, dBRosterEntityDao);
    }
    
    /**
     * After clearing, later loads build fresh objects from the database instead of returning
     * cached ones.
     */
    public void clear() {
        dBPositionDaoConfig.getIdentityScope().clear();
        dBRosterEntityDaoConfig.getIdentityScope().clear();
    }

    public DBPositionDao getDBPositionDao() {
        return dBPositionDao;
    }

    public DBRosterEntityDao getDBRosterEntityDao() {
        return dBRosterEntityDao;
    }

}
