package com.xm258.collect.model.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.xm258.collect.model.db.bean.DBCollection;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the schema: one DAO per entity, with its own identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dBCollectionDaoConfig;

    private final DBCollectionDao dBCollectionDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        dBCollectionDaoConfig = daoConfigMap.get(DBCollectionDao.class).clone();
        dBCollectionDaoConfig.initIdentityScope(type);

        dBCollectionDao = new DBCollectionDao(dBCollectionDaoConfig, this);

        registerDao(DBCollection.class, dBCollectionDao);
    }

    public void clear() {
        dBCollectionDaoConfig.getIdentityScope().clear();
    }

    public DBCollectionDao getDBCollectionDao() {
        return dBCollectionDao;
    }

}
