/*
 * Stores and reads mail attachment rows through a dao, with an in-memory cache inherited from
 * DBModel. Writes give each row an id by hashing its folder id, uid, part id and content id. They
 * insert the batch in one transaction and then cache each row under that id. Reads query by uid,
 * by relation id or by primary key, and one query keeps only rows that carry a content id. Callers
 * share one lazily created instance through getInstance.
 */
package com.xm258.mail.db.data.model;

import android.text.TextUtils;

import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailAttachment;
import com.xm258.mail.db.data.dao.DBMailAttachmentDao;
import com.xm258.mail.manager.MailTaskManager;
import com.telnozo.util.HashUtil;

import java.util.ArrayList;
import java.util.List;

public class DBMailAttachmentModel extends DBModel {
    private static DBMailAttachmentModel dbMailAttachmentModel = null;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static DBMailAttachmentModel getInstance() {
        if (dbMailAttachmentModel == null) {
            dbMailAttachmentModel = new DBMailAttachmentModel();
        }
        return dbMailAttachmentModel;
    }

    @Override
    public String getTablename() {
        return "DBMailAttachment";
    }


    /**
     * Ids are assigned before the insert because the dao replaces rows by id. Two attachments that
     * share all four hashed fields get the same id, so the second replaces the first. The cache is
     * filled only after the transaction returns, so an insert that throws leaves the cache as it
     * was.
     */
    public void insertOrReplaceInTx(List<DBMailAttachment> array) {
        for (DBMailAttachment o : array) {
            o.setId(setId(o));
        }
        MailDatabaseManager.getInstance().getWritableDatabase().getDBMailAttachmentDao().insertOrReplaceInTx(array);
        for (DBMailAttachment o : array) {
            setCache(o.getId(), o);
        }
    }

    private String setId(DBMailAttachment DBMailAttachment) {
        // The four values are joined with no separator, and a null field becomes the text "null".
        // For example, folder "f1", uid 7, part "2" and no content id hash the string "f172null".
        // A null attachment yields a null id.
        return DBMailAttachment == null ? null : HashUtil.hash(DBMailAttachment.getFolderId() + DBMailAttachment.getUid() + DBMailAttachment.getPartId() + DBMailAttachment.getContentId());

    }


    /**
     * Exact match on uid only, so rows with the same uid in different folders all come back.
     */
    public List<DBMailAttachment> getInfo(Long uid) {
        List<DBMailAttachment> UserMailAttachmentList = MailTaskManager.getInstance().getReadableDatabase().getDBMailAttachmentDao().queryBuilder().where(DBMailAttachmentDao.Properties.Uid.eq(uid)).build().list();
        return UserMailAttachmentList;
    }

    /**
     * A null or empty relation id returns an empty list without touching the database. The value
     * goes to LIKE with no added wildcards, so it matches whole values; any % or _ inside it still
     * acts as a wildcard.
     */
    public List<DBMailAttachment> getInfo(String relationId) {
        List<DBMailAttachment> UserMailAttachmentList = new ArrayList<>();
        if (!TextUtils.isEmpty(relationId)) {
            UserMailAttachmentList = MailTaskManager.getInstance().getReadableDatabase().getDBMailAttachmentDao().queryBuilder().where(DBMailAttachmentDao.Properties.RelationId.like(relationId)).build().list();
        }
        return UserMailAttachmentList;
    }

    /**
     * The value returned is the row loaded from the dao by primary key, or null when no row has
     * that id.
     */
    public DBMailAttachment getInfoById(String id) {
        DBMailAttachment dbMailAttachment = getCache(id, DBMailAttachment.class);

        dbMailAttachment = MailTaskManager.getInstance().getReadableDatabase().getDBMailAttachmentDao().load(id);

        return dbMailAttachment;
    }

    /**
     * 获取邮件中所有的content-id不为空的附件(也就是图片)
     */
    public List<DBMailAttachment> getImageFiled(String relationId) {
        // The two conditions are combined with AND, so a row needs a non-null content id and a
        // matching relation id.
        List<DBMailAttachment> UserMailAttachmentList = MailTaskManager.getInstance().getReadableDatabase().getDBMailAttachmentDao().queryBuilder()
                .where(DBMailAttachmentDao.Properties.ContentId.isNotNull())
                .where(DBMailAttachmentDao.Properties.RelationId.like(relationId))
                .list();
        return UserMailAttachmentList;
    }


}
