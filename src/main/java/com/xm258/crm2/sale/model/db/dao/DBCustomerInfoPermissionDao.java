package com.xm258.crm2.sale.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.crm2.sale.model.db.bean.DBCustomerInfoPermission;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DBCUSTOMER_INFO_PERMISSION".
*/
public class DBCustomerInfoPermissionDao extends AbstractDao<DBCustomerInfoPermission, Long> {

    public static final String TABLENAME = "DBCUSTOMER_INFO_PERMISSION";

    /**
     * Properties of entity DBCustomerInfoPermission.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Form_id = new Property(2, Long.class, "form_id", false, "FORM_ID");
        public final static Property FieldsString = new Property(3, String.class, "fieldsString", false, "FIELDS_STRING");
    };


    public DBCustomerInfoPermissionDao(DaoConfig config) {
        super(config);
    }
    
    public DBCustomerInfoPermissionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBCUSTOMER_INFO_PERMISSION' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'TITLE' TEXT," + // 1: title
                "'FORM_ID' INTEGER," + // 2: form_id
                "'FIELDS_STRING' TEXT);"); // 3: fieldsString
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBCUSTOMER_INFO_PERMISSION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBCustomerInfoPermission entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        Long form_id = entity.getForm_id();
        if (form_id != null) {
            stmt.bindLong(3, form_id);
        }
 
        String fieldsString = entity.getFieldsString();
        if (fieldsString != null) {
            stmt.bindString(4, fieldsString);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBCustomerInfoPermission readEntity(Cursor cursor, int offset) {
        DBCustomerInfoPermission entity = new DBCustomerInfoPermission( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // form_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // fieldsString
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBCustomerInfoPermission entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setForm_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFieldsString(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBCustomerInfoPermission entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBCustomerInfoPermission entity) {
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
