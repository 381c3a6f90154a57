package com.xm258.crm2.sale.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.crm2.sale.model.db.bean.DBSaleProcess;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DBSALE_PROCESS".
*/
public class DBSaleProcessDao extends AbstractDao<DBSaleProcess, Long> {

    public static final String TABLENAME = "DBSALE_PROCESS";

    /**
     * Properties of entity DBSaleProcess.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Is_system = new Property(2, Boolean.class, "is_system", false, "IS_SYSTEM");
        public final static Property Is_using = new Property(3, Boolean.class, "is_using", false, "IS_USING");
        public final static Property Insert_time = new Property(4, Long.class, "insert_time", false, "INSERT_TIME");
        public final static Property Update_time = new Property(5, Long.class, "update_time", false, "UPDATE_TIME");
    };

    private DaoSession daoSession;


    public DBSaleProcessDao(DaoConfig config) {
        super(config);
    }
    
    public DBSaleProcessDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBSALE_PROCESS' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'IS_SYSTEM' INTEGER," + // 2: is_system
                "'IS_USING' INTEGER," + // 3: is_using
                "'INSERT_TIME' INTEGER," + // 4: insert_time
                "'UPDATE_TIME' INTEGER);"); // 5: update_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBSALE_PROCESS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBSaleProcess entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Boolean is_system = entity.getIs_system();
        if (is_system != null) {
            stmt.bindLong(3, is_system ? 1L: 0L);
        }
 
        Boolean is_using = entity.getIs_using();
        if (is_using != null) {
            stmt.bindLong(4, is_using ? 1L: 0L);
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

    @Override
    protected void attachEntity(DBSaleProcess entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBSaleProcess readEntity(Cursor cursor, int offset) {
        DBSaleProcess entity = new DBSaleProcess( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // is_system
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // is_using
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // insert_time
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // update_time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBSaleProcess entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIs_system(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setIs_using(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setInsert_time(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setUpdate_time(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBSaleProcess entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBSaleProcess entity) {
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
