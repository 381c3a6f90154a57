package com.xm258.im2.model.database.secretary.dao;

import android.database.sqlite.SQLiteDatabase;

import com.xm258.im2.model.database.secretary.entity.DBBriefReportMessage;
import com.xm258.im2.model.database.secretary.entity.DBOperationMessage;
import com.xm258.im2.model.database.secretary.entity.DBSecretaryMessage;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO of the secretary database: notifications, brief reports and operation messages.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dBBriefReportMessageDaoConfig;
    private final DaoConfig dBOperationMessageDaoConfig;
    private final DaoConfig dBSecretaryMessageDaoConfig;

    private final DBBriefReportMessageDao dBBriefReportMessageDao;
    private final DBOperationMessageDao dBOperationMessageDao;
    private final DBSecretaryMessageDao dBSecretaryMessageDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        dBBriefReportMessageDaoConfig = daoConfigMap.get(DBBriefReportMessageDao.class).clone();
        dBBriefReportMessageDaoConfig.initIdentityScope(type);
        dBOperationMessageDaoConfig = daoConfigMap.get(DBOperationMessageDao.class).clone();
        dBOperationMessageDaoConfig.initIdentityScope(type);
        dBSecretaryMessageDaoConfig = daoConfigMap.get(DBSecretaryMessageDao.class).clone();
        dBSecretaryMessageDaoConfig.initIdentityScope(type);

        dBBriefReportMessageDao = new DBBriefReportMessageDao(dBBriefReportMessageDaoConfig, this);
        dBOperationMessageDao = new DBOperationMessageDao(dBOperationMessageDaoConfig, this);
        dBSecretaryMessageDao = new DBSecretaryMessageDao(dBSecretaryMessageDaoConfig, this);

        registerDao(DBBriefReportMessage.class, dBBriefReportMessageDao);
        registerDao(DBOperationMessage.class, dBOperationMessageDao);
        registerDao(DBSecretaryMessage.class, dBSecretaryMessageDao);
    }

    public void clear() {
        dBBriefReportMessageDaoConfig.getIdentityScope().clear();
        dBOperationMessageDaoConfig.getIdentityScope().clear();
        dBSecretaryMessageDaoConfig.getIdentityScope().clear();
    }

    public DBBriefReportMessageDao getDBBriefReportMessageDao() {
        return dBBriefReportMessageDao;
    }

    public DBOperationMessageDao getDBOperationMessageDao() {
        return dBOperationMessageDao;
    }

    public DBSecretaryMessageDao getDBSecretaryMessageDao() {
        return dBSecretaryMessageDao;
    }
}
