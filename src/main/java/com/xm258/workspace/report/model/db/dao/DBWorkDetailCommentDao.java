package com.xm258.workspace.report.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.workspace.report.model.db.bean.DBWorkDetailComment;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBWORKDETAILCOMMENT".
*/
public class DBWorkDetailCommentDao extends AbstractDao<DBWorkDetailComment, Long> {

    public static final String TABLENAME = "DBWORKDETAILCOMMENT";

    /**
     * Properties of entity DBWorkDetailComment.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Parent_id = new Property(1, Long.class, "parent_id", false, "PARENT_ID");
        public final static Property Uid = new Property(2, Long.class, "uid", false, "UID");
        public final static Property To_uid = new Property(3, Long.class, "to_uid", false, "TO_UID");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Insert_time = new Property(5, Long.class, "insert_time", false, "INSERT_TIME");
    }


    public DBWorkDetailCommentDao(DaoConfig config) {
        super(config);
    }
    
    public DBWorkDetailCommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBWORKDETAILCOMMENT' (" +
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'PARENT_ID' INTEGER," + // 1: parent_id
                "'UID' INTEGER," + // 2: uid
                "'TO_UID' INTEGER," + // 3: to_uid
                "'CONTENT' TEXT," + // 4: content
                "'INSERT_TIME' INTEGER);"); // 5: insert_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBWORKDETAILCOMMENT'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBWorkDetailComment entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindLong(2, parent_id);
        }
 
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(3, uid);
        }
 
        Long to_uid = entity.getTo_uid();
        if (to_uid != null) {
            stmt.bindLong(4, to_uid);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        Long insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindLong(6, insert_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBWorkDetailComment readEntity(Cursor cursor, int offset) {
        DBWorkDetailComment entity = new DBWorkDetailComment();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBWorkDetailComment entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParent_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTo_uid(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInsert_time(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    protected Long updateKeyAfterInsert(DBWorkDetailComment entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBWorkDetailComment entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
