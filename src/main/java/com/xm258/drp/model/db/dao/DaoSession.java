package com.xm258.drp.model.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.xm258.drp.model.db.bean.DBDRPContact;
import com.xm258.drp.model.db.bean.DBInventory;
import com.xm258.drp.model.db.bean.DBInventoryLog;
import com.xm258.drp.model.db.bean.DBSupplier;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the schema: one DAO per entity, with its own identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dBDRPContactDaoConfig;
    private final DaoConfig dBInventoryDaoConfig;
    private final DaoConfig dBInventoryLogDaoConfig;
    private final DaoConfig dBSupplierDaoConfig;

    private final DBDRPContactDao dBDRPContactDao;
    private final DBInventoryDao dBInventoryDao;
    private final DBInventoryLogDao dBInventoryLogDao;
    private final DBSupplierDao dBSupplierDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        dBDRPContactDaoConfig = daoConfigMap.get(DBDRPContactDao.class).clone();
        dBDRPContactDaoConfig.initIdentityScope(type);

        dBInventoryDaoConfig = daoConfigMap.get(DBInventoryDao.class).clone();
        dBInventoryDaoConfig.initIdentityScope(type);

        dBInventoryLogDaoConfig = daoConfigMap.get(DBInventoryLogDao.class).clone();
        dBInventoryLogDaoConfig.initIdentityScope(type);

        dBSupplierDaoConfig = daoConfigMap.get(DBSupplierDao.class).clone();
        dBSupplierDaoConfig.initIdentityScope(type);

        dBDRPContactDao = new DBDRPContactDao(dBDRPContactDaoConfig, this);
        dBInventoryDao = new DBInventoryDao(dBInventoryDaoConfig, this);
        dBInventoryLogDao = new DBInventoryLogDao(dBInventoryLogDaoConfig, this);
        dBSupplierDao = new DBSupplierDao(dBSupplierDaoConfig, this);

        registerDao(DBDRPContact.class, dBDRPContactDao);
        registerDao(DBInventory.class, dBInventoryDao);
        registerDao(DBInventoryLog.class, dBInventoryLogDao);
        registerDao(DBSupplier.class, dBSupplierDao);
    }

    public void clear() {
        dBDRPContactDaoConfig.getIdentityScope().clear();
        dBInventoryDaoConfig.getIdentityScope().clear();
        dBInventoryLogDaoConfig.getIdentityScope().clear();
        dBSupplierDaoConfig.getIdentityScope().clear();
    }

    public DBDRPContactDao getDBDRPContactDao() {
        return dBDRPContactDao;
    }

    public DBInventoryDao getDBInventoryDao() {
        return dBInventoryDao;
    }

    public DBInventoryLogDao getDBInventoryLogDao() {
        return dBInventoryLogDao;
    }

    public DBSupplierDao getDBSupplierDao() {
        return dBSupplierDao;
    }

}
