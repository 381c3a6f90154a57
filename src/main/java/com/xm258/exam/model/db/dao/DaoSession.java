package com.xm258.exam.model.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.xm258.exam.model.db.bean.DBExam;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the exam schema: one DAO per entity, with its own identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dBExamDaoConfig;

    private final DBExamDao dBExamDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        dBExamDaoConfig = daoConfigMap.get(DBExamDao.class).clone();
        dBExamDaoConfig.initIdentityScope(type);

        dBExamDao = new DBExamDao(dBExamDaoConfig, this);

        registerDao(DBExam.class, dBExamDao);
    }

    public void clear() {
        dBExamDaoConfig.getIdentityScope().clear();
    }

    public DBExamDao getDBExamDao() {
        return dBExamDao;
    }

}
