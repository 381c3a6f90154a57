package com.xm258.drp.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.drp.model.db.bean.DBInventory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DBINVENTORY".
*/
public class DBInventoryDao extends AbstractDao<DBInventory, Long> {

    public static final String TABLENAME = "DBINVENTORY";

    /**
     * Properties of entity DBInventory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Inventory_id = new Property(0, Long.class, "inventory_id", true, "INVENTORY_ID");
        public final static Property Available = new Property(1, Double.class, "available", false, "AVAILABLE");
        public final static Property Storage_id = new Property(2, Integer.class, "storage_id", false, "STORAGE_ID");
        public final static Property Operate_type = new Property(3, Integer.class, "operate_type", false, "OPERATE_TYPE");
        public final static Property Product_id = new Property(4, Long.class, "product_id", false, "PRODUCT_ID");
    };


    public DBInventoryDao(DaoConfig config) {
        super(config);
    }
    
    public DBInventoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBINVENTORY' (" + //
                "'INVENTORY_ID' INTEGER PRIMARY KEY ," + // 0: inventory_id
                "'AVAILABLE' REAL," + // 1: available
                "'STORAGE_ID' INTEGER," + // 2: storage_id
                "'OPERATE_TYPE' INTEGER," + // 3: operate_type
                "'PRODUCT_ID' INTEGER);"); // 4: product_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBINVENTORY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBInventory entity) {
        stmt.clearBindings();
 
        Long inventory_id = entity.getInventory_id();
        if (inventory_id != null) {
            stmt.bindLong(1, inventory_id);
        }
 
        Double available = entity.getAvailable();
        if (available != null) {
            stmt.bindDouble(2, available);
        }
 
        Integer storage_id = entity.getStorage_id();
        if (storage_id != null) {
            stmt.bindLong(3, storage_id);
        }
 
        Integer operate_type = entity.getOperate_type();
        if (operate_type != null) {
            stmt.bindLong(4, operate_type);
        }
 
        Long product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindLong(5, product_id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBInventory readEntity(Cursor cursor, int offset) {
        DBInventory entity = new DBInventory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // inventory_id
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // available
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // storage_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // operate_type
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // product_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBInventory entity, int offset) {
        entity.setInventory_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAvailable(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setStorage_id(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setOperate_type(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setProduct_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBInventory entity, long rowId) {
        entity.setInventory_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBInventory entity) {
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
