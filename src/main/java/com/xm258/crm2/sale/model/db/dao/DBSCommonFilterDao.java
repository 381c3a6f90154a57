package com.xm258.crm2.sale.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.crm2.sale.model.db.bean.DBSCommonFilter;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DBSCOMMON_FILTER".
*/
public class DBSCommonFilterDao extends AbstractDao<DBSCommonFilter, Long> {

    public static final String TABLENAME = "DBSCOMMON_FILTER";

    /**
     * Properties of entity DBSCommonFilter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Module = new Property(1, Integer.class, "module", false, "MODULE");
        public final static Property Filter_module = new Property(2, Integer.class, "filter_module", false, "FILTER_MODULE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Can_edit = new Property(4, Boolean.class, "can_edit", false, "CAN_EDIT");
        public final static Property Is_default = new Property(5, Boolean.class, "is_default", false, "IS_DEFAULT");
        public final static Property Order = new Property(6, Integer.class, "order", false, "ORDER");
        public final static Property Insert_time = new Property(7, Long.class, "insert_time", false, "INSERT_TIME");
        public final static Property Is_delete = new Property(8, Boolean.class, "is_delete", false, "IS_DELETE");
        public final static Property Is_system = new Property(9, Boolean.class, "is_system", false, "IS_SYSTEM");
        public final static Property ConditionsString = new Property(10, String.class, "conditionsString", false, "CONDITIONS_STRING");
    };


    public DBSCommonFilterDao(DaoConfig config) {
        super(config);
    }
    
    public DBSCommonFilterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBSCOMMON_FILTER' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'MODULE' INTEGER," + // 1: module
                "'FILTER_MODULE' INTEGER," + // 2: filter_module
                "'TITLE' TEXT," + // 3: title
                "'CAN_EDIT' INTEGER," + // 4: can_edit
                "'IS_DEFAULT' INTEGER," + // 5: is_default
                "'ORDER' INTEGER," + // 6: order
                "'INSERT_TIME' INTEGER," + // 7: insert_time
                "'IS_DELETE' INTEGER," + // 8: is_delete
                "'IS_SYSTEM' INTEGER," + // 9: is_system
                "'CONDITIONS_STRING' TEXT);"); // 10: conditionsString
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBSCOMMON_FILTER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBSCommonFilter entity) {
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
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        Boolean can_edit = entity.getCan_edit();
        if (can_edit != null) {
            stmt.bindLong(5, can_edit ? 1L: 0L);
        }
 
        Boolean is_default = entity.getIs_default();
        if (is_default != null) {
            stmt.bindLong(6, is_default ? 1L: 0L);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(7, order);
        }
 
        Long insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindLong(8, insert_time);
        }
 
        Boolean is_delete = entity.getIs_delete();
        if (is_delete != null) {
            stmt.bindLong(9, is_delete ? 1L: 0L);
        }
 
        Boolean is_system = entity.getIs_system();
        if (is_system != null) {
            stmt.bindLong(10, is_system ? 1L: 0L);
        }
 
        String conditionsString = entity.getConditionsString();
        if (conditionsString != null) {
            stmt.bindString(11, conditionsString);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBSCommonFilter readEntity(Cursor cursor, int offset) {
        DBSCommonFilter entity = new DBSCommonFilter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // module
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // filter_module
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // can_edit
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // is_default
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // order
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // insert_time
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // is_delete
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // is_system
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // conditionsString
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBSCommonFilter entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setModule(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setFilter_module(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCan_edit(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setIs_default(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setOrder(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setInsert_time(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setIs_delete(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setIs_system(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setConditionsString(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBSCommonFilter entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBSCommonFilter entity) {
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
