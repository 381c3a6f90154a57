/*
 * Queries and writes on the local mail store through greenDAO and raw SQL: unread counts, filtered
 * and paged mail lists, session lookups, a remote fetch by UID whose results are stored, and
 * saving or deleting outgoing mail. Paged methods use fixed pages of 30 rows, with page numbers
 * starting at 1. Saving and deleting outgoing mail each call a private helper that keeps
 * attachment rows tied to the mail id through RelationId.
 */
package com.xm258.mail2.kernel.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailAttachment;
import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.db.data.bean.DBOrgInfoMail;
import com.xm258.mail.db.data.dao.DBMailAttachmentDao;
import com.xm258.mail.db.data.dao.DBMailInfoDao;
import com.xm258.mail.db.data.dao.DBOrgInfoMailDao;
import com.xm258.mail.db.data.model.DBMailFolderModel;
import com.xm258.mail.db.data.model.DBMailInfoModel;
import com.xm258.mail.db.index.bean.DBMailIndex;
import com.xm258.mail.listener.MailDBAdapter;
import com.xm258.mail.manager.basic.MReceive;
import com.xm258.mail.manager.MailFolderHelper;
import com.xm258.mail.manager.MailTaskManager;
import com.xm258.mail.text.MailTextUtils;
import com.xm258.mail2.MailManager;
import com.xm258.mail2.kernel.callback.MailListCallback;
import com.xm258.mail2.model.bean.DBAccount;
import com.telnozo.util.HashUtil;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/*
 * 邮件的查询方法
 */
public class MaildbModel {
    /**
     * Created lazily on the first getInstance call, with no locking around the null check.
     */
    private static MaildbModel maildbModel;

    public static MaildbModel getInstance() {
        if (maildbModel == null) {
            maildbModel = new MaildbModel();
        }

        return maildbModel;
    }

    /**
     * 获取数据库中的收件箱未读总数
     */
    public long getUnreadTotalCount() {
        // Counts unseen mail in inbox folders, meaning group 1, or group 0 with display name
        // INBOX. The left join gives mail without a folder row a NULL GROUP_ID, which fails both
        // tests, so such mail is not counted.
        String sql = "select count(*) unReadNum from DBMailInfo m left join DBMailFolder f on m.FOLDER_ID = f.ID \n" +
                "WHERE (F.GROUP_ID = 1 OR (F.GROUP_ID = 0 AND DISPLAY_NAME = 'INBOX')) AND M.IS_SEEN = 0 ";
        Cursor cursor = MailTaskManager.getInstance().getReadableDatabase().getDatabase().rawQuery(sql, null);
        // count(*) always yields exactly one row, so reading column 0 of the first row works even
        // when nothing matches, giving 0.
        cursor.moveToFirst();
        long count = cursor.getLong(0);
        cursor.close();
        return count;
    }

    /**
     * 获取邮件夹中的对应的邮件状态列表
     */
    public List<DBMailInfo> getMailList(String folderId, int isSeen) {
        QueryBuilder<DBMailInfo> result = MailTaskManager.getInstance().getReadableDatabase().getDBMailInfoDao().queryBuilder();

        // A null or empty folderId skips the folder filter and searches every folder.
        if (!TextUtils.isEmpty(folderId)) {
            // LIKE with no wildcards matches the whole id; SQLite ignores ASCII case here, and a %
            // or _ in the id would act as a wildcard.
            result.where(DBMailInfoDao.Properties.FolderId.like(folderId));
        }

        result.where(DBMailInfoDao.Properties.IsDeleted.eq(0));
        result.where(DBMailInfoDao.Properties.IsSeen.eq(isSeen));
        // Newest send date comes first, and mails with the same date fall back to the higher Uid
        // first.
        result.orderDesc(DBMailInfoDao.Properties.SendDate);
        result.orderDesc(DBMailInfoDao.Properties.Uid);
        return result.build().list();
    }

    /**
     * 获取收件箱中的未读邮件
     *
     * @param page 分页数
     */
    public List<DBMailInfo> getMailListForUnread(String folderId, int page) {
        // Page numbers start at 1, and zero or negative values are treated as the first page.
        if (page <= 0) {
            page = 1;
        }

        List<DBMailInfo> result = new ArrayList<>();
        int count = 30;
        // Page 3 gives offset (3-1)*30 = 60 and limit 30, which is rows 61 to 90 of the unread
        // list ordered by date.
        QueryBuilder<DBMailInfo> mailInfo = MailDatabaseManager.getInstance().getReadableDatabase().getDBMailInfoDao().queryBuilder()
                .where(DBMailInfoDao.Properties.IsDeleted.eq(0))
                .where(DBMailInfoDao.Properties.IsSeen.eq(0))
                .orderDesc(DBMailInfoDao.Properties.SendDate)
                .offset((page - 1) * count)
                .limit(count);

        // The folder condition can still be added after offset and limit because the builder
        // assembles the whole query only at build().
        if (!TextUtils.isEmpty(folderId)) {
            mailInfo.where(DBMailInfoDao.Properties.FolderId.like(folderId));
        }

        result = mailInfo.build().list();

        return result;
    }

    /**
     * 通过会话SessionId获取
     */
    public List<DBMailInfo> getMailListForSession(String sessionId) {
        //过滤已删除的、草稿、已发送的邮件
        DBMailFolder delFolder = MailFolderHelper.getTrashFolder();
        DBMailFolder draftFolder = MailFolderHelper.getDraftsFolder();
        DBMailFolder sentFolder = MailFolderHelper.getSentFolder();
        // A missing folder maps to an empty id, so that notEq test excludes only mails whose
        // folder id is empty.
        String delFolderId = delFolder == null ? "" : delFolder.getId();
        String draftFolderId = draftFolder == null ? "" : draftFolder.getId();
        String sentFolderId = sentFolder == null ? "" : sentFolder.getId();
        List<DBMailInfo> result = new ArrayList<>();
        // sessionId also goes through LIKE, so ASCII case is ignored and % or _ act as wildcards;
        // results come newest first.
        result = MailDatabaseManager.getInstance().getReadableDatabase().getDBMailInfoDao().queryBuilder()
                .where(DBMailInfoDao.Properties.IsDeleted.eq(0))
                .where(DBMailInfoDao.Properties.SessionId.like(sessionId))
                .where(DBMailInfoDao.Properties.FolderId.notEq(delFolderId))
                .where(DBMailInfoDao.Properties.FolderId.notEq(draftFolderId))
                .where(DBMailInfoDao.Properties.FolderId.notEq(sentFolderId))
                .orderDesc(DBMailInfoDao.Properties.SendDate)
                .build().list();

        return result;
    }

    /**
     * Counts the non-deleted mails of one session in one folder; unlike getMailListForSession, it
     * excludes no special folders.
     */
    public long getMailSessionCount(String folderId, String sessionId) {
        long result = MailDatabaseManager.getInstance().getReadableDatabase().getDBMailInfoDao().queryBuilder()
                .where(DBMailInfoDao.Properties.IsDeleted.eq(0))
                .where(DBMailInfoDao.Properties.FolderId.like(folderId))
                .where(DBMailInfoDao.Properties.SessionId.like(sessionId))
                .count();
        return result;
    }

    /**
     * 通过关键字在数据库中查询邮件列表
     *
     * @param keyword  查询主题
     * @param isSeen   查询准则
     * @param page     分页数
     */
    public List<DBMailInfo> getMailListByKeyword(String folderId, String keyword, int isSeen, int page) {
        List<DBMailInfo> result = new ArrayList<>();
        // A null or empty keyword returns an empty list without querying.
        if (!TextUtils.isEmpty(keyword)) {
            // The keyword is wrapped as %keyword%, which matches it anywhere in the subject; a %
            // or _ typed in the keyword also acts as a wildcard.
            QueryBuilder<DBMailInfo> mailInfo = MailDatabaseManager.getInstance().getReadableDatabase().getDBMailInfoDao().queryBuilder()
                    .where(DBMailInfoDao.Properties.IsDeleted.eq(0))
                    .where(DBMailInfoDao.Properties.Subject.like("%" + keyword + "%"))
                    .where(DBMailInfoDao.Properties.IsSeen.eq(isSeen))
                    .orderDesc(DBMailInfoDao.Properties.SendDate);

            // Page 0 or less turns paging off and returns every match, while page 2 gives offset
            // 30 and limit 30.
            if (page > 0) {
                mailInfo.offset((page - 1) * 30).limit(30);
            }

            if (!TextUtils.isEmpty(folderId)) {
                mailInfo.where(DBMailInfoDao.Properties.FolderId.like(folderId));
            }

            result = mailInfo.build().list();
        }
        return result;
    }

    /**
     * 通过Uid去获取邮箱邮件内容
     */
    public void fetchMessagesByIndex(List<DBMailIndex> listUid, MailListCallback mailListCallback) {
        // Any exception is printed and then reported through onFail.
        try {
            // An empty index list needs no remote call and reports success at once; a null list
            // throws and is reported through onFail.
            if (listUid.size() <= 0) {
                mailListCallback.onSuccess();
                return;
            }
            // 分类整理 用于获得多个文件夹的邮件数据
            HashMap<String, List<Long>> uidMap = new HashMap<>();
            // 按文件夹归类UID
            for (DBMailIndex index : listUid) {
                // Groups UIDs by folder so each folder is fetched in one call: indexes (A,1),
                // (B,5), (A,2) give A=[1,2] and B=[5]. The put stores again the same list object
                // already held in the map.
                if (uidMap.containsKey(index.getFolderId())) {
                    List<Long> uids = uidMap.get(index.getFolderId());
                    uids.add(index.getUid());
                    uidMap.put(index.getFolderId(), uids);
                    continue;
                }
                List<Long> uids = new ArrayList<>();
                uids.add(index.getUid());
                uidMap.put(index.getFolderId(), uids);
            }

            // 开启获取流程
            DBAccount account = MailManager.getInstance().getMailDataManager().getLoginAccount();
            // The receiver is built from the logged-in account, and its connection is closed in
            // finally whether the fetch succeeds or throws.
            MReceive configure = new MReceive(account);
            List<DBMailInfo> mailInfos = new ArrayList<>();
            try {
                // 多个文件夹进行获取
                for (String folderId : uidMap.keySet()) {
                    // Every folderId needs a stored folder. A missing one throws and ends the fetch
                    // with onFail.
                    List<DBMailInfo> infos = configure.getMessagesByUID(DBMailFolderModel.getInstance().getInfo(folderId).getDisplayName(), uidMap.get(folderId));
                    for (DBMailInfo mailInfo : infos) {
                        // Each fetched mail gets the local folder id it was requested for and is
                        // marked fetched (1), overwriting whatever the receiver set.
                        mailInfo.setFolderId(folderId);
                        mailInfo.setIsFetch(1);
                    }

                    mailInfos.addAll(infos);
                }
            } finally {
                configure.close();
            }
            // With mails fetched, the insert adapter's outcome picks the callback; fetching
            // nothing still counts as success.
            if (mailInfos.size() > 0) {
                MailTaskManager.getInstance().getDBMailInfoModel().insertOrReplaceTx(mailInfos, new MailDBAdapter() {
                    @Override
                    public void onSuccess(Object result) {
                        mailListCallback.onSuccess();
                    }

                    @Override
                    public void onFail() {
                        mailListCallback.onFail("");
                    }
                });
            } else {
                mailListCallback.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures here, like the adapter's onFail, pass an empty message text.
            mailListCallback.onFail("");
        }
    }

    /**
     * 获取某邮箱地址下的公司信息
     */
    public DBOrgInfoMail getMailOrgInfo(String email) {
        MailDatabaseManager.getInstance().getReadableDatabase().getDBOrgInfoMailDao().queryBuilder().build().list();

        // Email goes through LIKE, so ASCII case is ignored; the first match wins and no match
        // gives null.
        List<DBOrgInfoMail> infoMails = MailDatabaseManager.getInstance().getReadableDatabase().getDBOrgInfoMailDao().queryBuilder()
                .where(DBOrgInfoMailDao.Properties.Email.like(email))
                .build().list();
        return (infoMails == null || infoMails.size() <= 0) ? null : infoMails.get(0);
    }

    /**
     * 分页获取某发件地址的邮件
     */
    public List<DBMailInfo> getOutMailWithPageLimit(String fromAddress, int mPage) {
        // Pages start at 1, and values of zero or less mean page 1.
        if (mPage <= 0) {
            mPage = 1;
        }

        int pageCount = 30;
        List<DBMailInfo> results = new ArrayList<>();
        DBMailFolder delFolder = MailFolderHelper.getTrashFolder();
        DBMailFolder draftFolder = MailFolderHelper.getDraftsFolder();
        DBMailFolder sentFolder = MailFolderHelper.getSentFolder();

        String delFolderId = delFolder == null ? "" : delFolder.getId();
        String draftFolderId = draftFolder == null ? "" : draftFolder.getId();
        String sentFolderId = sentFolder == null ? "" : sentFolder.getId();

        // Selects non-deleted mails from the address outside trash, drafts and sent, grouped by
        // DBMailInfo.ID, adding aggregates for alias list, count, latest date, star count and
        // unread count.
        StringBuffer conSql = new StringBuffer()
                .append("select *, group_concat(FROM_ALIAS) FROM_ALIAS_GROUP,")
                .append("  count(UID) COUNT,MAX(SEND_DATE) MAX_DATE,sum(IS_FLAGGED) STAR_COUNT,count(UID)-sum(IS_SEEN) UNREAD_COUNT ")
                .append("  from DBMailInfo ")
                .append("  where IS_DELETED=0  ")
                .append("  and folder_id<>'" + delFolderId + "' and folder_id<>'" + draftFolderId + "' and folder_id<>'" + sentFolderId + "' ")
                .append("  and ( FROM_ADDRS=? ");
        MailManager.getInstance().getMailDataManager().getLoginAccount();
        // Page 2 yields limit 30 offset 30, with rows ordered by MAX_DATE, newest first.
        conSql.append(" ) ")
                .append("  group by DBMailInfo.ID ")
                .append(" order by MAX_DATE desc limit " + pageCount + "  offset  "
                        + (mPage - 1) * pageCount);
        // fromAddress is bound to the single ? placeholder, and String.valueOf turns a null
        // address into the text null.
        Cursor cursor = MailTaskManager.getInstance().getReadableDatabase().getDatabase()
                .rawQuery(conSql.toString(), new String[]{String.valueOf(fromAddress)});
        while (cursor.moveToNext()) {
            // Each cursor row becomes a DBMailInfo through the shared DBMailInfoModel mapper.
            DBMailInfo dbMailInfo = DBMailInfoModel.getInstance().toBean(cursor);
            results.add(dbMailInfo);
        }
        cursor.close();

        return results;
    }

    /**
     * 保存待发邮件
     *
     * @param info
     *            待保存的邮件
     * @param max
     *            为0时补全发件信息，同时作为IsFetch值保存
     */
    public DBMailInfo doSaveSendingMailData(DBMailInfo info, int max) {
        // Only max 0 fills in sender details; any other value saves info as given, with IsFetch
        // set to max.
        if (max == 0) {
            DBAccount account = MailManager.getInstance().getMailDataManager().getLoginAccount();
            DBMailFolder folder = MailFolderHelper.getSendingFolder();
            // Without a login account or a sending folder, info is saved unchanged apart from
            // IsFetch.
            if (account != null && folder != null) {
                // The id is a hash of the current millisecond time as text, so it depends only on
                // when the save runs.
                info.setId(HashUtil.hash(new Date().getTime() + ""));
                info.setFromAlias(account.getUsername());
                info.setFromAddrs(account.getUsername());
                info.setFolderId(folder.getId());
                info.setIsDeleted(0);
                // 绑定一个预览内容
                info.setSummary(MailTextUtils.stripHtml(info.getContent()));
                info.setSendDate(new Date().getTime());
                // HasAttach is 1 for a non-empty attachment list, and 0 for null or empty.
                if (info.getAttachments() != null && info.getAttachments().size() > 0) {
                    info.setHasAttach(1);
                } else {
                    info.setHasAttach(0);
                }

                // Must run after the id and folder are set, since each attachment copies both.
                doCheckAndSaveAttach(info);
            }
        }
        // IsFetch takes max in both paths, so a save with max 0 stores 0.
        info.setIsFetch(max);
        // Insert-or-replace overwrites a row with the same id instead of adding a duplicate.
        MailTaskManager.getInstance().getWritableDatabase().getDBMailInfoDao().insertOrReplaceInTx(info);
        return info;
    }

    /**
     * 如果邮件有附件，则需要添加入库
     */
    private void doCheckAndSaveAttach(DBMailInfo info) {
        if (info.getAttachments() != null && info.getAttachments().size() > 0) {
            List<DBMailAttachment> attachs = new ArrayList<>();
            for (int i = 0; i < info.getAttachments().size(); i++) {
                DBMailAttachment attach = info.getAttachments().get(i);
                // The id hashes localPath followed by (i+1) times the current time: at time T the
                // first attachment uses path+T and the second path+2T, so attachments of one mail
                // get different ids even with equal paths.
                attach.setId(HashUtil.hash(attach.getLocalPath() + (i + 1) * new Date().getTime()));
                // RelationId links the attachment to its mail, and doCheckAndDeleteAttach finds
                // the attachments again by this value.
                attach.setRelationId(info.getId());
                attach.setFolderId(info.getFolderId());
                attachs.add(attach);
            }
            MailTaskManager.getInstance().getWritableDatabase().getDBMailAttachmentDao().insertOrReplaceInTx(attachs);
        }
    }

    /**
     * 删除发送邮件
     */
    public void doDeleteSendingMailData(DBMailInfo info) {
        // A null mail is ignored. Attachments are removed first, while info still supplies their
        // RelationId, and then the mail row.
        if (info != null) {
            doCheckAndDeleteAttach(info);
            MailTaskManager.getInstance().getWritableDatabase().getDBMailInfoDao().delete(info);
        }
    }

    /**
     * 检测邮件是否有附件，有则删除
     */
    private void doCheckAndDeleteAttach(DBMailInfo info) {
        // Attachments are looked up by a RelationId exactly equal to the mail id, and when none
        // are found nothing is deleted.
        List<DBMailAttachment> attachs = MailDatabaseManager.getInstance().getReadableDatabase().getDBMailAttachmentDao().queryBuilder()
                .where(DBMailAttachmentDao.Properties.RelationId.eq(info.getId()))
                .list();
        if (attachs != null && attachs.size() > 0) {
            MailTaskManager.getInstance().getWritableDatabase().getDBMailAttachmentDao().deleteInTx(attachs);
        }
    }
}
