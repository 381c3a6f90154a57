package com.xm258.workspace.oa.model.db.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import com.xm258.workspace.oa.model.db.bean.DBApprovalList;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dBApprovalListDaoConfig;

    private final DBApprovalListDao dBApprovalListDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        dBApprovalListDaoConfig = daoConfigMap.get(DBApprovalListDao.class).clone();
        dBApprovalListDaoConfig.initIdentityScope(type);

        dBApprovalListDao = new DBApprovalListDao(dBApprovalListDaoConfig, this);

        registerDao(DBApprovalList.class, dBApprovalListDao);
    }
    
    public void clear() {
        dBApprovalListDaoConfig.getIdentityScope().clear();
    }

    public DBApprovalListDao getDBApprovalListDao() {
        return dBApprovalListDao;
    }

}
