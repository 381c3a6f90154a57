/*
 * Ties one greenDAO session on an open SQLite database to the two attendance record tables. For
 * each table, the constructor takes the shared configuration from the map and works on a copy. It
 * gives that copy an identity scope of the requested type, builds the table's DAO on it and
 * registers the DAO under its entity class. That registration lets the base session's generic
 * entity calls reach the right DAO. Callers then use the two getters, and clear() empties the
 * identity scopes of both tables.
 */
package com.xm258.workspace.attendance.model.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.xm258.workspace.attendance.model.db.bean.DBMyAttendanceList;
import com.xm258.workspace.attendance.model.db.bean.DBOutWorkAttendanceList;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

/**
* {@inheritDoc}
* 
* @see de.greenrobot.dao.AbstractDaoSession
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned copies of the configurations; their identity scopes are the caches that
     * clear() empties.
     */
    private final DaoConfig dBMyAttendanceListDaoConfig;
    private final DaoConfig dBOutWorkAttendanceListDaoConfig;

    private final DBMyAttendanceListDao dBMyAttendanceListDao;
    private final DBOutWorkAttendanceListDao dBOutWorkAttendanceListDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for this DAO class, otherwise get returns null and the clone
        // call throws. Cloning keeps the scope set up on the next line out of the shared
        // configuration.
        dBMyAttendanceListDaoConfig = daoConfigMap.get(DBMyAttendanceListDao.class).clone();
        dBMyAttendanceListDaoConfig.initIdentityScope(type);

        dBOutWorkAttendanceListDaoConfig = daoConfigMap.get(DBOutWorkAttendanceListDao.class).clone();
        dBOutWorkAttendanceListDaoConfig.initIdentityScope(type);

        dBMyAttendanceListDao = new DBMyAttendanceListDao(dBMyAttendanceListDaoConfig, this);
        dBOutWorkAttendanceListDao = new DBOutWorkAttendanceListDao(dBOutWorkAttendanceListDaoConfig, this);

        registerDao(DBMyAttendanceList.class, dBMyAttendanceListDao);
        registerDao(DBOutWorkAttendanceList.class, dBOutWorkAttendanceListDao);
    }
    
    /**
     * Drops only the cached entities and leaves database rows untouched, so later loads read them
     * back from the database.
     */
    public void clear() {
        dBMyAttendanceListDaoConfig.getIdentityScope().clear();
        dBOutWorkAttendanceListDaoConfig.getIdentityScope().clear();
    }

    public DBMyAttendanceListDao getDBMyAttendanceListDao() {
        return dBMyAttendanceListDao;
    }

    public DBOutWorkAttendanceListDao getDBOutWorkAttendanceListDao() {
        return dBOutWorkAttendanceListDao;
    }

}
