package com.xm258.mail.db.data.model;

import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.db.data.dao.DBMailInfoDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Mails of conversations (sessions): every mail of the given sessions in one folder.
 */
public class MailSessionModel {
    private static MailSessionModel mailSessionModel = null;

    public static MailSessionModel getInstance() {
        if (mailSessionModel == null) {
            mailSessionModel = new MailSessionModel();
        }
        return mailSessionModel;
    }

    /** Undeleted mails of those sessions in the folder, newest first; none for no session. */
    public List<DBMailInfo> getList(String folderId, List<String> sessionIds) {
        if (sessionIds == null || sessionIds.isEmpty()) {
            return new ArrayList<>();
        }
        return MailDatabaseManager.getInstance().getReadableDatabase().getDBMailInfoDao().queryBuilder()
                .where(DBMailInfoDao.Properties.FolderId.eq(folderId))
                .where(DBMailInfoDao.Properties.SessionId.in(sessionIds))
                .where(DBMailInfoDao.Properties.IsDeleted.eq(0))
                .orderDesc(DBMailInfoDao.Properties.SendDate)
                .list();
    }
}
