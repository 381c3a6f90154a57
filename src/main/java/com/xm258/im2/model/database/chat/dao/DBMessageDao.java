package com.xm258.im2.model.database.chat.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.im2.model.database.chat.entity.DBMessage;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps DBMessage to the "DBMessage" table, keyed by msgId. The column order in createTable, the Properties
 * ordinals, the bind positions (ordinal + 1) and the cursor offsets (offset + ordinal) stay in step.
 */
public class DBMessageDao extends AbstractDao<DBMessage, String> {

    public static final String TABLENAME = "DBMessage";

    public static class Properties {
        public final static Property MsgId = new Property(0, String.class, "msgId", true, "MSG_ID");
        public final static Property MessageCode = new Property(1, Integer.class, "messageCode", false, "MESSAGE_CODE");
        public final static Property ReceiptNum = new Property(2, Integer.class, "receiptNum", false, "RECEIPT_NUM");
        public final static Property ReadState = new Property(3, Integer.class, "readState", false, "READ_STATE");
        public final static Property From = new Property(4, String.class, "from", false, "FROM");
        public final static Property To = new Property(5, String.class, "to", false, "TO");
        public final static Property Type = new Property(6, Integer.class, "type", false, "TYPE");
        public final static Property Timestamp = new Property(7, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property ShouldRecvNum = new Property(8, Integer.class, "shouldRecvNum", false, "SHOULD_RECV_NUM");
        public final static Property SessionId = new Property(9, String.class, "sessionId", false, "SESSION_ID");
        public final static Property Source = new Property(10, Integer.class, "source", false, "SOURCE");
        public final static Property SendStatus = new Property(11, Integer.class, "sendStatus", false, "SEND_STATUS");
        public final static Property Revoked = new Property(12, Integer.class, "revoked", false, "REVOKED");
    }

    public DBMessageDao(DaoConfig config) {
        super(config);
    }

    public DBMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBMessage\" (" +
                "\"MSG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: msgId
                "\"MESSAGE_CODE\" INTEGER," + // 1: messageCode
                "\"RECEIPT_NUM\" INTEGER," + // 2: receiptNum
                "\"READ_STATE\" INTEGER," + // 3: readState
                "\"FROM\" TEXT," + // 4: from
                "\"TO\" TEXT," + // 5: to
                "\"TYPE\" INTEGER," + // 6: type
                "\"TIMESTAMP\" INTEGER," + // 7: timestamp
                "\"SHOULD_RECV_NUM\" INTEGER," + // 8: shouldRecvNum
                "\"SESSION_ID\" TEXT," + // 9: sessionId
                "\"SOURCE\" INTEGER," + // 10: source
                "\"SEND_STATUS\" INTEGER," + // 11: sendStatus
                "\"REVOKED\" INTEGER);"); // 12: revoked
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBMessage\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBMessage entity) {
        stmt.clearBindings();
        {
            String v = entity.getMsgId();
            if (v != null) {
                stmt.bindString(1, v);
            }
        }
        {
            Integer v = entity.getMessageCode();
            if (v != null) {
                stmt.bindLong(2, v);
            }
        }
        {
            Integer v = entity.getReceiptNum();
            if (v != null) {
                stmt.bindLong(3, v);
            }
        }
        {
            Integer v = entity.getReadState();
            if (v != null) {
                stmt.bindLong(4, v);
            }
        }
        {
            String v = entity.getFrom();
            if (v != null) {
                stmt.bindString(5, v);
            }
        }
        {
            String v = entity.getTo();
            if (v != null) {
                stmt.bindString(6, v);
            }
        }
        {
            Integer v = entity.getType();
            if (v != null) {
                stmt.bindLong(7, v);
            }
        }
        {
            Long v = entity.getTimestamp();
            if (v != null) {
                stmt.bindLong(8, v);
            }
        }
        {
            Integer v = entity.getShouldRecvNum();
            if (v != null) {
                stmt.bindLong(9, v);
            }
        }
        {
            String v = entity.getSessionId();
            if (v != null) {
                stmt.bindString(10, v);
            }
        }
        {
            Integer v = entity.getSource();
            if (v != null) {
                stmt.bindLong(11, v);
            }
        }
        {
            Integer v = entity.getSendStatus();
            if (v != null) {
                stmt.bindLong(12, v);
            }
        }
        {
            Integer v = entity.getRevoked();
            if (v != null) {
                stmt.bindLong(13, v);
            }
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBMessage readEntity(Cursor cursor, int offset) {
        return new DBMessage(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12)
        );
    }

    @Override
    public void readEntity(Cursor cursor, DBMessage entity, int offset) {
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMessageCode(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setReceiptNum(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setReadState(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setFrom(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTimestamp(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setShouldRecvNum(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setSessionId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSource(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setSendStatus(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setRevoked(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
    }

    @Override
    protected String updateKeyAfterInsert(DBMessage entity, long rowId) {
        return entity.getMsgId();
    }

    @Override
    public String getKey(DBMessage entity) {
        return entity != null ? entity.getMsgId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
