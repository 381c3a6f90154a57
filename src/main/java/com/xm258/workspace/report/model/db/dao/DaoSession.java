package com.xm258.workspace.report.model.db.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import com.xm258.workspace.report.model.db.bean.DBMyReport;
import com.xm258.workspace.report.model.db.bean.DBWorkDetailComment;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dBMyReportDaoConfig;
    private final DaoConfig dBWorkDetailCommentDaoConfig;

    private final DBMyReportDao dBMyReportDao;
    private final DBWorkDetailCommentDao dBWorkDetailCommentDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        dBMyReportDaoConfig = daoConfigMap.get(DBMyReportDao.class).clone();
        dBMyReportDaoConfig.initIdentityScope(type);

        dBWorkDetailCommentDaoConfig = daoConfigMap.get(DBWorkDetailCommentDao.class).clone();
        dBWorkDetailCommentDaoConfig.initIdentityScope(type);


        dBMyReportDao = new DBMyReportDao(dBMyReportDaoConfig, this);
        dBWorkDetailCommentDao = new DBWorkDetailCommentDao(dBWorkDetailCommentDaoConfig, this);

        registerDao(DBMyReport.class, dBMyReportDao);
        registerDao(DBWorkDetailComment.class, dBWorkDetailCommentDao);
    }
    
    public void clear() {
        dBMyReportDaoConfig.getIdentityScope().clear();
        dBWorkDetailCommentDaoConfig.getIdentityScope().clear();
    }

    public DBMyReportDao getDBMyReportDao() {
        return dBMyReportDao;
    }

    public DBWorkDetailCommentDao getDBWorkDetailCommentDao() {
        return dBWorkDetailCommentDao;
    }

}
