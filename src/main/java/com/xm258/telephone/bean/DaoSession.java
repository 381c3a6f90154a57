/*
 * Per-session holder of the DBPhoneDao, with its own copy of the DAO configuration and identity
 * cache.
 */
package com.xm258.telephone.bean;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dBPhoneDaoConfig;

    private final DBPhoneDao dBPhoneDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, 
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned so that each session gets its own identity scope instead of sharing
        // the master's.
        dBPhoneDaoConfig = daoConfigMap.get(DBPhoneDao.class).clone();
        dBPhoneDaoConfig.initIdentityScope(type);

        dBPhoneDao = new DBPhoneDao(dBPhoneDaoConfig, this);

        registerDao(DBPhone.class, dBPhoneDao);
    }
    
    public void clear() {
        // Empties only the entity cache; rows in the database stay untouched.
        dBPhoneDaoConfig.getIdentityScope().clear();
    }

    public DBPhoneDao getDBPhoneDao() {
        return dBPhoneDao;
    }  
}
