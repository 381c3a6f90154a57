package com.xm258.im2.model.database.chat.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.im2.model.database.chat.entity.DBGpChangerContent;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps DBGpChangerContent to the "DBGpChangerContent" table, keyed by msgId. The column order in createTable, the Properties
 * ordinals, the bind positions (ordinal + 1) and the cursor offsets (offset + ordinal) stay in step.
 */
public class DBGpChangerContentDao extends AbstractDao<DBGpChangerContent, String> {

    public static final String TABLENAME = "DBGpChangerContent";

    public static class Properties {
        public final static Property MsgId = new Property(0, String.class, "msgId", true, "MSG_ID");
        public final static Property OldCreator = new Property(1, String.class, "oldCreator", false, "OLD_CREATOR");
        public final static Property NewCreator = new Property(2, String.class, "newCreator", false, "NEW_CREATOR");
        public final static Property GroupId = new Property(3, String.class, "groupId", false, "GROUP_ID");
    }

    public DBGpChangerContentDao(DaoConfig config) {
        super(config);
    }

    public DBGpChangerContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBGpChangerContent\" (" +
                "\"MSG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: msgId
                "\"OLD_CREATOR\" TEXT," + // 1: oldCreator
                "\"NEW_CREATOR\" TEXT," + // 2: newCreator
                "\"GROUP_ID\" TEXT);"); // 3: groupId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBGpChangerContent\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBGpChangerContent entity) {
        stmt.clearBindings();
        {
            String v = entity.getMsgId();
            if (v != null) {
                stmt.bindString(1, v);
            }
        }
        {
            String v = entity.getOldCreator();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            String v = entity.getNewCreator();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
        {
            String v = entity.getGroupId();
            if (v != null) {
                stmt.bindString(4, v);
            }
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBGpChangerContent readEntity(Cursor cursor, int offset) {
        return new DBGpChangerContent(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)
        );
    }

    @Override
    public void readEntity(Cursor cursor, DBGpChangerContent entity, int offset) {
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOldCreator(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNewCreator(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected String updateKeyAfterInsert(DBGpChangerContent entity, long rowId) {
        return entity.getMsgId();
    }

    @Override
    public String getKey(DBGpChangerContent entity) {
        return entity != null ? entity.getMsgId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
