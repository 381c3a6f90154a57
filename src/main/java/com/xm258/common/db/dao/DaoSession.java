package com.xm258.common.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.xm258.common.db.bean.DBForm;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.db.bean.DBFormIcon;
import com.xm258.common.db.bean.DBIndustry;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the schema: one DAO per entity, with its own identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dBFormDaoConfig;
    private final DaoConfig dBFormFieldDaoConfig;
    private final DaoConfig dBFormIconDaoConfig;
    private final DaoConfig dBIndustryDaoConfig;

    private final DBFormDao dBFormDao;
    private final DBFormFieldDao dBFormFieldDao;
    private final DBFormIconDao dBFormIconDao;
    private final DBIndustryDao dBIndustryDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        dBFormDaoConfig = daoConfigMap.get(DBFormDao.class).clone();
        dBFormDaoConfig.initIdentityScope(type);

        dBFormFieldDaoConfig = daoConfigMap.get(DBFormFieldDao.class).clone();
        dBFormFieldDaoConfig.initIdentityScope(type);

        dBFormIconDaoConfig = daoConfigMap.get(DBFormIconDao.class).clone();
        dBFormIconDaoConfig.initIdentityScope(type);

        dBIndustryDaoConfig = daoConfigMap.get(DBIndustryDao.class).clone();
        dBIndustryDaoConfig.initIdentityScope(type);

        dBFormDao = new DBFormDao(dBFormDaoConfig, this);
        dBFormFieldDao = new DBFormFieldDao(dBFormFieldDaoConfig, this);
        dBFormIconDao = new DBFormIconDao(dBFormIconDaoConfig, this);
        dBIndustryDao = new DBIndustryDao(dBIndustryDaoConfig, this);

        registerDao(DBForm.class, dBFormDao);
        registerDao(DBFormField.class, dBFormFieldDao);
        registerDao(DBFormIcon.class, dBFormIconDao);
        registerDao(DBIndustry.class, dBIndustryDao);
    }

    public void clear() {
        dBFormDaoConfig.getIdentityScope().clear();
        dBFormFieldDaoConfig.getIdentityScope().clear();
        dBFormIconDaoConfig.getIdentityScope().clear();
        dBIndustryDaoConfig.getIdentityScope().clear();
    }

    public DBFormDao getDBFormDao() {
        return dBFormDao;
    }

    public DBFormFieldDao getDBFormFieldDao() {
        return dBFormFieldDao;
    }

    public DBFormIconDao getDBFormIconDao() {
        return dBFormIconDao;
    }

    public DBIndustryDao getDBIndustryDao() {
        return dBIndustryDao;
    }

}
