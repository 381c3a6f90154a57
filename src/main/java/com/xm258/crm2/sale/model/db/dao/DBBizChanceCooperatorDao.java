package com.xm258.crm2.sale.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.crm2.sale.model.db.bean.DBBizChanceCooperator;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DBBIZ_CHANCE_COOPERATOR".
*/
public class DBBizChanceCooperatorDao extends AbstractDao<DBBizChanceCooperator, Long> {

    public static final String TABLENAME = "DBBIZ_CHANCE_COOPERATOR";

    /**
     * Properties of entity DBBizChanceCooperator.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Business_id = new Property(1, Long.class, "business_id", false, "BUSINESS_ID");
        public final static Property Create_uid = new Property(2, Long.class, "create_uid", false, "CREATE_UID");
        public final static Property Cooperator_id = new Property(3, Long.class, "cooperator_id", false, "COOPERATOR_ID");
    };


    public DBBizChanceCooperatorDao(DaoConfig config) {
        super(config);
    }
    
    public DBBizChanceCooperatorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBBIZ_CHANCE_COOPERATOR' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'BUSINESS_ID' INTEGER," + // 1: business_id
                "'CREATE_UID' INTEGER," + // 2: create_uid
                "'COOPERATOR_ID' INTEGER);"); // 3: cooperator_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBBIZ_CHANCE_COOPERATOR'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBBizChanceCooperator entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long business_id = entity.getBusiness_id();
        if (business_id != null) {
            stmt.bindLong(2, business_id);
        }
 
        Long create_uid = entity.getCreate_uid();
        if (create_uid != null) {
            stmt.bindLong(3, create_uid);
        }
 
        Long cooperator_id = entity.getCooperator_id();
        if (cooperator_id != null) {
            stmt.bindLong(4, cooperator_id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBBizChanceCooperator readEntity(Cursor cursor, int offset) {
        DBBizChanceCooperator entity = new DBBizChanceCooperator( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // business_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // create_uid
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // cooperator_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBBizChanceCooperator entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBusiness_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCreate_uid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCooperator_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBBizChanceCooperator entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBBizChanceCooperator entity) {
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
