package com.xm258.crm2.sale.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.crm2.sale.model.db.bean.DBFilter;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DBFILTER".
*/
public class DBFilterDao extends AbstractDao<DBFilter, Long> {

    public static final String TABLENAME = "DBFILTER";

    /**
     * Properties of entity DBFilter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Module = new Property(1, Integer.class, "module", false, "MODULE");
        public final static Property Filter_module = new Property(2, Integer.class, "filter_module", false, "FILTER_MODULE");
        public final static Property Field_name = new Property(3, String.class, "field_name", false, "FIELD_NAME");
        public final static Property Order = new Property(4, Integer.class, "order", false, "ORDER");
        public final static Property Is_system = new Property(5, Boolean.class, "is_system", false, "IS_SYSTEM");
        public final static Property View_module = new Property(6, Integer.class, "view_module", false, "VIEW_MODULE");
        public final static Property Form_id = new Property(7, Long.class, "form_id", false, "FORM_ID");
    };


    public DBFilterDao(DaoConfig config) {
        super(config);
    }
    
    public DBFilterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBFILTER' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'MODULE' INTEGER," + // 1: module
                "'FILTER_MODULE' INTEGER," + // 2: filter_module
                "'FIELD_NAME' TEXT," + // 3: field_name
                "'ORDER' INTEGER," + // 4: order
                "'IS_SYSTEM' INTEGER," + // 5: is_system
                "'VIEW_MODULE' INTEGER," + // 6: view_module
                "'FORM_ID' INTEGER);"); // 7: form_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBFILTER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBFilter entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer module = entity.getModule();
        if (module != null) {
            stmt.bindLong(2, module);
        }
 
        Integer filter_module = entity.getFilter_module();
        if (filter_module != null) {
            stmt.bindLong(3, filter_module);
        }
 
        String field_name = entity.getField_name();
        if (field_name != null) {
            stmt.bindString(4, field_name);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(5, order);
        }
 
        Boolean is_system = entity.getIs_system();
        if (is_system != null) {
            stmt.bindLong(6, is_system ? 1L: 0L);
        }
 
        Integer view_module = entity.getView_module();
        if (view_module != null) {
            stmt.bindLong(7, view_module);
        }
 
        Long form_id = entity.getForm_id();
        if (form_id != null) {
            stmt.bindLong(8, form_id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBFilter readEntity(Cursor cursor, int offset) {
        DBFilter entity = new DBFilter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // module
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // filter_module
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // field_name
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // order
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // is_system
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // view_module
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // form_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBFilter entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setModule(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setFilter_module(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setField_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrder(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIs_system(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setView_module(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setForm_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBFilter entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBFilter entity) {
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
