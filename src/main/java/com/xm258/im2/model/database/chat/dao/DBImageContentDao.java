package com.xm258.im2.model.database.chat.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.im2.model.database.chat.entity.DBImageContent;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps DBImageContent to the "DBImageContent" table, keyed by msgId. The column order in createTable, the Properties
 * ordinals, the bind positions (ordinal + 1) and the cursor offsets (offset + ordinal) stay in step.
 */
public class DBImageContentDao extends AbstractDao<DBImageContent, String> {

    public static final String TABLENAME = "DBImageContent";

    public static class Properties {
        public final static Property MsgId = new Property(0, String.class, "msgId", true, "MSG_ID");
        public final static Property Width = new Property(1, Integer.class, "width", false, "WIDTH");
        public final static Property Height = new Property(2, Integer.class, "height", false, "HEIGHT");
        public final static Property ImageMD5 = new Property(3, String.class, "imageMD5", false, "IMAGE_MD5");
        public final static Property ImagePath = new Property(4, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property FileSize = new Property(5, Long.class, "fileSize", false, "FILE_SIZE");
        public final static Property FileType = new Property(6, String.class, "fileType", false, "FILE_TYPE");
    }

    public DBImageContentDao(DaoConfig config) {
        super(config);
    }

    public DBImageContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBImageContent\" (" +
                "\"MSG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: msgId
                "\"WIDTH\" INTEGER," + // 1: width
                "\"HEIGHT\" INTEGER," + // 2: height
                "\"IMAGE_MD5\" TEXT," + // 3: imageMD5
                "\"IMAGE_PATH\" TEXT," + // 4: imagePath
                "\"FILE_SIZE\" INTEGER," + // 5: fileSize
                "\"FILE_TYPE\" TEXT);"); // 6: fileType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBImageContent\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBImageContent entity) {
        stmt.clearBindings();
        {
            String v = entity.getMsgId();
            if (v != null) {
                stmt.bindString(1, v);
            }
        }
        {
            Integer v = entity.getWidth();
            if (v != null) {
                stmt.bindLong(2, v);
            }
        }
        {
            Integer v = entity.getHeight();
            if (v != null) {
                stmt.bindLong(3, v);
            }
        }
        {
            String v = entity.getImageMD5();
            if (v != null) {
                stmt.bindString(4, v);
            }
        }
        {
            String v = entity.getImagePath();
            if (v != null) {
                stmt.bindString(5, v);
            }
        }
        {
            Long v = entity.getFileSize();
            if (v != null) {
                stmt.bindLong(6, v);
            }
        }
        {
            String v = entity.getFileType();
            if (v != null) {
                stmt.bindString(7, v);
            }
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBImageContent readEntity(Cursor cursor, int offset) {
        return new DBImageContent(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)
        );
    }

    @Override
    public void readEntity(Cursor cursor, DBImageContent entity, int offset) {
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setWidth(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setHeight(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setImageMD5(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImagePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileSize(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setFileType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected String updateKeyAfterInsert(DBImageContent entity, long rowId) {
        return entity.getMsgId();
    }

    @Override
    public String getKey(DBImageContent entity) {
        return entity != null ? entity.getMsgId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
