package com.xm258.crm2.sale.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.crm2.sale.model.db.bean.DBActivePraise;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DBACTIVE_PRAISE".
*/
public class DBActivePraiseDao extends AbstractDao<DBActivePraise, Long> {

    public static final String TABLENAME = "DBACTIVE_PRAISE";

    /**
     * Properties of entity DBActivePraise.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Customer_id = new Property(1, Long.class, "customer_id", false, "CUSTOMER_ID");
        public final static Property Activity_id = new Property(2, Long.class, "activity_id", false, "ACTIVITY_ID");
        public final static Property Create_uid = new Property(3, Long.class, "create_uid", false, "CREATE_UID");
    };


    public DBActivePraiseDao(DaoConfig config) {
        super(config);
    }
    
    public DBActivePraiseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBACTIVE_PRAISE' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'CUSTOMER_ID' INTEGER," + // 1: customer_id
                "'ACTIVITY_ID' INTEGER," + // 2: activity_id
                "'CREATE_UID' INTEGER);"); // 3: create_uid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBACTIVE_PRAISE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBActivePraise entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long customer_id = entity.getCustomer_id();
        if (customer_id != null) {
            stmt.bindLong(2, customer_id);
        }
 
        Long activity_id = entity.getActivity_id();
        if (activity_id != null) {
            stmt.bindLong(3, activity_id);
        }
 
        Long create_uid = entity.getCreate_uid();
        if (create_uid != null) {
            stmt.bindLong(4, create_uid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBActivePraise readEntity(Cursor cursor, int offset) {
        DBActivePraise entity = new DBActivePraise( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // customer_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // activity_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // create_uid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBActivePraise entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustomer_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setActivity_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCreate_uid(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBActivePraise entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBActivePraise entity) {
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
