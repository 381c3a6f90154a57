package com.xm258.im2.model.database.chat.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.im2.model.database.chat.entity.DBRedPacketContent;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps DBRedPacketContent to the "DBRedPacketContent" table, keyed by msgId. The column order in createTable, the Properties
 * ordinals, the bind positions (ordinal + 1) and the cursor offsets (offset + ordinal) stay in step.
 */
public class DBRedPacketContentDao extends AbstractDao<DBRedPacketContent, String> {

    public static final String TABLENAME = "DBRedPacketContent";

    public static class Properties {
        public final static Property MsgId = new Property(0, String.class, "msgId", true, "MSG_ID");
        public final static Property RedpacketId = new Property(1, String.class, "redpacketId", false, "REDPACKET_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property SendUid = new Property(3, String.class, "sendUid", false, "SEND_UID");
        public final static Property RedpacketType = new Property(4, Integer.class, "redpacketType", false, "REDPACKET_TYPE");
        public final static Property VendorCode = new Property(5, Integer.class, "vendorCode", false, "VENDOR_CODE");
    }

    public DBRedPacketContentDao(DaoConfig config) {
        super(config);
    }

    public DBRedPacketContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBRedPacketContent\" (" +
                "\"MSG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: msgId
                "\"REDPACKET_ID\" TEXT," + // 1: redpacketId
                "\"TITLE\" TEXT," + // 2: title
                "\"SEND_UID\" TEXT," + // 3: sendUid
                "\"REDPACKET_TYPE\" INTEGER," + // 4: redpacketType
                "\"VENDOR_CODE\" INTEGER);"); // 5: vendorCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBRedPacketContent\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBRedPacketContent entity) {
        stmt.clearBindings();
        {
            String v = entity.getMsgId();
            if (v != null) {
                stmt.bindString(1, v);
            }
        }
        {
            String v = entity.getRedpacketId();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            String v = entity.getTitle();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
        {
            String v = entity.getSendUid();
            if (v != null) {
                stmt.bindString(4, v);
            }
        }
        {
            Integer v = entity.getRedpacketType();
            if (v != null) {
                stmt.bindLong(5, v);
            }
        }
        {
            Integer v = entity.getVendorCode();
            if (v != null) {
                stmt.bindLong(6, v);
            }
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBRedPacketContent readEntity(Cursor cursor, int offset) {
        return new DBRedPacketContent(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5)
        );
    }

    @Override
    public void readEntity(Cursor cursor, DBRedPacketContent entity, int offset) {
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRedpacketId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSendUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRedpacketType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setVendorCode(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    }

    @Override
    protected String updateKeyAfterInsert(DBRedPacketContent entity, long rowId) {
        return entity.getMsgId();
    }

    @Override
    public String getKey(DBRedPacketContent entity) {
        return entity != null ? entity.getMsgId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
