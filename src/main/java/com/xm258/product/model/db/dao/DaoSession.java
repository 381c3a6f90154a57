package com.xm258.product.model.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.xm258.product.model.db.bean.DBProduct;
import com.xm258.product.model.db.bean.DBProductCategory;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the schema: one DAO per entity, with its own identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dBProductDaoConfig;
    private final DaoConfig dBProductCategoryDaoConfig;

    private final DBProductDao dBProductDao;
    private final DBProductCategoryDao dBProductCategoryDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        dBProductDaoConfig = daoConfigMap.get(DBProductDao.class).clone();
        dBProductDaoConfig.initIdentityScope(type);

        dBProductCategoryDaoConfig = daoConfigMap.get(DBProductCategoryDao.class).clone();
        dBProductCategoryDaoConfig.initIdentityScope(type);

        dBProductDao = new DBProductDao(dBProductDaoConfig, this);
        dBProductCategoryDao = new DBProductCategoryDao(dBProductCategoryDaoConfig, this);

        registerDao(DBProduct.class, dBProductDao);
        registerDao(DBProductCategory.class, dBProductCategoryDao);
    }

    public void clear() {
        dBProductDaoConfig.getIdentityScope().clear();
        dBProductCategoryDaoConfig.getIdentityScope().clear();
    }

    public DBProductDao getDBProductDao() {
        return dBProductDao;
    }

    public DBProductCategoryDao getDBProductCategoryDao() {
        return dBProductCategoryDao;
    }

}
