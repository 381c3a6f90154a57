package com.xm258.drp.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.drp.model.db.bean.DBInventoryLog;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DBINVENTORYLOG".
*/
public class DBInventoryLogDao extends AbstractDao<DBInventoryLog, Long> {

    public static final String TABLENAME = "DBINVENTORYLOG";

    /**
     * Properties of entity DBInventoryLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Inventory_id = new Property(0, Long.class, "inventory_id", true, "INVENTORY_ID");
        public final static Property Insert_time = new Property(1, Long.class, "insert_time", false, "INSERT_TIME");
        public final static Property Insert_uid = new Property(2, Long.class, "insert_uid", false, "INSERT_UID");
        public final static Property Operate_type = new Property(3, Integer.class, "operate_type", false, "OPERATE_TYPE");
        public final static Property Change_count = new Property(4, Integer.class, "change_count", false, "CHANGE_COUNT");
        public final static Property Change_amount = new Property(5, Double.class, "change_amount", false, "CHANGE_AMOUNT");
        public final static Property Remaining_count = new Property(6, Double.class, "remaining_count", false, "REMAINING_COUNT");
        public final static Property Relation_type = new Property(7, Integer.class, "relation_type", false, "RELATION_TYPE");
        public final static Property Relation_id = new Property(8, Integer.class, "relation_id", false, "RELATION_ID");
    };


    public DBInventoryLogDao(DaoConfig config) {
        super(config);
    }
    
    public DBInventoryLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBINVENTORYLOG' (" + //
                "'INVENTORY_ID' INTEGER PRIMARY KEY ," + // 0: inventory_id
                "'INSERT_TIME' INTEGER," + // 1: insert_time
                "'INSERT_UID' INTEGER," + // 2: insert_uid
                "'OPERATE_TYPE' INTEGER," + // 3: operate_type
                "'CHANGE_COUNT' INTEGER," + // 4: change_count
                "'CHANGE_AMOUNT' REAL," + // 5: change_amount
                "'REMAINING_COUNT' REAL," + // 6: remaining_count
                "'RELATION_TYPE' INTEGER," + // 7: relation_type
                "'RELATION_ID' INTEGER);"); // 8: relation_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBINVENTORYLOG'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBInventoryLog entity) {
        stmt.clearBindings();
 
        Long inventory_id = entity.getInventory_id();
        if (inventory_id != null) {
            stmt.bindLong(1, inventory_id);
        }
 
        Long insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindLong(2, insert_time);
        }
 
        Long insert_uid = entity.getInsert_uid();
        if (insert_uid != null) {
            stmt.bindLong(3, insert_uid);
        }
 
        Integer operate_type = entity.getOperate_type();
        if (operate_type != null) {
            stmt.bindLong(4, operate_type);
        }
 
        Integer change_count = entity.getChange_count();
        if (change_count != null) {
            stmt.bindLong(5, change_count);
        }
 
        Double change_amount = entity.getChange_amount();
        if (change_amount != null) {
            stmt.bindDouble(6, change_amount);
        }
 
        Double remaining_count = entity.getRemaining_count();
        if (remaining_count != null) {
            stmt.bindDouble(7, remaining_count);
        }
 
        Integer relation_type = entity.getRelation_type();
        if (relation_type != null) {
            stmt.bindLong(8, relation_type);
        }
 
        Integer relation_id = entity.getRelation_id();
        if (relation_id != null) {
            stmt.bindLong(9, relation_id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBInventoryLog readEntity(Cursor cursor, int offset) {
        DBInventoryLog entity = new DBInventoryLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // inventory_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // insert_time
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // insert_uid
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // operate_type
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // change_count
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // change_amount
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // remaining_count
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // relation_type
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // relation_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBInventoryLog entity, int offset) {
        entity.setInventory_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInsert_time(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setInsert_uid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setOperate_type(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setChange_count(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setChange_amount(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setRemaining_count(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setRelation_type(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setRelation_id(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBInventoryLog entity, long rowId) {
        entity.setInventory_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBInventoryLog entity) {
        if(entity != null) {
            return entity.getInventory_id();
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
