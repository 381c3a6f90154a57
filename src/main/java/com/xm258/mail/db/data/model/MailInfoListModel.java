package com.xm258.mail.db.data.model;

import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.db.data.dao.DBMailInfoDao;

import java.util.List;

/**
 * One kind of mail list (a system folder, the star list, the sending queue, a department): paged
 * lists and counts of the mails it shows. The first argument names what is listed: a folder id, or
 * the relation id of the list.
 */
public abstract class MailInfoListModel {

    /**
     * Mails of the folder whose header is not fetched yet, newest uid first, at most limit.
     */
    public List<DBMailInfo> getUnfetch(String folderId, int limit) {
        return MailDatabaseManager.getInstance().getReadableDatabase().getDBMailInfoDao().queryBuilder()
                .where(DBMailInfoDao.Properties.FolderId.eq(folderId))
                .where(DBMailInfoDao.Properties.IsFetch.eq(0))
                .orderDesc(DBMailInfoDao.Properties.Uid).limit(limit).list();
    }

    /** Mails sent at or after beginDate (type 2: unread only). */
    public abstract List<DBMailInfo> getList(String folderId, long beginDate, int type);

    /** Send date of the last mail of the page that follows time. */
    public abstract long getNextPageTime(String folderId, long time, int type);

    public abstract List<DBMailInfo> getList(String folderId, int page);

    public abstract long getCount(String folderId);

    public abstract long getUnreadCount(String folderId);

    public abstract List<DBMailInfo> getUnreadList(String folderId);

    /** One page of 30. */
    public abstract List<DBMailInfo> getDataWithPageLimit(String folderId, int page);

    /** Pages 1 to page together. */
    public abstract List<DBMailInfo> getTotalDataWithPage(String folderId, int page);
}
