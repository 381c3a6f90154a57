package com.xm258.mail.db.data.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.db.data.dao.DBMailInfoDao;
import com.xm258.mail.manager.MailFolderHelper;
import com.xm258.mail.manager.MailTaskManager;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Starred-mail list. The raw SQL queries below also leave out deleted rows and the trash, sent and
 * drafts folders.
 */
public class StarListModel extends MailInfoListModel {

    private static StarListModel starListModel;

    /**
     * Created on the first call; every later call returns that same instance.
     */
    public static StarListModel getInstance() {
        if (starListModel == null)
            starListModel = new StarListModel();
        return starListModel;
    }

    @Override
    public List<DBMailInfo> getUnfetch(String accountId, int read) {
        DBMailFolder mailFolder = MailFolderHelper.getTrashFolder();
        // A missing trash folder falls back to an empty id, so the builder is never handed null.
        String trashFolderId = (mailFolder != null) ? mailFolder.getId() : "";
        QueryBuilder<DBMailInfo> query = MailDatabaseManager.getInstance().getReadableDatabase()
                .getDBMailInfoDao().queryBuilder()
                .where(DBMailInfoDao.Properties.IsFetch.eq(0))
                .where(DBMailInfoDao.Properties.IsFlagged.eq(1))
                .where(DBMailInfoDao.Properties.FolderId.notEq(trashFolderId))
                .where(DBMailInfoDao.Properties.IsDeleted.eq(0))
                .orderDesc(DBMailInfoDao.Properties.Uid).offset(0).limit(30);
        // Read mode 2 adds an IsSeen condition. Any other value leaves seen state unfiltered.
        if (read == 2) {
            query = query.where(DBMailInfoDao.Properties.IsSeen.eq(0));
        }
        List<DBMailInfo> DBMailInfoList = query.list();


        return DBMailInfoList;
    }


    @Override
    public List<DBMailInfo> getList(String accountId, long time, int read) {
        DBMailFolder mailFolder = MailFolderHelper.getTrashFolder();
        String trashFolderId = (mailFolder != null) ? mailFolder.getId() : "";
        QueryBuilder<DBMailInfo> query = MailDatabaseManager.getInstance().getReadableDatabase()
                .getDBMailInfoDao().queryBuilder()
                .where(DBMailInfoDao.Properties.IsFetch.eq(1))
                .where(DBMailInfoDao.Properties.IsFlagged.eq(1))
                .where(DBMailInfoDao.Properties.IsDeleted.eq(0))
                .where(DBMailInfoDao.Properties.FolderId.notEq(trashFolderId))
                .where(DBMailInfoDao.Properties.SendDate.ge(time))
                .orderDesc(DBMailInfoDao.Properties.SendDate)
                .orderDesc(DBMailInfoDao.Properties.Uid);
        // Same read-mode rule as getUnfetch: only 2 adds the IsSeen condition.
        if (read == 2) {
            query = query.where(DBMailInfoDao.Properties.IsSeen.eq(0));
        }
        List<DBMailInfo> list = query.list();

        return list;
    }

    @Override
    public long getNextPageTime(String accountId, long time, int read) {
        DBMailFolder mailFolder = MailFolderHelper.getTrashFolder();
        String trashFolderId = (mailFolder != null) ? mailFolder.getId() : "";
        QueryBuilder<DBMailInfo> query = MailDatabaseManager.getInstance().getReadableDatabase()
                .getDBMailInfoDao().queryBuilder()
                .where(DBMailInfoDao.Properties.IsFlagged.eq(1))
                .where(DBMailInfoDao.Properties.FolderId.notEq(trashFolderId))
                .where(DBMailInfoDao.Properties.SendDate.lt(time))
                .orderDesc(DBMailInfoDao.Properties.SendDate)
                .orderDesc(DBMailInfoDao.Properties.Uid)
                .limit(30);
        if (read == 2) {
            query = query.where(DBMailInfoDao.Properties.IsSeen.eq(0));
        }
        List<DBMailInfo> list = query.list();
        // Returns the send date of the last row fetched, or time itself when nothing matches. A
        // caller that feeds the result back stops moving once the end is reached.
        return (list.size() > 0) ? list.get(list.size() - 1).getSendDate() : time;
    }

    @Override
    public List<DBMailInfo> getList(String accountId, int page) {
        // Zero or negative pages become page 1. The size argument grows with the page: page 3
        // passes 90.
        if (page <= 0) {
            page = 1;
        }

        DBMailFolder mailFolder = MailFolderHelper.getTrashFolder();
        String trashFolderId = (mailFolder != null) ? mailFolder.getId() : "";
        List<DBMailInfo> list = MailDatabaseManager.getInstance().getReadableDatabase().getDBMailInfoDao().queryBuilder()
                .where(DBMailInfoDao.Properties.IsFlagged.eq(1))
                .where(DBMailInfoDao.Properties.IsDeleted.eq(0))
                .where(DBMailInfoDao.Properties.FolderId.notEq(trashFolderId))
                .orderDesc(DBMailInfoDao.Properties.SendDate)
                .orderDesc(DBMailInfoDao.Properties.Uid)
                .limit(page * 30)
                .list();

        return list;
    }

    @Override
    public long getCount(String accountId) {
        DBMailFolder mailFolder = MailFolderHelper.getTrashFolder();
        String trashFolderId = (mailFolder != null) ? mailFolder.getId() : "";
        return MailDatabaseManager.getInstance().getReadableDatabase().getDBMailInfoDao().queryBuilder()
                .where(DBMailInfoDao.Properties.IsFlagged.eq(1))
                .where(DBMailInfoDao.Properties.IsDeleted.eq(0))
                .where(DBMailInfoDao.Properties.FolderId.notEq(trashFolderId))
                .count();
    }

    @Override
    public long getUnreadCount(String accountId) {
        DBMailFolder mailFolder = MailFolderHelper.getTrashFolder();
        String trashFolderId = (mailFolder != null) ? mailFolder.getId() : "";
        QueryBuilder<DBMailInfo> query = MailDatabaseManager.getInstance().getReadableDatabase().getDBMailInfoDao().queryBuilder()
                .where(DBMailInfoDao.Properties.IsFlagged.eq(1))
                .where(DBMailInfoDao.Properties.IsDeleted.eq(0))
                .where(DBMailInfoDao.Properties.IsSeen.eq(0));
        // Unlike the other queries here, the folder condition is added only when a trash folder
        // exists.
        if (mailFolder != null) {
            query = query.where(DBMailInfoDao.Properties.FolderId.notEq(trashFolderId));
        }
        return query.count();
    }

    @Override
    public List<DBMailInfo> getUnreadList(String accountId) {
        DBMailFolder mailFolder = MailFolderHelper.getTrashFolder();
        String trashFolderId = (mailFolder != null) ? mailFolder.getId() : "";
        List<DBMailInfo> list = MailDatabaseManager.getInstance().getReadableDatabase().getDBMailInfoDao().queryBuilder()
                .where(DBMailInfoDao.Properties.IsFlagged.eq(1))
                .where(DBMailInfoDao.Properties.IsDeleted.eq(0))
                .where(DBMailInfoDao.Properties.IsSeen.eq(0))
                .where(DBMailInfoDao.Properties.FolderId.notEq(trashFolderId))
                .orderDesc(DBMailInfoDao.Properties.SendDate)
                .list();

        return list;
    }

    @Override
    public List<DBMailInfo> getDataWithPageLimit(String accountId, int page) {
        // Zero or negative pages are treated as page 1.
        if (page <= 0) {
            page = 1;
        }

        List<DBMailInfo> ret = new ArrayList<>();

        DBMailFolder trashFolder = MailFolderHelper.getTrashFolder();
        DBMailFolder sentFolder = MailFolderHelper.getSentFolder();
        DBMailFolder draftFolder = MailFolderHelper.getDraftsFolder();

        StringBuilder sb = new StringBuilder();
        // The three "folder_id<>?" placeholders are filled in the order trash, sent, drafts.
        // Aggregates are per ID group: UNREAD_COUNT is rows minus seen rows, e.g. 3 rows with 1
        // seen gives 2. Page 2 gives "limit 30 offset 30".
        sb.append("select *, group_concat(FROM_ALIAS) FROM_ALIAS_GROUP, ")
                .append(" count(UID) COUNT,")
                .append("MAX(SEND_DATE) MAX_DATE,")
                .append("sum(IS_FLAGGED) STAR_COUNT,")
                .append("count(UID)-sum(IS_SEEN) UNREAD_COUNT ")
                .append(" from DBMailInfo ")
                .append(" where IS_DELETED=0")
                .append(" and IS_FLAGGED=1 ")
                .append("  and folder_id<>?")
                .append(" and folder_id<>?")
                .append(" and folder_id<>?")
                .append(" group by DBMailInfo.ID")
                .append(" order by MAX_DATE desc")
                .append(" limit ").append(30)
                .append(" " + " offset  ")
                .append((page - 1) * 30);
        String sql = sb.toString();

        // Arguments must stay in placeholder order: trash, sent, drafts. A folder that cannot be
        // resolved is bound as an empty string instead of null.
        Cursor cursor = MailTaskManager.getDatabaseManager().getReadableDatabase().getDatabase()
                .rawQuery(sql, new String[]{
                        String.valueOf(trashFolder == null ? "" : trashFolder.getId()),
                        String.valueOf(sentFolder == null ? "" : sentFolder.getId()),
                        String.valueOf(draftFolder == null ? "" : draftFolder.getId())});

        while (cursor.moveToNext()) {
            DBMailInfo dbMailInfo = DBMailInfoModel.getInstance().toBean(cursor);
            // Rows whose bean is null or has an empty id are dropped, so a page can hold fewer
            // entries than the limit.
            if (dbMailInfo != null && !TextUtils.isEmpty(dbMailInfo.getId())) {
                ret.add(dbMailInfo);
            }

        }
        cursor.close();
        return ret;
    }

    @Override
    public List<DBMailInfo> getTotalDataWithPage(String accountId, int page) {
        if (page <= 0) {
            page = 1;
        }

        List<DBMailInfo> ret = new ArrayList<>();

        DBMailFolder trashFolder = MailFolderHelper.getTrashFolder();
        DBMailFolder sentFolder = MailFolderHelper.getSentFolder();
        DBMailFolder draftFolder = MailFolderHelper.getDraftsFolder();

        StringBuilder sb = new StringBuilder();
        // Same filter as getDataWithPageLimit but always from offset 0, so page 3 returns up to
        // the first 90 rows at once.
        sb.append("select *, group_concat(FROM_ALIAS) FROM_ALIAS_GROUP, ")
                .append(" count(UID) COUNT,")
                .append("MAX(SEND_DATE) MAX_DATE,")
                .append("sum(IS_FLAGGED) STAR_COUNT,")
                .append("count(UID)-sum(IS_SEEN) UNREAD_COUNT ")
                .append(" from DBMailInfo ")
                .append(" where IS_DELETED=0")
                .append(" and IS_FLAGGED=1 ")
                .append("  and folder_id<>?")
                .append(" and folder_id<>?")
                .append(" and folder_id<>?")
                .append(" group by DBMailInfo.ID")
                .append(" order by MAX_DATE desc")
                .append(" limit ").append(page * 30)
                .append(" " + " offset  ")
                .append("0 ");
        String sql = sb.toString();

        // Argument order must match the placeholders: trash, sent, drafts.
        Cursor cursor = MailTaskManager.getDatabaseManager().getReadableDatabase().getDatabase()
                .rawQuery(sql, new String[]{
                        String.valueOf(trashFolder == null ? "" : trashFolder.getId()),
                        String.valueOf(sentFolder == null ? "" : sentFolder.getId()),
                        String.valueOf(draftFolder == null ? "" : draftFolder.getId())});

        while (cursor.moveToNext()) {
            DBMailInfo dbMailInfo = DBMailInfoModel.getInstance().toBean(cursor);
            if (dbMailInfo != null && !TextUtils.isEmpty(dbMailInfo.getId())) {
                ret.add(dbMailInfo);
            }

        }
        cursor.close();
        return ret;
    }
}
