package com.xm258.im2.model.database.chat.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.im2.model.database.chat.entity.DBGpQuitContent;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps DBGpQuitContent to the "DBGpQuitContent" table, keyed by msgId. The column order in createTable, the Properties
 * ordinals, the bind positions (ordinal + 1) and the cursor offsets (offset + ordinal) stay in step.
 */
public class DBGpQuitContentDao extends AbstractDao<DBGpQuitContent, String> {

    public static final String TABLENAME = "DBGpQuitContent";

    public static class Properties {
        public final static Property MsgId = new Property(0, String.class, "msgId", true, "MSG_ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property QuitType = new Property(2, String.class, "quitType", false, "QUIT_TYPE");
    }

    public DBGpQuitContentDao(DaoConfig config) {
        super(config);
    }

    public DBGpQuitContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBGpQuitContent\" (" +
                "\"MSG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: msgId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"QUIT_TYPE\" TEXT);"); // 2: quitType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBGpQuitContent\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBGpQuitContent entity) {
        stmt.clearBindings();
        {
            String v = entity.getMsgId();
            if (v != null) {
                stmt.bindString(1, v);
            }
        }
        {
            String v = entity.getUserId();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            String v = entity.getQuitType();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBGpQuitContent readEntity(Cursor cursor, int offset) {
        return new DBGpQuitContent(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)
        );
    }

    @Override
    public void readEntity(Cursor cursor, DBGpQuitContent entity, int offset) {
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuitType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected String updateKeyAfterInsert(DBGpQuitContent entity, long rowId) {
        return entity.getMsgId();
    }

    @Override
    public String getKey(DBGpQuitContent entity) {
        return entity != null ? entity.getMsgId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
