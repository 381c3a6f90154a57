package com.xm258.im2.model.database.chat.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.im2.model.database.chat.entity.DBVoteResultDetail;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps DBVoteResultDetail to the "DBVoteResultDetail" table, keyed by rowId. The column order in createTable, the Properties
 * ordinals, the bind positions (ordinal + 1) and the cursor offsets (offset + ordinal) stay in step.
 */
public class DBVoteResultDetailDao extends AbstractDao<DBVoteResultDetail, Long> {

    public static final String TABLENAME = "DBVoteResultDetail";

    public static class Properties {
        public final static Property RowId = new Property(0, Long.class, "rowId", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property MsgId = new Property(2, String.class, "msgId", false, "MSG_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property VoteNum = new Property(4, Integer.class, "voteNum", false, "VOTE_NUM");
    }

    public DBVoteResultDetailDao(DaoConfig config) {
        super(config);
    }

    public DBVoteResultDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBVoteResultDetail\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: rowId
                "\"ID\" TEXT," + // 1: id
                "\"MSG_ID\" TEXT," + // 2: msgId
                "\"NAME\" TEXT," + // 3: name
                "\"VOTE_NUM\" INTEGER);"); // 4: voteNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBVoteResultDetail\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBVoteResultDetail entity) {
        stmt.clearBindings();
        {
            Long v = entity.getRowId();
            if (v != null) {
                stmt.bindLong(1, v);
            }
        }
        {
            String v = entity.getId();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            String v = entity.getMsgId();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
        {
            String v = entity.getName();
            if (v != null) {
                stmt.bindString(4, v);
            }
        }
        {
            Integer v = entity.getVoteNum();
            if (v != null) {
                stmt.bindLong(5, v);
            }
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBVoteResultDetail readEntity(Cursor cursor, int offset) {
        return new DBVoteResultDetail(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4)
        );
    }

    @Override
    public void readEntity(Cursor cursor, DBVoteResultDetail entity, int offset) {
        entity.setRowId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVoteNum(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(DBVoteResultDetail entity, long rowId) {
        entity.setRowId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBVoteResultDetail entity) {
        return entity != null ? entity.getRowId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
