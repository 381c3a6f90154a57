/*
 * Reads the mail rows of the sending folder from the local mail database. The no-argument getList
 * looks up the sending folder through MailFolderHelper and queries its fetched rows with the DAO
 * query builder. The two paging methods instead run a raw grouped SQL query and turn each cursor
 * row into a DBMailInfo through DBMailInfoModel.toBean. They keep only beans that have a non-empty
 * id. Callers reach the model through the lazily created shared instance from getInstance.
 */
package com.xm258.mail.db.data.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.db.data.dao.DBMailInfoDao;
import com.xm258.mail.manager.MailFolderHelper;
import com.xm258.mail.manager.MailTaskManager;

import java.util.ArrayList;
import java.util.List;

public class SendingListModel extends MailInfoListModel {

    /**
     * Shared instance, left null until the first getInstance call creates it.
     */
    private static SendingListModel sendingListModel;

    /**
     * Returns the shared instance, creating it on the first call; later calls return the same
     * object.
     */
    public static SendingListModel getInstance() {
        if (sendingListModel == null)
            sendingListModel = new SendingListModel();
        return sendingListModel;
    }

    /**
     * Returns null when no sending folder is found. Otherwise it returns that folder's rows with
     * IsFetch equal to 1, oldest send date first, which may be an empty list.
     */
    public List<DBMailInfo> getList() {
        DBMailFolder sendingFolder = MailFolderHelper.getSendingFolder();
        List<DBMailInfo> DBMailInfos = null;

        // Without this guard, getId would be called on a missing folder.
        if (sendingFolder != null) {
            DBMailInfos =
                    MailDatabaseManager.getInstance().getReadableDatabase()
                            .getDBMailInfoDao().queryBuilder()
                            .where(DBMailInfoDao.Properties.FolderId.eq(sendingFolder.getId()))
                            .where(DBMailInfoDao.Properties.IsFetch.eq(1))
                            .orderAsc(DBMailInfoDao.Properties.SendDate)
                            .list();
        }
        return DBMailInfos;
    }

    @Override
    public List<DBMailInfo> getUnfetch(String accountId, int limit) {
        return null;
    }

    @Override
    public List<DBMailInfo> getList(String folderId, long current, int limit) {
        return null;
    }

    @Override
    public long getNextPageTime(String folderId, long current, int limit) {
        return 0;
    }

    @Override
    public List<DBMailInfo> getList(String accountId, int limit) {
        return null;
    }

    @Override
    public long getCount(String folderId) {
        return 0;
    }

    @Override
    public long getUnreadCount(String folderId) {
        return 0;
    }

    @Override
    public List<DBMailInfo> getUnreadList(String folderId) {
        return null;
    }

    @Override
    public List<DBMailInfo> getDataWithPageLimit(String accountId, int page) {
        // Pages are numbered from 1, so zero or a negative page becomes page 1 with offset 0.
        if (page <= 0) {
            page = 1;
        }

        List<DBMailInfo> ret = new ArrayList<>();

        StringBuilder sb = new StringBuilder();
        // The aggregates are computed per ID group. UNREAD_COUNT is rows minus seen rows, so a
        // group of 3 with 1 seen gives 2. For page 2 this builds "limit 30 offset 30".
        sb.append("select *, group_concat(FROM_ALIAS) FROM_ALIAS_GROUP, ")
                .append(" count(UID) COUNT,")
                .append("MAX(SEND_DATE) MAX_DATE,")
                .append("sum(IS_FLAGGED) STAR_COUNT,")
                .append("count(UID)-sum(IS_SEEN) UNREAD_COUNT ")
                .append(" from DBMailInfo ")
                .append(" where ")
                .append(" folder_id=?")
                .append(" group by DBMailInfo.ID")
                .append(" order by MAX_DATE desc")
                .append(" limit ").append(30)
                .append(" " + " offset  ")
                .append((page - 1) * 30);
        String sql = sb.toString();

        // The query's single placeholder, folder_id=?, is bound to the string value of the
        // accountId argument.
        Cursor cursor = MailTaskManager.getDatabaseManager().getReadableDatabase().getDatabase()
                .rawQuery(sql, new String[]{String.valueOf(accountId)});

        while (cursor.moveToNext()) {
            DBMailInfo DBMailInfo = DBMailInfoModel.getInstance().toBean(cursor);
            // Rows whose bean is null or has an empty id are dropped, so a page can return fewer
            // than 30 entries even when the query matched 30 groups.
            if (DBMailInfo != null && !TextUtils.isEmpty(DBMailInfo.getId())) {
                ret.add(DBMailInfo);
            }

        }
        // The cursor is closed only after every row has been read into the list.
        cursor.close();
        return ret;
    }

    /**
     * Returns every group from the first one up to the end of the requested page rather than a
     * single page. The limit is page times 30 and the offset is always 0, so page 3 asks for up to
     * 90 rows.
     */
    @Override
    public List<DBMailInfo> getTotalDataWithPage(String accountId, int page) {
        // The same clamp applies here, so any page below 1 asks for the first 30 rows.
        if (page <= 0) {
            page = 1;
        }

        List<DBMailInfo> ret = new ArrayList<>();

        StringBuilder sb = new StringBuilder();
        sb.append("select *, group_concat(FROM_ALIAS) FROM_ALIAS_GROUP, ")
                .append(" count(UID) COUNT,")
                .append("MAX(SEND_DATE) MAX_DATE,")
                .append("sum(IS_FLAGGED) STAR_COUNT,")
                .append("count(UID)-sum(IS_SEEN) UNREAD_COUNT ")
                .append(" from DBMailInfo ")
                .append(" where ")
                .append(" folder_id=?")
                .append(" group by DBMailInfo.ID")
                .append(" order by MAX_DATE desc")
                .append(" limit ").append(page * 30)
                .append(" " + " offset  ")
                .append("0 ");
        String sql = sb.toString();

        Cursor cursor = MailTaskManager.getDatabaseManager().getReadableDatabase().getDatabase()
                .rawQuery(sql, new String[]{String.valueOf(accountId)});

        // This applies the same filter on null beans and empty ids as the single-page query.
        while (cursor.moveToNext()) {
            DBMailInfo DBMailInfo = DBMailInfoModel.getInstance().toBean(cursor);
            if (DBMailInfo != null && !TextUtils.isEmpty(DBMailInfo.getId())) {
                ret.add(DBMailInfo);
            }

        }
        cursor.close();
        return ret;
    }
}
