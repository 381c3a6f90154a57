/*
 * Stores and queries mail rows keyed by a hash of folder id and uid. Each row also gets a session
 * id, a hash of its subject after MailTextUtils.stripReplyPrefix, so mails whose subjects reduce
 * to the same text share a conversation. Writes run on an executor and report back through
 * MailDBAdapter. Reads are synchronous dao queries, and most of them skip rows marked deleted. The
 * class also supplies raw SQL that aggregates rows per conversation or per id, and toBean turns a
 * row of that SQL into a DBMailInfo whose flagged and seen flags are recomputed from the counts.
 * Deleting only sets IS_DELETED and rewrites the rows through insertOrReplaceTx.
 */
package com.xm258.mail.db.data.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.xm258.application.ShaoziApplication;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.mail.text.MailTextUtils;
import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.db.data.bean.DBOrgInfoMail;
import com.xm258.mail.db.data.dao.DBMailInfoDao;
import com.xm258.mail.db.data.dao.DBOrgInfoMailDao;
import com.xm258.mail.db.index.model.DBMailIndexModel;
import com.xm258.mail.listener.MailDBAdapter;
import com.xm258.mail.manager.MailTaskManager;
import com.telnozo.util.HashUtil;
import com.telnozo.utils.NetworkUtils2;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class DBMailInfoModel extends DBModel {
    private static DBMailInfoModel dbMailInfoModel = null;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static DBMailInfoModel getInstance() {
        if (dbMailInfoModel == null) {
            dbMailInfoModel = new DBMailInfoModel();
        }
        return dbMailInfoModel;
    }

    @Override
    public String getTablename() {
        return "DBMailInfo";
    }

    /**
     * A "-" separates the two parts. For example, folder "abc" with uid 12 hashes "abc-12", and a
     * null uid gives "abc-null".
     */
    public String setId(String folderId, Long uid) {

        return HashUtil.hash(folderId + "-" + uid);
    }

    /**
     * 由设备标识和当前时间生成邮件的Message-ID
     */
    public String setMessageId() {
        // Milliseconds since the epoch, so two ids made on the same device differ whenever they
        // are made in different milliseconds.
        Long time = System.currentTimeMillis();
        // The hash is wrapped in angle brackets as local@domain, the usual Message-ID form.
        return "<" + HashUtil.hash(NetworkUtils2.getDeviceId(ShaoziApplication.getInstance().getApplicationContext()) + time) + "@mail.example>";
    }


    /**
     * An empty list does nothing, and the listener is never called. Ids and session ids are set
     * and DBMailIndexModel.setIsFetch runs on the caller's thread. Only the database write and the
     * listener call run on the executor.
     */
    public void insertOrReplaceTx(final List<DBMailInfo> list, final MailDBAdapter listener) {

        if (list.size() > 0) {
            for (DBMailInfo dbMailInfo : list) {
                dbMailInfo.setId(setId(dbMailInfo.getFolderId(), dbMailInfo.getUid()));
                dbMailInfo.setSessionId(setSessionId(dbMailInfo.getSubject()));
            }
            //同步改变拉取索引个
            DBMailIndexModel.setIsFetch(list);
            MailTaskManager.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    // insertOrReplace replaces existing rows by id, so rewriting a loaded mail
                    // updates it in place rather than adding a copy.
                    MailTaskManager.getInstance().getWritableDatabase().getDBMailInfoDao().insertOrReplaceInTx(list);
                    listener.onSuccess(list);

                }
            });

        }
    }

    /**
     * Unlike insertOrReplaceTx, this keeps each mail's existing session id, leaves the index model
     * alone, and calls the listener even for an empty list. It runs on MailDatabaseManager's
     * executor.
     */
    public void insertOrReplaceTxWithoutRelation(final List<DBMailInfo> list, final MailDBAdapter listener) {
        for (DBMailInfo dbMailInfo : list) {
            dbMailInfo.setId(setId(dbMailInfo.getFolderId(), dbMailInfo.getUid()));
        }
        MailDatabaseManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                (MailDatabaseManager.getInstance().getWritableDatabase()).getDBMailInfoDao().insertOrReplaceInTx(list);
                listener.onSuccess(list);

            }
        });

    }

    private String setSessionId(String subject) {
        // Mails whose subjects give the same text after stripReplyPrefix get the same session id,
        // and so fall in the same group in getSQLByGroup.
        return HashUtil.hash(MailTextUtils.stripReplyPrefix(subject));
    }

    /**
     * The first argument fills the folder-id part of the hash, so the value passed must be the
     * folder id itself; getNext and getLast pass folder.getId().
     */
    public DBMailInfo getInfo(String folderName, Long uid) {
        return getInfo(setId(folderName, uid));
    }

    public DBMailInfo getInfo(String id) {
        if (id == null) {
            return null;
        }
        DBMailInfo info = MailTaskManager.getInstance().getReadableDatabase().getDBMailInfoDao().load(id);
        if (info != null) {
            // Attachments are fetched by relation id equal to this mail's id, which is how the
            // attachment model links its rows to a mail.
            info.setAttachments(MailTaskManager.getDatabaseManager().getDBMailAttachmentModel().getInfo(id));
        }
        return info;
    }

    /**
     * 用于拉取
     */
    public List<DBMailInfo> getUnFetchList(String folderId) {

        // Up to 30 mails in the folder whose IS_FETCH is 0, highest uid first.
        return MailDatabaseManager.getInstance().getReadableDatabase().getDBMailInfoDao().queryBuilder()
                .where(DBMailInfoDao.Properties.IsFetch.eq(0))
                .where(DBMailInfoDao.Properties.FolderId.like(folderId)).orderDesc(DBMailInfoDao.Properties.Uid).offset(0).limit(30).build().list();

    }

    public List<DBMailInfo> getUnFetchListAfterUID(String folderId, long uid) {

        // Pages through unfetched mail. Passing the lowest uid of the last page returns the next
        // 30 below it; for example, a page ending at uid 500 leads to uids below 500.
        return MailTaskManager.getInstance().getReadableDatabase().getDBMailInfoDao().queryBuilder()
                .where(DBMailInfoDao.Properties.FolderId.like(folderId))
                .where(DBMailInfoDao.Properties.Uid.lt(uid))
                .where(DBMailInfoDao.Properties.IsFetch.eq(0)).offset(0).limit(30).orderDesc(DBMailInfoDao.Properties.Uid).build().list();

    }

    /**
     * 通过uid列表获取邮件
     */
    public List<DBMailInfo> getList(String folderId, List<Long> uidList) {
        // Newest send date first, with uid breaking ties; mails marked deleted are left out.
        List<DBMailInfo> UserMailInfoList = MailTaskManager.getInstance().getReadableDatabase().getDBMailInfoDao().queryBuilder()
                .where(DBMailInfoDao.Properties.Uid.in(uidList))
                .where(DBMailInfoDao.Properties.FolderId.like(folderId))
                .where(DBMailInfoDao.Properties.IsDeleted.eq(0))
                .orderDesc(DBMailInfoDao.Properties.SendDate)
                .orderDesc(DBMailInfoDao.Properties.Uid).build().list();
        return UserMailInfoList;
    }

    /**
     * 获取会话的所有邮件列表
     */
    public List<DBMailInfo> getList(String sessionId, String folderId) {

        List<DBMailInfo> UserMailInfoList = new ArrayList<>();

        // Both ids must be non-empty; otherwise an empty list comes back with no query.
        if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(folderId)) {
            UserMailInfoList = MailTaskManager.getInstance().getReadableDatabase().getDBMailInfoDao().queryBuilder()
                    .where(DBMailInfoDao.Properties.SessionId.like(sessionId))
                    .where(DBMailInfoDao.Properties.FolderId.like(folderId))
                    .where(DBMailInfoDao.Properties.IsDeleted.eq(0))
                    .orderDesc(DBMailInfoDao.Properties.SendDate)
                    .orderDesc(DBMailInfoDao.Properties.Uid).build().list();
        }

        return UserMailInfoList;
    }


    public List<DBMailInfo> getList(List<String> idList) {

        // Matches primary keys directly and skips mails marked deleted, newest send date first.
        List<DBMailInfo> UserMailInfoList = MailTaskManager.getInstance().getReadableDatabase().getDBMailInfoDao().queryBuilder()
                .where(DBMailInfoDao.Properties.Id.in(idList))
                .where(DBMailInfoDao.Properties.IsDeleted.eq(0))
                .orderDesc(DBMailInfoDao.Properties.SendDate)
                .orderDesc(DBMailInfoDao.Properties.Uid).build().list();

        return UserMailInfoList;
    }


    public String getSQLByGroup() {
        // Gives one row per folder and session. COUNT is the number of mails, STAR_COUNT the sum
        // of IS_FLAGGED, and UNREAD_COUNT the count minus the sum of IS_SEEN; three mails with one
        // seen give 2. The plain columns come from one row of each group, as SQLite chooses.
        String sql = "select *,count(UID) COUNT,MAX(SEND_DATE) MAX_DATE,sum(IS_FLAGGED) STAR_COUNT,count(UID)-sum(IS_SEEN) UNREAD_COUNT from DBMailInfo where IS_DELETED=0 group by FOLDER_ID,SESSION_ID";
        return sql;
    }

    public String getSQLByID() {
        // Each id is unique, so every group is one row: COUNT is 1 and UNREAD_COUNT is 1 minus
        // IS_SEEN. Only fetched mails that are not deleted are included.
        String sql = "select *,count(UID) COUNT,MAX(SEND_DATE) MAX_DATE,sum(IS_FLAGGED) STAR_COUNT,count(UID)-sum(IS_SEEN) UNREAD_COUNT from DBMailInfo where IS_FETCH=1 and IS_DELETED=0 group by ID";
        return sql;
    }

    /**
     * The cursor must already sit on a row from the SQL above, since COUNT, UNREAD_COUNT and
     * STAR_COUNT exist only there. If a column read throws, the error is printed and the partly
     * filled bean is still returned.
     */
    public DBMailInfo toBean(Cursor cursor) {
        DBMailInfo UserMailInfo = null;
        try {
            UserMailInfo = new DBMailInfo();

            cursor.getExtras();
            UserMailInfo.setId(cursor.getString(cursor.getColumnIndex("ID")));

            UserMailInfo.setFolderId(cursor.getString(cursor.getColumnIndex("FOLDER_ID")));
            UserMailInfo.setSessionId(cursor.getString(cursor.getColumnIndex("SESSION_ID")));
            UserMailInfo.setHasAttach(cursor.getInt(cursor.getColumnIndex("HAS_ATTACH")));
            UserMailInfo.setTo(cursor.getString(cursor.getColumnIndex("TO")));
            UserMailInfo.setBcc(cursor.getString(cursor.getColumnIndex("BCC")));
            UserMailInfo.setCc(cursor.getString(cursor.getColumnIndex("CC")));
            UserMailInfo.setType(cursor.getInt(cursor.getColumnIndex("TYPE")));
            UserMailInfo.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
            UserMailInfo.setFromAddrs(cursor.getString(cursor.getColumnIndex("FROM_ADDRS")));
            UserMailInfo.setFromAlias(cursor.getString(cursor.getColumnIndex("FROM_ALIAS")));
            UserMailInfo.setIsAnswered(cursor.getInt(cursor.getColumnIndex("IS_ANSWERED")));
            UserMailInfo.setIsDeleted(cursor.getInt(cursor.getColumnIndex("IS_DELETED")));
            UserMailInfo.setIsDraff(cursor.getInt(cursor.getColumnIndex("IS_DRAFF")));
            UserMailInfo.setIsFlagged(cursor.getInt(cursor.getColumnIndex("IS_FLAGGED")));
            UserMailInfo.setIsRecent(cursor.getInt(cursor.getColumnIndex("IS_RECENT")));
            UserMailInfo.setIsSeen(cursor.getInt(cursor.getColumnIndex("IS_SEEN")));
            UserMailInfo.setMessageID(cursor.getString(cursor.getColumnIndex("MESSAGE_ID")));
            UserMailInfo.setSendDate(cursor.getLong(cursor.getColumnIndex("SEND_DATE")));
            UserMailInfo.setRecvDate(cursor.getLong(cursor.getColumnIndex("RECV_DATE")));

            UserMailInfo.setSubject(cursor.getString(cursor.getColumnIndex("SUBJECT")));
            UserMailInfo.setSummary(cursor.getString(cursor.getColumnIndex("SUMMARY")));
            UserMailInfo.setUid(cursor.getLong(cursor.getColumnIndex("UID")));
            UserMailInfo.setCount(cursor.getLong(cursor.getColumnIndex("COUNT")));
            UserMailInfo.setUnReadCount(cursor.getLong(cursor.getColumnIndex("UNREAD_COUNT")));
            UserMailInfo.setStarCount(cursor.getLong(cursor.getColumnIndex("STAR_COUNT")));
            UserMailInfo.setFromAliasGroup(cursor.getString(cursor.getColumnIndex("FROM_ALIAS_GROUP")));

            // A conversation counts as flagged when any of its mails is flagged, and as seen only
            // when none is unread.
            if (UserMailInfo.getStarCount() > 0) {
                UserMailInfo.setIsFlagged(1);
            } else {
                UserMailInfo.setIsFlagged(0);
            }

            if (UserMailInfo.getUnReadCount() > 0) {
                UserMailInfo.setIsSeen(0);
            } else {
                UserMailInfo.setIsSeen(1);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return UserMailInfo;
    }

    /**
     * Returns 0 when the folder has no rows; deleted rows still count toward the maximum.
     */
    public long getMaxUid(String folderId) {
        List<DBMailInfo> UserMailInfoList = MailTaskManager.getInstance().getReadableDatabase().getDBMailInfoDao().queryBuilder()
                .where(DBMailInfoDao.Properties.FolderId.like(folderId))
                .orderDesc(DBMailInfoDao.Properties.Uid).limit(1).build().list();
        return UserMailInfoList.size() > 0 ? UserMailInfoList.get(0).getUid() : 0L;
    }

    /**
     * 返回文件夹邮件数
     */
    public static Long getCount(String folderId) {
        // Counts every row in the folder, deleted ones included.
        long rs = MailTaskManager.getInstance().getReadableDatabase().getDBMailInfoDao().queryBuilder()
                .where(DBMailInfoDao.Properties.FolderId.like(folderId))
                .buildCount().count();
        return rs;
    }

    public List<DBMailInfo> getOrgInfoMailBySessionId(String orgId, String sessionId) {
        List<Long> ids = new ArrayList<>();
        QueryBuilder<DBOrgInfoMail> qb = MailTaskManager.getInstance().getReadableDatabase().getDBOrgInfoMailDao().queryBuilder();
        // A null orgId matches rows whose OrgId is null; otherwise OrgId is matched with LIKE.
        List<DBOrgInfoMail> dbOrgInfoMailList = qb
                .where(DBOrgInfoMailDao.Properties.IsSeen.eq(0))
                .where(orgId == null ? DBOrgInfoMailDao.Properties.OrgId.isNull() : DBOrgInfoMailDao.Properties.OrgId.like(orgId)).build().list();
        List<Long> uids = new ArrayList<>();
        for (DBOrgInfoMail dbOrgInfoMail : dbOrgInfoMailList) {
            uids.add(dbOrgInfoMail.getUid());
        }
        // The second step keeps mails in the session whose uid appears among the unseen org rows.
        // They must also be undeleted, not drafts, have content, and be unseen, with the newest
        // send date first. Uids are matched without regard to folder.
        List<DBMailInfo> dbOrgInfoMails = MailTaskManager.getInstance().getReadableDatabase().getDBMailInfoDao().queryBuilder()
                .where(DBMailInfoDao.Properties.SessionId.like(sessionId))
                .where(DBMailInfoDao.Properties.IsDeleted.eq(0)).where(DBMailInfoDao.Properties.IsDraff.eq(0))
                .where(DBMailInfoDao.Properties.Uid.in(uids))
                .where(DBMailInfoDao.Properties.Content.isNotNull())
                .where(DBMailInfoDao.Properties.IsSeen.eq(0))
                .orderDesc(DBMailInfoDao.Properties.SendDate)
                .build().list();
        return dbOrgInfoMails;
    }

    //查找邮件
    public void getAll(final String content, final int position, final DMListener<List<DBMailInfo>> listener) {
        // Runs on the executor; a null content means the listener is never called. Position 0
        // searches sender alias, address and subject; 1 searches recipients; 2 searches subject.
        // Any other value adds no filter, so every row comes back. Deleted rows are not excluded.
        MailTaskManager.getInstance().submit(new Runnable() {

            @Override
            public void run() {
                if (content != null) {
                    QueryBuilder qb = MailTaskManager.getInstance().getReadableDatabase().getDBMailInfoDao().queryBuilder();
                    String sqlBy = "%" + content + "%";
                    switch (position) {
                        case 0:
                            qb = qb.whereOr(DBMailInfoDao.Properties.FromAlias.like(sqlBy), DBMailInfoDao.Properties.FromAddrs.like(sqlBy), DBMailInfoDao.Properties.Subject.like(sqlBy));
                            break;
                        case 1:
                            qb = qb.where(DBMailInfoDao.Properties.To.like(sqlBy));
                            break;
                        case 2:
                            qb = qb.where(DBMailInfoDao.Properties.Subject.like(sqlBy));
                            break;
                    }
                    List<DBMailInfo> listInfo = qb.orderDesc(DBMailInfoDao.Properties.SendDate).list();
                    for (DBMailInfo dbMailInfo : listInfo) {
                        // Each result is marked as a count of one, so it reads as a single mail
                        // rather than a conversation.
                        dbMailInfo.setCount(Long.parseLong("1"));
                    }
                    listener.onFinish(listInfo);
                }
            }
        });

    }

    /**
     * 取下一条邮件，用于跳转
     */
    public DBMailInfo getNext(String cureentName, long currentuid) {
        DBMailInfo UserMailInfo = null;
        // The next mail here is the one with the highest uid below the current uid in the same
        // folder. The current mail must exist there, or null is returned.
        DBMailFolder folder = DBMailFolderModel.getInstance().getInfoByName(cureentName);
        if (folder != null && cureentName != null) {
            DBMailInfo info = getInfo(folder.getId(), currentuid);
            if (info != null) {
                List<DBMailInfo> UserMailInfoList = MailTaskManager.getInstance().getReadableDatabase().getDBMailInfoDao().queryBuilder()
                        .where(DBMailInfoDao.Properties.FolderId.eq(folder.getId()))
                        .where(DBMailInfoDao.Properties.IsDeleted.eq(0))
                        .where(DBMailInfoDao.Properties.Uid.lt(currentuid))
                        .orderDesc(DBMailInfoDao.Properties.Uid).limit(1).build().list();

                if (UserMailInfoList.size() > 0) {
                    UserMailInfo = UserMailInfoList.get(0);
                }
            }

        }

        return UserMailInfo;
    }

    /**
     * 取上一条邮件 ，用于跳转
     */
    public DBMailInfo getLast(String cureentName, long currentuid) {
        DBMailInfo UserMailInfo = null;
        DBMailFolder folder = DBMailFolderModel.getInstance().getInfoByName(cureentName);
        if (folder != null) {
            DBMailInfo info = getInfo(folder.getId(), currentuid);
            if (info != null) {
                // The previous mail here is the one with the lowest uid above the current uid in
                // the same folder. The current mail must exist there, or null is returned.
                List<DBMailInfo> UserMailInfoList = MailTaskManager.getInstance().getReadableDatabase().getDBMailInfoDao().queryBuilder()
                        .where(DBMailInfoDao.Properties.FolderId.eq(folder.getId()))
                        .where(DBMailInfoDao.Properties.IsDeleted.eq(0))
                        .where(DBMailInfoDao.Properties.Uid.gt(currentuid))
                        .orderAsc(DBMailInfoDao.Properties.Uid).build().list();
                if (UserMailInfoList.size() > 0) {
                    UserMailInfo = UserMailInfoList.get(0);
                }
            }

        }
        return UserMailInfo;
    }

    public long getUnReadCount(String folderId) {
        // Unseen mails in the folder, not counting those marked deleted.
        long rs = MailTaskManager.getInstance().getReadableDatabase().getDBMailInfoDao().queryBuilder()
                .where(DBMailInfoDao.Properties.FolderId.like(folderId))
                .where(DBMailInfoDao.Properties.IsDeleted.eq(0))
                .where(DBMailInfoDao.Properties.IsSeen.eq(0))
                .count();
        return rs;
    }

    /**
     * 删除，只是标记
     */
    public void setDeletes(String folderId, List<Long> uidList, MailDBAdapter listener) {

        // The query also matches mails that are already deleted. If nothing matches,
        // insertOrReplaceTx gets an empty list and the listener is never called.
        List<DBMailInfo> UserMailInfoList = MailTaskManager.getInstance().getReadableDatabase().getDBMailInfoDao().queryBuilder()
                .where(DBMailInfoDao.Properties.FolderId.like(folderId))
                .where(DBMailInfoDao.Properties.Uid.in(uidList)).build().list();
        for (DBMailInfo model : UserMailInfoList) {
            model.setIsDeleted(1);

        }
        insertOrReplaceTx(UserMailInfoList, listener);
    }

    /**
     * 未读
     */
    public List<DBMailInfo> getUnRead(String folderId) {
        // Unseen mails in the folder that are not marked deleted.
        List<DBMailInfo> UserMailInfoList = MailTaskManager.getInstance().getReadableDatabase().getDBMailInfoDao().queryBuilder()
                .where(DBMailInfoDao.Properties.FolderId.like(folderId))
                .where(DBMailInfoDao.Properties.IsSeen.eq(0))
                .where(DBMailInfoDao.Properties.IsDeleted.eq(0)).build().list();
        return UserMailInfoList;
    }

    public List<DBMailInfo> getStar(String folderId) {
        // Flagged mails in the folder that are not marked deleted.
        List<DBMailInfo> UserMailInfoList = MailTaskManager.getInstance().getReadableDatabase().getDBMailInfoDao().queryBuilder()
                .where(DBMailInfoDao.Properties.FolderId.like(folderId))
                .where(DBMailInfoDao.Properties.IsFlagged.eq(1))
                .where(DBMailInfoDao.Properties.IsDeleted.eq(0)).build().list();
        return UserMailInfoList;
    }

    public long getUnreadTotal() {
        // Counts unseen mails across all folders, deleted rows included.
        return MailTaskManager.getInstance().getReadableDatabase().getDBMailInfoDao().queryBuilder()
                .where(DBMailInfoDao.Properties.IsSeen.eq(0))
                .count();
    }
}
