package com.xm258.crm2.sale.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.crm2.sale.model.db.bean.DBSActiveComment;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DBSACTIVE_COMMENT".
*/
public class DBSActiveCommentDao extends AbstractDao<DBSActiveComment, Long> {

    public static final String TABLENAME = "DBSACTIVE_COMMENT";

    /**
     * Properties of entity DBSActiveComment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Uid = new Property(1, Long.class, "uid", false, "UID");
        public final static Property Relation_id = new Property(2, Long.class, "relation_id", false, "RELATION_ID");
        public final static Property Customer_id = new Property(3, Long.class, "customer_id", false, "CUSTOMER_ID");
        public final static Property To_comment_id = new Property(4, Long.class, "to_comment_id", false, "TO_COMMENT_ID");
        public final static Property To_uid = new Property(5, Long.class, "to_uid", false, "TO_UID");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property Insert_time = new Property(7, Long.class, "insert_time", false, "INSERT_TIME");
        public final static Property Update_time = new Property(8, Long.class, "update_time", false, "UPDATE_TIME");
    };


    public DBSActiveCommentDao(DaoConfig config) {
        super(config);
    }
    
    public DBSActiveCommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBSACTIVE_COMMENT' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'UID' INTEGER," + // 1: uid
                "'RELATION_ID' INTEGER," + // 2: relation_id
                "'CUSTOMER_ID' INTEGER," + // 3: customer_id
                "'TO_COMMENT_ID' INTEGER," + // 4: to_comment_id
                "'TO_UID' INTEGER," + // 5: to_uid
                "'CONTENT' TEXT," + // 6: content
                "'INSERT_TIME' INTEGER," + // 7: insert_time
                "'UPDATE_TIME' INTEGER);"); // 8: update_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBSACTIVE_COMMENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBSActiveComment entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }
 
        Long relation_id = entity.getRelation_id();
        if (relation_id != null) {
            stmt.bindLong(3, relation_id);
        }
 
        Long customer_id = entity.getCustomer_id();
        if (customer_id != null) {
            stmt.bindLong(4, customer_id);
        }
 
        Long to_comment_id = entity.getTo_comment_id();
        if (to_comment_id != null) {
            stmt.bindLong(5, to_comment_id);
        }
 
        Long to_uid = entity.getTo_uid();
        if (to_uid != null) {
            stmt.bindLong(6, to_uid);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        Long insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindLong(8, insert_time);
        }
 
        Long update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(9, update_time);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBSActiveComment readEntity(Cursor cursor, int offset) {
        DBSActiveComment entity = new DBSActiveComment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // relation_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // customer_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // to_comment_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // to_uid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // insert_time
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // update_time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBSActiveComment entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRelation_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCustomer_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTo_comment_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setTo_uid(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setInsert_time(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setUpdate_time(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBSActiveComment entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBSActiveComment entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
