/*
 * One unit of work over the index database: it clones the registered DAO config, gives it an
 * identity scope of the chosen type, and exposes the one DAO built on that config.
 */
package com.xm258.mail.db.index.dao;

import android.database.sqlite.SQLiteDatabase;

import com.xm258.mail.db.index.bean.DBMailIndex;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dBMailIndexDaoConfig;

    private final DBMailIndexDao dBMailIndexDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives each session its own identity cache instead of sharing the master's
        // config.
        dBMailIndexDaoConfig = daoConfigMap.get(DBMailIndexDao.class).clone();
        dBMailIndexDaoConfig.initIdentityScope(type);

        dBMailIndexDao = new DBMailIndexDao(dBMailIndexDaoConfig, this);

        registerDao(DBMailIndex.class, dBMailIndexDao);
    }

    /**
     * Drops cached entities so later loads read fresh rows from the database.
     */
    public void clear() {
        dBMailIndexDaoConfig.getIdentityScope().clear();
    }

    public DBMailIndexDao getDBMailIndexDao() {
        return dBMailIndexDao;
    }

}
