/*
 * Holds one DAO per card-module entity for a single session, each built on its own copy of the
 * DaoConfig that DaoMaster registered. The constructor clones every config, gives the copy an
 * identity scope of the requested type, builds the DAO on it and registers it under its entity
 * class. clear empties those scopes, and the getters hand out the same DAO instances for the life
 * of the session.
 */
package com.xm258.workspace.card.model.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.xm258.workspace.card.model.db.bean.DBCardMessage;
import com.xm258.workspace.card.model.db.bean.DBSecretaryCardMessage;
import com.xm258.workspace.card.model.db.bean.DBWCGroup;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DBCardMessageDao dBCardMessageDao;
    private final DBWCGroupDao dBWCGroupDao;
    private final DBSecretaryCardMessageDao dBSecretaryCardMessageDao;

    private final DaoConfig dBCardMessageDaoConfig;
    private final DaoConfig dBWCGroupDaoConfig;
    private final DaoConfig dBSecretaryCardMessageDaoConfig;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions made by the same
        // DaoMaster; if the DAO class was never registered there, get returns null and clone
        // throws a NullPointerException.
        dBCardMessageDaoConfig = daoConfigMap.get(DBCardMessageDao.class).clone();
        dBCardMessageDaoConfig.initIdentityScope(type);

        dBWCGroupDaoConfig = daoConfigMap.get(DBWCGroupDao.class).clone();
        dBWCGroupDaoConfig.initIdentityScope(type);

        dBSecretaryCardMessageDaoConfig = daoConfigMap.get(DBSecretaryCardMessageDao.class).clone();
        dBSecretaryCardMessageDaoConfig.initIdentityScope(type);

        dBCardMessageDao = new DBCardMessageDao(dBCardMessageDaoConfig, this);
        dBWCGroupDao = new DBWCGroupDao(dBWCGroupDaoConfig, this);
        dBSecretaryCardMessageDao = new DBSecretaryCardMessageDao(dBSecretaryCardMessageDaoConfig, this);

        // Registering by entity class lets the base session route generic calls that take an
        // entity object to the matching DAO.
        registerDao(DBCardMessage.class, dBCardMessageDao);
        registerDao(DBWCGroup.class, dBWCGroupDao);
        registerDao(DBSecretaryCardMessage.class, dBSecretaryCardMessageDao);
    }
    
    /**
     * Empties only the in-memory identity caches of the three DAOs; database rows are untouched,
     * and later loads build fresh objects from the database.
     */
    public void clear() {
        dBCardMessageDaoConfig.getIdentityScope().clear();
        dBWCGroupDaoConfig.getIdentityScope().clear();
        dBSecretaryCardMessageDaoConfig.getIdentityScope().clear();
    }

    public DBCardMessageDao getDBCardMessageDao() {
        return dBCardMessageDao;
    }

    public DBWCGroupDao getDBWCGroupDao() {
        return dBWCGroupDao;
    }

    public DBSecretaryCardMessageDao getDBSecretaryCardMessageDao() {
        return dBSecretaryCardMessageDao;
    }

}
