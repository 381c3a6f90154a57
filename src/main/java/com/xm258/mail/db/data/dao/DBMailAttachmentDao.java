package com.xm258.mail.db.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.mail.db.data.bean.DBMailAttachment;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBMailAttachment".
 */
public class DBMailAttachmentDao extends AbstractDao<DBMailAttachment, String> {

    public static final String TABLENAME = "DBMailAttachment";

    /**
     * Properties of entity DBMailAttachment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property RelationId = new Property(1, String.class, "relationId", false, "RELATION_ID");
        public final static Property FolderId = new Property(2, String.class, "folderId", false, "FOLDER_ID");
        public final static Property Uid = new Property(3, Long.class, "uid", false, "UID");
        public final static Property PartId = new Property(4, String.class, "partId", false, "PART_ID");
        public final static Property ContentId = new Property(5, String.class, "contentId", false, "CONTENT_ID");
        public final static Property FileName = new Property(6, String.class, "fileName", false, "FILE_NAME");
        public final static Property Size = new Property(7, String.class, "size", false, "SIZE");
        public final static Property LocalPath = new Property(8, String.class, "localPath", false, "LOCAL_PATH");
    };


    public DBMailAttachmentDao(DaoConfig config) {
        super(config);
    }

    public DBMailAttachmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBMailAttachment' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL," + // 0: id
                "'RELATION_ID' TEXT," + // 1: relationId
                "'FOLDER_ID' TEXT," + // 2: folderId
                "'UID' INTEGER," + // 3: uid
                "'PART_ID' TEXT," + // 4: partId
                "'CONTENT_ID' TEXT," + // 5: contentId
                "'FILE_NAME' TEXT," + // 6: fileName
                "'SIZE' TEXT," + // 7: size
                "'LOCAL_PATH' TEXT);"); // 8: localPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBMailAttachment'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBMailAttachment entity) {
        stmt.clearBindings();

 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String relationId = entity.getRelationId();
        if (relationId != null) {
            stmt.bindString(2, relationId);
        }
 
        String folderId = entity.getFolderId();
        if (folderId != null) {
            stmt.bindString(3, folderId);
        }
 
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(4, uid);
        }
 
        String partId = entity.getPartId();
        if (partId != null) {
            stmt.bindString(5, partId);
        }
 
        String contentId = entity.getContentId();
        if (contentId != null) {
            stmt.bindString(6, contentId);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(7, fileName);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(8, size);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(9, localPath);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DBMailAttachment readEntity(Cursor cursor, int offset) {
        DBMailAttachment entity = new DBMailAttachment( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // relationId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // folderId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // uid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // partId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // contentId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fileName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // size
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // localPath
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBMailAttachment entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRelationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFolderId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUid(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setPartId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContentId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSize(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLocalPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DBMailAttachment entity, long rowId) {
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(DBMailAttachment entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
