package com.xm258.workspace.card.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.workspace.card.model.db.bean.DBCardMessage;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBCARDMESSAGE".
*/
public class DBCardMessageDao extends AbstractDao<DBCardMessage, String> {

    public static final String TABLENAME = "DBCARDMESSAGE";

    /**
     * Properties of entity DBCardMessage.
    */
    public static class Properties {
        public final static Property MsgId = new Property(0, String.class, "msgId", true, "MSGID");
        public final static Property From = new Property(1, String.class, "from", false, "FROM");
        public final static Property To = new Property(2, String.class, "to", false, "TO");
        public final static Property RelationId = new Property(3, String.class, "relationId", false, "RELATIONID");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property DataTime = new Property(6, Long.class, "dataTime", false, "DATATIME");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
    }


    public DBCardMessageDao(DaoConfig config) {
        super(config);
    }
    
    public DBCardMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBCARDMESSAGE' (" +
                "'MSGID' TEXT PRIMARY KEY," + // 0: msgId
                "'FROM' TEXT," + // 1: from
                "'TO' TEXT," + // 2: to
                "'RELATIONID' TEXT," + // 3: relationId
                "'TYPE' INTEGER NOT NULL," + // 4: type
                "'CONTENT' TEXT," + // 5: content
                "'DATATIME' INTEGER," + // 6: dataTime
                "'STATUS' INTEGER NOT NULL);"); // 7: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBCARDMESSAGE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBCardMessage entity) {
        stmt.clearBindings();
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(1, msgId);
        }
 
        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(2, from);
        }
 
        String to = entity.getTo();
        if (to != null) {
            stmt.bindString(3, to);
        }
 
        String relationId = entity.getRelationId();
        if (relationId != null) {
            stmt.bindString(4, relationId);
        }
        stmt.bindLong(5, entity.getType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        Long dataTime = entity.getDataTime();
        if (dataTime != null) {
            stmt.bindLong(7, dataTime);
        }
        stmt.bindLong(8, entity.getStatus());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DBCardMessage readEntity(Cursor cursor, int offset) {
        DBCardMessage entity = new DBCardMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBCardMessage entity, int offset) {
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFrom(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRelationId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDataTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
     }
    
    @Override
    protected String updateKeyAfterInsert(DBCardMessage entity, long rowId) {
        return entity.getMsgId();
    }
    
    @Override
    public String getKey(DBCardMessage entity) {
        if(entity != null) {
            return entity.getMsgId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
