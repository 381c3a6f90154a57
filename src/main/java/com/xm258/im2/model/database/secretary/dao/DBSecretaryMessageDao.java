package com.xm258.im2.model.database.secretary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.im2.model.database.secretary.entity.DBSecretaryMessage;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps DBSecretaryMessage to the "DBSecretaryMessage" table, keyed by secretaryId. The column order in createTable, the Properties
 * ordinals, the bind positions (ordinal + 1) and the cursor offsets (offset + ordinal) stay in step.
 */
public class DBSecretaryMessageDao extends AbstractDao<DBSecretaryMessage, String> {

    public static final String TABLENAME = "DBSecretaryMessage";

    public static class Properties {
        public final static Property SecretaryId = new Property(0, String.class, "secretaryId", true, "SECRETARY_ID");
        public final static Property ModuleType = new Property(1, Integer.class, "moduleType", false, "MODULE_TYPE");
        public final static Property SourceType = new Property(2, Integer.class, "sourceType", false, "SOURCE_TYPE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Extra = new Property(5, String.class, "extra", false, "EXTRA");
        public final static Property Sound = new Property(6, String.class, "sound", false, "SOUND");
        public final static Property IsRead = new Property(7, Integer.class, "isRead", false, "IS_READ");
        public final static Property InsertTime = new Property(8, Long.class, "insertTime", false, "INSERT_TIME");
        public final static Property UpdateTime = new Property(9, Long.class, "updateTime", false, "UPDATE_TIME");
    }

    public DBSecretaryMessageDao(DaoConfig config) {
        super(config);
    }

    public DBSecretaryMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBSecretaryMessage\" (" +
                "\"SECRETARY_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: secretaryId
                "\"MODULE_TYPE\" INTEGER," + // 1: moduleType
                "\"SOURCE_TYPE\" INTEGER," + // 2: sourceType
                "\"TITLE\" TEXT," + // 3: title
                "\"CONTENT\" TEXT," + // 4: content
                "\"EXTRA\" TEXT," + // 5: extra
                "\"SOUND\" TEXT," + // 6: sound
                "\"IS_READ\" INTEGER," + // 7: isRead
                "\"INSERT_TIME\" INTEGER," + // 8: insertTime
                "\"UPDATE_TIME\" INTEGER);"); // 9: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBSecretaryMessage\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBSecretaryMessage entity) {
        stmt.clearBindings();
        {
            String v = entity.getSecretaryId();
            if (v != null) {
                stmt.bindString(1, v);
            }
        }
        {
            Integer v = entity.getModuleType();
            if (v != null) {
                stmt.bindLong(2, v);
            }
        }
        {
            Integer v = entity.getSourceType();
            if (v != null) {
                stmt.bindLong(3, v);
            }
        }
        {
            String v = entity.getTitle();
            if (v != null) {
                stmt.bindString(4, v);
            }
        }
        {
            String v = entity.getContent();
            if (v != null) {
                stmt.bindString(5, v);
            }
        }
        {
            String v = entity.getExtra();
            if (v != null) {
                stmt.bindString(6, v);
            }
        }
        {
            String v = entity.getSound();
            if (v != null) {
                stmt.bindString(7, v);
            }
        }
        {
            Integer v = entity.getIsRead();
            if (v != null) {
                stmt.bindLong(8, v);
            }
        }
        {
            Long v = entity.getInsertTime();
            if (v != null) {
                stmt.bindLong(9, v);
            }
        }
        {
            Long v = entity.getUpdateTime();
            if (v != null) {
                stmt.bindLong(10, v);
            }
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBSecretaryMessage readEntity(Cursor cursor, int offset) {
        return new DBSecretaryMessage(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9)
        );
    }

    @Override
    public void readEntity(Cursor cursor, DBSecretaryMessage entity, int offset) {
        entity.setSecretaryId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setModuleType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSourceType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExtra(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSound(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsRead(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setInsertTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setUpdateTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
    }

    @Override
    protected String updateKeyAfterInsert(DBSecretaryMessage entity, long rowId) {
        return entity.getSecretaryId();
    }

    @Override
    public String getKey(DBSecretaryMessage entity) {
        return entity != null ? entity.getSecretaryId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
