package com.xm258.im2.model.database.chat.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.im2.model.database.chat.entity.DBFileContent;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps DBFileContent to the "DBFileContent" table, keyed by msgId. The column order in createTable, the Properties
 * ordinals, the bind positions (ordinal + 1) and the cursor offsets (offset + ordinal) stay in step.
 */
public class DBFileContentDao extends AbstractDao<DBFileContent, String> {

    public static final String TABLENAME = "DBFileContent";

    public static class Properties {
        public final static Property MsgId = new Property(0, String.class, "msgId", true, "MSG_ID");
        public final static Property FileId = new Property(1, String.class, "fileId", false, "FILE_ID");
        public final static Property FileName = new Property(2, String.class, "fileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(3, String.class, "filePath", false, "FILE_PATH");
        public final static Property FileSize = new Property(4, Long.class, "fileSize", false, "FILE_SIZE");
        public final static Property IsDownLoad = new Property(5, Boolean.class, "isDownLoad", false, "IS_DOWN_LOAD");
        public final static Property IsUpLoad = new Property(6, Boolean.class, "isUpLoad", false, "IS_UP_LOAD");
        public final static Property Progress = new Property(7, Integer.class, "progress", false, "PROGRESS");
    }

    public DBFileContentDao(DaoConfig config) {
        super(config);
    }

    public DBFileContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBFileContent\" (" +
                "\"MSG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: msgId
                "\"FILE_ID\" TEXT," + // 1: fileId
                "\"FILE_NAME\" TEXT," + // 2: fileName
                "\"FILE_PATH\" TEXT," + // 3: filePath
                "\"FILE_SIZE\" INTEGER," + // 4: fileSize
                "\"IS_DOWN_LOAD\" INTEGER," + // 5: isDownLoad
                "\"IS_UP_LOAD\" INTEGER," + // 6: isUpLoad
                "\"PROGRESS\" INTEGER);"); // 7: progress
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBFileContent\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBFileContent entity) {
        stmt.clearBindings();
        {
            String v = entity.getMsgId();
            if (v != null) {
                stmt.bindString(1, v);
            }
        }
        {
            String v = entity.getFileId();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            String v = entity.getFileName();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
        {
            String v = entity.getFilePath();
            if (v != null) {
                stmt.bindString(4, v);
            }
        }
        {
            Long v = entity.getFileSize();
            if (v != null) {
                stmt.bindLong(5, v);
            }
        }
        {
            Boolean v = entity.getIsDownLoad();
            if (v != null) {
                stmt.bindLong(6, v ? 1L : 0L);
            }
        }
        {
            Boolean v = entity.getIsUpLoad();
            if (v != null) {
                stmt.bindLong(7, v ? 1L : 0L);
            }
        }
        {
            Integer v = entity.getProgress();
            if (v != null) {
                stmt.bindLong(8, v);
            }
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBFileContent readEntity(Cursor cursor, int offset) {
        return new DBFileContent(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0,
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0,
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7)
        );
    }

    @Override
    public void readEntity(Cursor cursor, DBFileContent entity, int offset) {
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFileId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileSize(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setIsDownLoad(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setIsUpLoad(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setProgress(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
    }

    @Override
    protected String updateKeyAfterInsert(DBFileContent entity, long rowId) {
        return entity.getMsgId();
    }

    @Override
    public String getKey(DBFileContent entity) {
        return entity != null ? entity.getMsgId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
