package com.xm258.im2.model.database.chat.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.im2.model.database.chat.entity.DBEmotionContent;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps DBEmotionContent to the "DBEmotionContent" table, keyed by msgId. The column order in createTable, the Properties
 * ordinals, the bind positions (ordinal + 1) and the cursor offsets (offset + ordinal) stay in step.
 */
public class DBEmotionContentDao extends AbstractDao<DBEmotionContent, String> {

    public static final String TABLENAME = "DBEmotionContent";

    public static class Properties {
        public final static Property MsgId = new Property(0, String.class, "msgId", true, "MSG_ID");
        public final static Property Width = new Property(1, Integer.class, "width", false, "WIDTH");
        public final static Property Height = new Property(2, Integer.class, "height", false, "HEIGHT");
        public final static Property ColId = new Property(3, Integer.class, "colId", false, "COL_ID");
        public final static Property FileSize = new Property(4, Long.class, "fileSize", false, "FILE_SIZE");
        public final static Property ImageMD5 = new Property(5, String.class, "imageMD5", false, "IMAGE_MD5");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property FileType = new Property(7, String.class, "fileType", false, "FILE_TYPE");
    }

    public DBEmotionContentDao(DaoConfig config) {
        super(config);
    }

    public DBEmotionContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBEmotionContent\" (" +
                "\"MSG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: msgId
                "\"WIDTH\" INTEGER," + // 1: width
                "\"HEIGHT\" INTEGER," + // 2: height
                "\"COL_ID\" INTEGER," + // 3: colId
                "\"FILE_SIZE\" INTEGER," + // 4: fileSize
                "\"IMAGE_MD5\" TEXT," + // 5: imageMD5
                "\"TITLE\" TEXT," + // 6: title
                "\"FILE_TYPE\" TEXT);"); // 7: fileType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBEmotionContent\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBEmotionContent entity) {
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
            Integer v = entity.getColId();
            if (v != null) {
                stmt.bindLong(4, v);
            }
        }
        {
            Long v = entity.getFileSize();
            if (v != null) {
                stmt.bindLong(5, v);
            }
        }
        {
            String v = entity.getImageMD5();
            if (v != null) {
                stmt.bindString(6, v);
            }
        }
        {
            String v = entity.getTitle();
            if (v != null) {
                stmt.bindString(7, v);
            }
        }
        {
            String v = entity.getFileType();
            if (v != null) {
                stmt.bindString(8, v);
            }
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBEmotionContent readEntity(Cursor cursor, int offset) {
        return new DBEmotionContent(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7)
        );
    }

    @Override
    public void readEntity(Cursor cursor, DBEmotionContent entity, int offset) {
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setWidth(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setHeight(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setColId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setFileSize(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setImageMD5(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFileType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected String updateKeyAfterInsert(DBEmotionContent entity, long rowId) {
        return entity.getMsgId();
    }

    @Override
    public String getKey(DBEmotionContent entity) {
        return entity != null ? entity.getMsgId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
