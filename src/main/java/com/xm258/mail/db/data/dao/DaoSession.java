package com.xm258.mail.db.data.dao;

import android.database.sqlite.SQLiteDatabase;

import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.db.data.bean.DBMailAttachment;
import com.xm258.mail.db.data.bean.DBMailSearch;
import com.xm258.mail.db.data.bean.DBOrgInfoMail;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dBMailInfoDaoConfig;
    private final DaoConfig dBMailFolderDaoConfig;
    private final DaoConfig dBMailAttachmentDaoConfig;
    private final DaoConfig dBMailSearchDaoConfig;
    private final DaoConfig dBOrgInfoMailDaoConfig;

    private final DBMailInfoDao dBMailInfoDao;
    private final DBMailFolderDao dBMailFolderDao;
    private final DBMailAttachmentDao dBMailAttachmentDao;
    private final DBMailSearchDao dBMailSearchDao;
    private final DBOrgInfoMailDao dBOrgInfoMailDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        dBMailInfoDaoConfig = daoConfigMap.get(DBMailInfoDao.class).clone();
        dBMailInfoDaoConfig.initIdentityScope(type);

        dBMailFolderDaoConfig = daoConfigMap.get(DBMailFolderDao.class).clone();
        dBMailFolderDaoConfig.initIdentityScope(type);

        dBMailAttachmentDaoConfig = daoConfigMap.get(DBMailAttachmentDao.class).clone();
        dBMailAttachmentDaoConfig.initIdentityScope(type);

        dBMailSearchDaoConfig = daoConfigMap.get(DBMailSearchDao.class).clone();
        dBMailSearchDaoConfig.initIdentityScope(type);

        dBOrgInfoMailDaoConfig = daoConfigMap.get(DBOrgInfoMailDao.class).clone();
        dBOrgInfoMailDaoConfig.initIdentityScope(type);

        dBMailInfoDao = new DBMailInfoDao(dBMailInfoDaoConfig, this);
        dBMailFolderDao = new DBMailFolderDao(dBMailFolderDaoConfig, this);
        dBMailAttachmentDao = new DBMailAttachmentDao(dBMailAttachmentDaoConfig, this);
        dBMailSearchDao = new DBMailSearchDao(dBMailSearchDaoConfig, this);
        dBOrgInfoMailDao = new DBOrgInfoMailDao(dBOrgInfoMailDaoConfig, this);

        registerDao(DBMailInfo.class, dBMailInfoDao);
        registerDao(DBMailFolder.class, dBMailFolderDao);
        registerDao(DBMailAttachment.class, dBMailAttachmentDao);
        registerDao(DBMailSearch.class, dBMailSearchDao);
        registerDao(DBOrgInfoMail.class, dBOrgInfoMailDao);
    }

    public void clear() {
        dBMailInfoDaoConfig.getIdentityScope().clear();
        dBMailFolderDaoConfig.getIdentityScope().clear();
        dBMailAttachmentDaoConfig.getIdentityScope().clear();
        dBMailSearchDaoConfig.getIdentityScope().clear();
        dBOrgInfoMailDaoConfig.getIdentityScope().clear();
    }

    public DBMailInfoDao getDBMailInfoDao() {
        return dBMailInfoDao;
    }

    public DBMailFolderDao getDBMailFolderDao() {
        return dBMailFolderDao;
    }

    public DBMailAttachmentDao getDBMailAttachmentDao() {
        return dBMailAttachmentDao;
    }

    public DBMailSearchDao getDBMailSearchDao() {
        return dBMailSearchDao;
    }

    public DBOrgInfoMailDao getDBOrgInfoMailDao() {
        return dBOrgInfoMailDao;
    }

}
