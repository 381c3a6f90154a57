package com.xm258.workspace.task.model.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.xm258.workspace.task.model.db.bean.DBMyTaskList;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the task list database, with one DAO per table.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dbMyTaskListConfig;

    private final DBMyTaskListDao dbMyTaskListDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        dbMyTaskListConfig = daoConfigMap.get(DBMyTaskListDao.class).clone();
        dbMyTaskListConfig.initIdentityScope(type);

        dbMyTaskListDao = new DBMyTaskListDao(dbMyTaskListConfig, this);

        registerDao(DBMyTaskList.class, dbMyTaskListDao);
    }

    public void clear() {
        dbMyTaskListConfig.getIdentityScope().clear();
    }

    public DBMyTaskListDao getDBMyTaskListDao() {
        return dbMyTaskListDao;
    }
}
