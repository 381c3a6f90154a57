package com.xm258.customstage.model.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.xm258.customstage.model.db.bean.DBMenu;
import com.xm258.customstage.model.db.bean.DBMenuGroup;
import com.xm258.customstage.model.db.bean.DBIcon;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the workspace database: its DAOs share one identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dBMenuDaoConfig;
    private final DaoConfig dBMenuGroupDaoConfig;
    private final DaoConfig dBIconDaoConfig;

    private final DBMenuDao dBMenuDao;
    private final DBMenuGroupDao dBMenuGroupDao;
    private final DBIconDao dBIconDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        dBMenuDaoConfig = daoConfigMap.get(DBMenuDao.class).clone();
        dBMenuDaoConfig.initIdentityScope(type);
        dBMenuDao = new DBMenuDao(dBMenuDaoConfig, this);
        registerDao(DBMenu.class, dBMenuDao);
        dBMenuGroupDaoConfig = daoConfigMap.get(DBMenuGroupDao.class).clone();
        dBMenuGroupDaoConfig.initIdentityScope(type);
        dBMenuGroupDao = new DBMenuGroupDao(dBMenuGroupDaoConfig, this);
        registerDao(DBMenuGroup.class, dBMenuGroupDao);
        dBIconDaoConfig = daoConfigMap.get(DBIconDao.class).clone();
        dBIconDaoConfig.initIdentityScope(type);
        dBIconDao = new DBIconDao(dBIconDaoConfig, this);
        registerDao(DBIcon.class, dBIconDao);
    }

    public void clear() {
        dBMenuDaoConfig.getIdentityScope().clear();
        dBMenuGroupDaoConfig.getIdentityScope().clear();
        dBIconDaoConfig.getIdentityScope().clear();
    }

    public DBMenuDao getDBMenuDao() {
        return dBMenuDao;
    }

    public DBMenuGroupDao getDBMenuGroupDao() {
        return dBMenuGroupDao;
    }

    public DBIconDao getDBIconDao() {
        return dBIconDao;
    }

}
