package com.xm258.crm2.sale.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.crm2.sale.model.db.bean.DBSExecutionPraise;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DBSEXECUTION_PRAISE".
*/
public class DBSExecutionPraiseDao extends AbstractDao<DBSExecutionPraise, Long> {

    public static final String TABLENAME = "DBSEXECUTION_PRAISE";

    /**
     * Properties of entity DBSExecutionPraise.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Create_uid = new Property(1, Long.class, "create_uid", false, "CREATE_UID");
        public final static Property Executive_id = new Property(2, Long.class, "executive_id", false, "EXECUTIVE_ID");
        public final static Property Customer_id = new Property(3, Long.class, "customer_id", false, "CUSTOMER_ID");
        public final static Property Insert_time = new Property(4, Long.class, "insert_time", false, "INSERT_TIME");
        public final static Property Update_time = new Property(5, Long.class, "update_time", false, "UPDATE_TIME");
    };


    public DBSExecutionPraiseDao(DaoConfig config) {
        super(config);
    }
    
    public DBSExecutionPraiseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBSEXECUTION_PRAISE' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'CREATE_UID' INTEGER," + // 1: create_uid
                "'EXECUTIVE_ID' INTEGER," + // 2: executive_id
                "'CUSTOMER_ID' INTEGER," + // 3: customer_id
                "'INSERT_TIME' INTEGER," + // 4: insert_time
                "'UPDATE_TIME' INTEGER);"); // 5: update_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBSEXECUTION_PRAISE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBSExecutionPraise entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long create_uid = entity.getCreate_uid();
        if (create_uid != null) {
            stmt.bindLong(2, create_uid);
        }
 
        Long executive_id = entity.getExecutive_id();
        if (executive_id != null) {
            stmt.bindLong(3, executive_id);
        }
 
        Long customer_id = entity.getCustomer_id();
        if (customer_id != null) {
            stmt.bindLong(4, customer_id);
        }
 
        Long insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindLong(5, insert_time);
        }
 
        Long update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(6, update_time);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBSExecutionPraise readEntity(Cursor cursor, int offset) {
        DBSExecutionPraise entity = new DBSExecutionPraise( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // create_uid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // executive_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // customer_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // insert_time
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // update_time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBSExecutionPraise entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreate_uid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setExecutive_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCustomer_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setInsert_time(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setUpdate_time(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBSExecutionPraise entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBSExecutionPraise entity) {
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
