package com.xm258.im2.model.database.chat.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.im2.model.database.chat.entity.DBSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps DBSession to the "DBSession" table, keyed by id. The column order in createTable, the Properties
 * ordinals, the bind positions (ordinal + 1) and the cursor offsets (offset + ordinal) stay in step.
 */
public class DBSessionDao extends AbstractDao<DBSession, String> {

    public static final String TABLENAME = "DBSession";

    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Describe = new Property(2, String.class, "describe", false, "DESCRIBE");
        public final static Property Sender = new Property(3, String.class, "sender", false, "SENDER");
        public final static Property Badge = new Property(4, Integer.class, "badge", false, "BADGE");
        public final static Property Type = new Property(5, Integer.class, "type", false, "TYPE");
        public final static Property LastTime = new Property(6, Long.class, "lastTime", false, "LAST_TIME");
        public final static Property IsTop = new Property(7, Integer.class, "isTop", false, "IS_TOP");
        public final static Property IsIntruding = new Property(8, Integer.class, "isIntruding", false, "IS_INTRUDING");
        public final static Property IsDraft = new Property(9, Integer.class, "isDraft", false, "IS_DRAFT");
        public final static Property IsRevoke = new Property(10, Integer.class, "isRevoke", false, "IS_REVOKE");
        public final static Property AtMe = new Property(11, Integer.class, "atMe", false, "AT_ME");
        public final static Property MsgId = new Property(12, String.class, "msgId", false, "MSG_ID");
        public final static Property SourceType = new Property(13, Integer.class, "sourceType", false, "SOURCE_TYPE");
    }

    public DBSessionDao(DaoConfig config) {
        super(config);
    }

    public DBSessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBSession\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"DESCRIBE\" TEXT," + // 2: describe
                "\"SENDER\" TEXT," + // 3: sender
                "\"BADGE\" INTEGER," + // 4: badge
                "\"TYPE\" INTEGER," + // 5: type
                "\"LAST_TIME\" INTEGER," + // 6: lastTime
                "\"IS_TOP\" INTEGER," + // 7: isTop
                "\"IS_INTRUDING\" INTEGER," + // 8: isIntruding
                "\"IS_DRAFT\" INTEGER," + // 9: isDraft
                "\"IS_REVOKE\" INTEGER," + // 10: isRevoke
                "\"AT_ME\" INTEGER," + // 11: atMe
                "\"MSG_ID\" TEXT," + // 12: msgId
                "\"SOURCE_TYPE\" INTEGER);"); // 13: sourceType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBSession\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBSession entity) {
        stmt.clearBindings();
        {
            String v = entity.getId();
            if (v != null) {
                stmt.bindString(1, v);
            }
        }
        {
            String v = entity.getTitle();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            String v = entity.getDescribe();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
        {
            String v = entity.getSender();
            if (v != null) {
                stmt.bindString(4, v);
            }
        }
        {
            Integer v = entity.getBadge();
            if (v != null) {
                stmt.bindLong(5, v);
            }
        }
        {
            Integer v = entity.getType();
            if (v != null) {
                stmt.bindLong(6, v);
            }
        }
        {
            Long v = entity.getLastTime();
            if (v != null) {
                stmt.bindLong(7, v);
            }
        }
        {
            Integer v = entity.getIsTop();
            if (v != null) {
                stmt.bindLong(8, v);
            }
        }
        {
            Integer v = entity.getIsIntruding();
            if (v != null) {
                stmt.bindLong(9, v);
            }
        }
        {
            Integer v = entity.getIsDraft();
            if (v != null) {
                stmt.bindLong(10, v);
            }
        }
        {
            Integer v = entity.getIsRevoke();
            if (v != null) {
                stmt.bindLong(11, v);
            }
        }
        {
            Integer v = entity.getAtMe();
            if (v != null) {
                stmt.bindLong(12, v);
            }
        }
        {
            String v = entity.getMsgId();
            if (v != null) {
                stmt.bindString(13, v);
            }
        }
        {
            Integer v = entity.getSourceType();
            if (v != null) {
                stmt.bindLong(14, v);
            }
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBSession readEntity(Cursor cursor, int offset) {
        return new DBSession(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13)
        );
    }

    @Override
    public void readEntity(Cursor cursor, DBSession entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescribe(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSender(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBadge(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLastTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setIsTop(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setIsIntruding(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setIsDraft(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setIsRevoke(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setAtMe(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setMsgId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSourceType(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
    }

    @Override
    protected String updateKeyAfterInsert(DBSession entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(DBSession entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
