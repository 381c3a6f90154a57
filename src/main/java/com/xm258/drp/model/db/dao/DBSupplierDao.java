package com.xm258.drp.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.drp.model.db.bean.DBSupplier;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DBSUPPLIER".
*/
public class DBSupplierDao extends AbstractDao<DBSupplier, Long> {

    public static final String TABLENAME = "DBSUPPLIER";

    /**
     * Properties of entity DBSupplier.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Supplier_name = new Property(1, String.class, "supplier_name", false, "SUPPLIER_NAME");
        public final static Property Insert_time = new Property(2, Long.class, "insert_time", false, "INSERT_TIME");
        public final static Property Update_time = new Property(3, Long.class, "update_time", false, "UPDATE_TIME");
        public final static Property Total_order_count = new Property(4, Integer.class, "total_order_count", false, "TOTAL_ORDER_COUNT");
        public final static Property Total_payable_amount = new Property(5, Double.class, "total_payable_amount", false, "TOTAL_PAYABLE_AMOUNT");
        public final static Property Total_payed_amount = new Property(6, Double.class, "total_payed_amount", false, "TOTAL_PAYED_AMOUNT");
        public final static Property Total_purchase_amount = new Property(7, Double.class, "total_purchase_amount", false, "TOTAL_PURCHASE_AMOUNT");
        public final static Property Contact_name = new Property(8, String.class, "contact_name", false, "CONTACT_NAME");
        public final static Property Contact_mobile = new Property(9, String.class, "contact_mobile", false, "CONTACT_MOBILE");
        public final static Property CustomFields = new Property(10, String.class, "customFields", false, "CUSTOM_FIELDS");
    };


    public DBSupplierDao(DaoConfig config) {
        super(config);
    }
    
    public DBSupplierDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBSUPPLIER' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'SUPPLIER_NAME' TEXT," + // 1: supplier_name
                "'INSERT_TIME' INTEGER," + // 2: insert_time
                "'UPDATE_TIME' INTEGER," + // 3: update_time
                "'TOTAL_ORDER_COUNT' INTEGER," + // 4: total_order_count
                "'TOTAL_PAYABLE_AMOUNT' REAL," + // 5: total_payable_amount
                "'TOTAL_PAYED_AMOUNT' REAL," + // 6: total_payed_amount
                "'TOTAL_PURCHASE_AMOUNT' REAL," + // 7: total_purchase_amount
                "'CONTACT_NAME' TEXT," + // 8: contact_name
                "'CONTACT_MOBILE' TEXT," + // 9: contact_mobile
                "'CUSTOM_FIELDS' TEXT);"); // 10: customFields
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBSUPPLIER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBSupplier entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String supplier_name = entity.getSupplier_name();
        if (supplier_name != null) {
            stmt.bindString(2, supplier_name);
        }
 
        Long insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindLong(3, insert_time);
        }
 
        Long update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(4, update_time);
        }
 
        Integer total_order_count = entity.getTotal_order_count();
        if (total_order_count != null) {
            stmt.bindLong(5, total_order_count);
        }
 
        Double total_payable_amount = entity.getTotal_payable_amount();
        if (total_payable_amount != null) {
            stmt.bindDouble(6, total_payable_amount);
        }
 
        Double total_payed_amount = entity.getTotal_payed_amount();
        if (total_payed_amount != null) {
            stmt.bindDouble(7, total_payed_amount);
        }
 
        Double total_purchase_amount = entity.getTotal_purchase_amount();
        if (total_purchase_amount != null) {
            stmt.bindDouble(8, total_purchase_amount);
        }
 
        String contact_name = entity.getContact_name();
        if (contact_name != null) {
            stmt.bindString(9, contact_name);
        }
 
        String contact_mobile = entity.getContact_mobile();
        if (contact_mobile != null) {
            stmt.bindString(10, contact_mobile);
        }
 
        String customFields = entity.getCustomFields();
        if (customFields != null) {
            stmt.bindString(11, customFields);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBSupplier readEntity(Cursor cursor, int offset) {
        DBSupplier entity = new DBSupplier( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // supplier_name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // insert_time
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // update_time
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // total_order_count
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // total_payable_amount
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // total_payed_amount
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // total_purchase_amount
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // contact_name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // contact_mobile
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // customFields
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBSupplier entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSupplier_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInsert_time(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUpdate_time(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTotal_order_count(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTotal_payable_amount(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setTotal_payed_amount(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setTotal_purchase_amount(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setContact_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContact_mobile(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCustomFields(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBSupplier entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBSupplier entity) {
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
