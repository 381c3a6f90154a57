/*
 * Gives each session its own DBGroupDao, built from a clone of the master's config. Each session
 * therefore keeps a separate identity scope of cached DBGroup objects.
 */
package com.xm258.im2.model.database.group.dao;

import android.database.sqlite.SQLiteDatabase;

import com.xm258.im2.model.database.group.entity.DBGroup;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dBGroupDaoConfig;

    private final DBGroupDao dBGroupDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map.
        dBGroupDaoConfig = daoConfigMap.get(DBGroupDao.class).clone();
        dBGroupDaoConfig.initIdentityScope(type);

        dBGroupDao = new DBGroupDao(dBGroupDaoConfig, this);

        registerDao(DBGroup.class, dBGroupDao);
    }
    
    public void clear() {
        // Empties only the cached entities and leaves the database rows untouched.
        dBGroupDaoConfig.getIdentityScope().clear();
    }

    public DBGroupDao getDBGroupDao() {
        return dBGroupDao;
    }

}
