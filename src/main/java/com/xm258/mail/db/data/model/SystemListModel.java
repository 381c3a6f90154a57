/*
 * Reads the mail list for one folder from the local SQLite database, mostly with raw SQL and in
 * places with greenDAO query builders, and turns each cursor row into a DBMailInfo through
 * DBMailInfoModel.toBean. Most queries group rows by FOLDER_ID and SESSION_ID or by SESSION_ID
 * alone, and add aggregate columns COUNT, MAX_DATE, STAR_COUNT and UNREAD_COUNT for each
 * conversation. Paging uses a fixed size of 30 rows. Folder ids are put into the SQL text as
 * quoted literals through quote. The two page methods used by the mailbox screen pass their rows
 * through initMailListWithoutSameMsgId, which may lower a conversation's COUNT using per-session
 * message-id counts.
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
import com.xm258.mail2.utils.StorageUtil;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class SystemListModel extends MailInfoListModel {

    /**
     * Shared instance, created on the first getInstance call and returned on every later call.
     */
    private static SystemListModel systemListModel;

    public static SystemListModel getInstance(){
        if(systemListModel == null){
            systemListModel = new SystemListModel();
        }
        return systemListModel;
    }

    /**
     * 转义单引号并加上引号，作为SQL字符串字面量
     */
    private static String quote(String value) {
        // Doubles each single quote and wraps the result, so a'b becomes 'a''b'; String.valueOf
        // turns a null value into the text null, so it is quoted rather than failing.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    private String unReadCondition(int type) {
        // Only type 2 adds a filter on the aggregated UNREAD_COUNT column; any other type adds
        // nothing.
        return type == 2 ? " and UNREAD_COUNT>0 " : "";
    }

    @Override
    public List<DBMailInfo> getList(String folderId, long beginDate, int type) {
        MailTaskManager.trace("get list");
        // Keeps rows of the folder whose send date is at or after beginDate, newest first, with
        // uid breaking ties between equal dates; for type 2 the unread filter is added too.
        String sql = getSQL(type) + " having folder_id=" + quote(folderId) + " and send_date>=" + beginDate + unReadCondition(type) + " order by send_date desc,uid desc";
        List<DBMailInfo> infos = new ArrayList<DBMailInfo>();
        // Any query or mapping error is printed and the rows read so far, possibly none, are
        // returned.
        try {
            Cursor cursor = MailTaskManager.getDatabaseManager().getReadableDatabase().getDatabase().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                infos.add(DBMailInfoModel.getInstance().toBean(cursor));
            }
            cursor.close();
            MailTaskManager.trace("get list success");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infos;
    }

    private String getSQL(int type) {
        // Type 2 takes its base query from getSQLByID; every other type uses getSQLByGroup.
        return type == 2 ? MailDatabaseManager.getInstance().getDBMailInfoModel().getSQLByID() : MailDatabaseManager.getInstance().getDBMailInfoModel().getSQLByGroup();
    }

    /**
     * 获取下一页的邮件time
     *
     * @param folderId 文件夹id
     * @param time     当前时间
     */
    @Override
    public long getNextPageTime(String folderId, long time, int type) {
        List<DBMailInfo> mailInfos = new ArrayList<>();
        DBMailInfoDao manager = MailDatabaseManager.getInstance().getReadableDatabase().getDBMailInfoDao();
        QueryBuilder queryBuilder = manager.queryBuilder();
        queryBuilder.LOG_SQL = true;
        String sql = getSQL(type);
        // Wraps the base query as a subquery and takes at most 30 rows, newest first; when time is
        // above 0 only rows strictly older than time are used, otherwise the page starts at the
        // newest row.
        String limitSql = time > 0 ? "select * from (" + sql + ") where FOLDER_ID=" + quote(folderId) + " and SEND_DATE<" + time + unReadCondition(type) + "  order by send_date desc limit 30" : "select * from (" + sql + ") where FOLDER_ID=" + quote(folderId) + " " + unReadCondition(type) + " order by send_date desc limit  30";
        try {
            MailTaskManager.trace("query next page time");
            Cursor cursor = MailTaskManager.getDatabaseManager().getReadableDatabase().getDatabase().rawQuery(limitSql, null);
            while (cursor.moveToNext()) {
                mailInfos.add(DBMailInfoModel.getInstance().toBean(cursor));
            }
            MailTaskManager.trace("query next page time success");
            cursor.close();
            // The last row holds the oldest send date on the page, which is returned; for example,
            // with time 1000 and rows dated 990 down to 700, the method returns 700. With no rows,
            // or on an error, the input time comes back unchanged.
            if (mailInfos.size() > 0) {
                DBMailInfo mailInfo = mailInfos.get(mailInfos.size() - 1);
                time = mailInfo.getSendDate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    @Override
    public List<DBMailInfo> getList(String folderId, int page) {
        // A page of 0 or below is treated as page 1; the offset is (p - 1) * 30, so page 3 skips
        // 60 rows. This method has no try/catch, so SQL errors reach the caller.
        int p = page > 0 ? page : 1;
        List<DBMailInfo> infos = new ArrayList<DBMailInfo>();
        String sql = "select *,count(UID) COUNT,MAX(SEND_DATE) MAX_DATE,sum(IS_FLAGGED) STAR_COUNT,count(UID)-sum(IS_SEEN) UNREAD_COUNT from DBMailInfo" +
                " where IS_DELETED=0 and FOLDER_ID=" + quote(folderId) + "  group by FOLDER_ID,SESSION_ID order by MAX_DATE desc" + " limit 30" + " offset " +
                (p - 1) * 30;
        Cursor cursor = MailTaskManager.getDatabaseManager().getReadableDatabase().getDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            infos.add(DBMailInfoModel.getInstance().toBean(cursor));
        }
        cursor.close();
        return infos;
    }


    @Override
    public long getCount(String folderId) {
        String sql = "select *,count(UID) COUNT,MAX(SEND_DATE) MAX_DATE,sum(IS_FLAGGED) STAR_COUNT,count(UID)-sum(IS_SEEN) UNREAD_COUNT from DBMailInfo" +
                " where IS_DELETED=0 and FOLDER_ID=" + quote(folderId) + "  group by FOLDER_ID,SESSION_ID order by MAX_DATE desc";
        Cursor cursor = MailTaskManager.getDatabaseManager().getReadableDatabase().getDatabase().rawQuery(sql, null);
        // The cursor holds one row per session group, so this counts conversations rather than
        // mails; five mails in two sessions give 2.
        long count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Override
    public long getUnreadCount(String folderId) {
        // Unlike getCount, this counts single non-deleted unseen mails, without grouping by
        // session.
        return MailDatabaseManager.getInstance().getReadableDatabase().getDBMailInfoDao()
                .queryBuilder()
                .where(DBMailInfoDao.Properties.IsDeleted.eq(0))
                .where(DBMailInfoDao.Properties.IsSeen.eq(0))
                .where(DBMailInfoDao.Properties.FolderId.eq((Object) folderId))
                .count();
    }

    @Override
    public List<DBMailInfo> getUnreadList(String folderId) {
        // Returns single unseen, non-deleted mails of the folder, newest first, without grouping.
        return MailDatabaseManager.getInstance().getReadableDatabase().getDBMailInfoDao()
                .queryBuilder()
                .where(DBMailInfoDao.Properties.IsDeleted.eq(0))
                .where(DBMailInfoDao.Properties.IsSeen.eq(0))
                .where(DBMailInfoDao.Properties.FolderId.eq((Object) folderId))
                .orderDesc(DBMailInfoDao.Properties.SendDate)
                .list();
    }

    /**
     * 邮箱页面获取列表
     *
     * @param folderId 文件夹id
     * @param page     页码（大于0，从1开始）
     * @return 列表集合
     */
    @Override
    public List<DBMailInfo> getDataWithPageLimit(String folderId, int page) {
        // Page 0 or below becomes page 1. Rows that map to null or have an empty id are skipped,
        // so a page can hold fewer than 30 entries.
        int p = page > 0 ? page : 1;
        List<DBMailInfo> infos = new ArrayList<DBMailInfo>();
        try {
            StringBuffer sql = initQuerySQL(folderId);
            sql.append(" limit 30 " + " offset " + (p - 1) * 30);
            Cursor cursor = MailTaskManager.getDatabaseManager().getReadableDatabase().getDatabase().rawQuery(sql.toString(), null);
            while (cursor.moveToNext()) {
                DBMailInfo mailInfo = DBMailInfoModel.getInstance().toBean(cursor);
                if(mailInfo != null && !TextUtils.isEmpty(mailInfo.getId())){
                    infos.add(mailInfo);
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return initMailListWithoutSameMsgId(infos);
    }

    /**
     * 获取从第一页到指定页的全部数据
     */
    @Override
    public List<DBMailInfo> getTotalDataWithPage(String folderId, int page) {
        int p = page > 0 ? page : 1;
        List<DBMailInfo> infos = new ArrayList<DBMailInfo>();
        try {
            StringBuffer sql = initQuerySQL(folderId);
            // Reads everything from the first row through the end of page p; page 2 gives limit 60
            // at offset 0.
            sql.append(" limit "+p*30 + "  offset  0 ");
            Cursor cursor = MailTaskManager.getDatabaseManager().getReadableDatabase().getDatabase().rawQuery(sql.toString(), null);
            while (cursor.moveToNext()) {
                DBMailInfo mailInfo = DBMailInfoModel.getInstance().toBean(cursor);
                if(mailInfo != null && !TextUtils.isEmpty(mailInfo.getId())){
                    infos.add(mailInfo);
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return initMailListWithoutSameMsgId(infos);
    }

    /**
     * Runs only when both lists are non-empty. Each row with a non-empty message id, a COUNT above
     * 1 and a session found in the per-session list gets that session's count. The beans are
     * changed in place and returned in their original order.
     */
    private List<DBMailInfo> initMailListWithoutSameMsgId(List<DBMailInfo> infos){
        List<DBMailInfo> withsameMsgId = getWithSameMsgIdList();
        if(infos != null && infos.size() > 0
                && withsameMsgId != null && withsameMsgId.size() > 0){
            List<DBMailInfo> returninfos = new ArrayList<>();
            DBMailInfo temp;
            boolean initMailListWithoutSameMsgId = false;
            for (DBMailInfo info : infos) {
                if(!TextUtils.isEmpty(info.getMessageID())){
                    temp = isContainsWithSessionId(withsameMsgId, info.getSessionId());
                    // Rows with a COUNT of 1 or less keep their own count.
                    initMailListWithoutSameMsgId = info.getCount() > 1 && temp != null;
                    if(initMailListWithoutSameMsgId){
                        info.setCount(temp.getCount());
                    }
                }
                returninfos.add(info);
            }
            infos = returninfos;
        }
        return infos;
    }

    /**
     * Linear search that returns the first entry with the same session id, or null when the id is
     * empty or nothing matches.
     */
    private DBMailInfo isContainsWithSessionId(List<DBMailInfo> withsameMsgId, String sessionid){
        if(!TextUtils.isEmpty(sessionid) 
                && withsameMsgId != null && withsameMsgId.size() > 0){
            for(DBMailInfo info : withsameMsgId){
                if(sessionid.equals(info.getSessionId())){
                    return info;
                }
            }
        }
        return null;
    }

    private List<DBMailInfo> getWithSameMsgIdList(){
        List<DBMailInfo> infos = new ArrayList<DBMailInfo>();
        try {
            DBMailFolder trashfolder = MailFolderHelper.getTrashFolder();
            DBMailFolder sendFolder = MailFolderHelper.getSentFolder();
            DBMailFolder draftFolder = MailFolderHelper.getDraftsFolder();
            DBMailFolder sendingFolder = MailFolderHelper.getSendingFolder();
            // A folder that cannot be found gets an empty id, so its exclusion clause can still be
            // built.
            String trashId = trashfolder == null ? "" : trashfolder.getId();
            String sendFolderId = sendFolder == null ? "" : sendFolder.getId();
            String draftFolderId = draftFolder == null ? "" : draftFolder.getId();
            String sendingFolderId = sendingFolder == null ? "" : sendingFolder.getId();
            StringBuffer sql = new StringBuffer();
            // The inner query merges rows that share both a message id and a session into one row;
            // the outer query counts those merged rows for each session. A session with three
            // mails, two of them sharing a message id, therefore gets COUNT 2.
            sql.append("select COUNT(UID) COUNT, SESSION_ID  from ( select UID, SESSION_ID,Message_ID from DBMailInfo ");
            sql.append(" where IS_DELETED=0 and MESSAGE_ID IS NOT NULL ");
            sql.append(" and folder_id<>" + quote(trashId) + " ");
            sql.append(" and folder_id<>" + quote(sendFolderId) + " ");
            sql.append(" and folder_id<>" + quote(draftFolderId) + " ");
            sql.append(" and folder_id<>" + quote(sendingFolderId) + " ");
            sql.append(" ");
            sql.append(" GROUP BY  MESSAGE_ID,SESSION_ID ) GROUP BY SESSION_ID ");
            Cursor cursor = MailTaskManager.getDatabaseManager().getReadableDatabase().getDatabase().rawQuery(sql.toString(), null);
            while (cursor.moveToNext()) {
                DBMailInfo info = new DBMailInfo();
                // Only session id and count are set on these beans; they serve solely as lookup
                // entries for initMailListWithoutSameMsgId.
                info.setSessionId(cursor.getString(cursor.getColumnIndex("SESSION_ID")));
                info.setCount(cursor.getLong(cursor.getColumnIndex("COUNT")));
                infos.add(info);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infos;
    }

    private StringBuffer initQuerySQL(String folderId) {

        StringBuffer sql = new StringBuffer();
        // Conversation mode applies only when the stored session-mail setting is on and the folder
        // is a regular one; otherwise one row is produced per distinct ID.
        if(StorageUtil.getOpenSessionMail()
                && MailFolderHelper.getInstance().isRegularFolder(folderId)){
            DBMailFolder trashfolder = MailFolderHelper.getTrashFolder();
            DBMailFolder sendFolder = MailFolderHelper.getSentFolder();
            DBMailFolder draftFolder = MailFolderHelper.getDraftsFolder();
            DBMailFolder sendingFolder = MailFolderHelper.getSendingFolder();
            String trashId = trashfolder == null ? "" : trashfolder.getId();
            String sendFolderId = sendFolder == null ? "" : sendFolder.getId();
            String draftFolderId = draftFolder == null ? "" : draftFolder.getId();
            String sendingFolderId = sendingFolder == null ? "" : sendingFolder.getId();
            sql.append(" select m.*, ");
            // Joins the FROM_ALIAS values of every row in the group into one column.
            sql.append(" group_concat(m.FROM_ALIAS) FROM_ALIAS_GROUP, ");
            sql.append(" ms.COUNT, ");
            sql.append(" MAX(m.SEND_DATE) MAX_DATE, sum(m.IS_FLAGGED) STAR_COUNT, count(m.UID)-sum(m.IS_SEEN) UNREAD_COUNT ");
            sql.append(" from DBMailInfo m ");
            // COUNT comes from this join, which counts the session's non-deleted mails in every
            // folder except trash, sent, drafts and sending. It can therefore be higher than the
            // number of the session's rows in the current folder.
            sql.append(" left join ( select COUNT(UID) COUNT ,SESSION_ID from DBMailInfo  where IS_DELETED=0 ");
            sql.append(" and folder_id<>" + quote(trashId) + " ");
            sql.append(" and folder_id<>" + quote(sendFolderId) + " ");
            sql.append(" and folder_id<>" + quote(draftFolderId) + " ");
            sql.append(" and folder_id<>" + quote(sendingFolderId) + " ");
            sql.append(" GROUP BY SESSION_ID ) ms on ms.SESSION_ID = m.SESSION_ID ");
            sql.append(" where m.IS_DELETED=0 and folder_id=" + quote(folderId) + " ");
            // Groups by session only, so the folder's rows for one conversation collapse into a
            // single list entry ordered by its newest send date.
            sql.append(" group by m.SESSION_ID ");
            sql.append(" order by MAX_DATE desc ");
        } else {
            sql.append(" select m.*, ");
            sql.append(" group_concat(m.FROM_ALIAS) FROM_ALIAS_GROUP, ");
            sql.append(" count(m.UID) COUNT, ");
            sql.append(" MAX(m.SEND_DATE) MAX_DATE, sum(m.IS_FLAGGED) STAR_COUNT, count(m.UID)-sum(m.IS_SEEN) UNREAD_COUNT ");
            sql.append(" from DBMailInfo m ");
            sql.append(" where m.IS_DELETED=0 and m.FOLDER_ID=" + quote(folderId) + " ");
            // Grouping by ID gives each distinct ID its own row, so COUNT and the other aggregates
            // cover only the rows that share that ID.
            sql.append(" group by m.ID ");
            sql.append(" order by MAX_DATE desc ");
        }
        return sql;
    }

}
