package com.xm258.crm2.sale.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.crm2.sale.model.db.bean.DBRuleRecycle;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DBRULE_RECYCLE".
*/
public class DBRuleRecycleDao extends AbstractDao<DBRuleRecycle, Long> {

    public static final String TABLENAME = "DBRULE_RECYCLE";

    /**
     * Properties of entity DBRuleRecycle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Action_time = new Property(1, Long.class, "action_time", false, "ACTION_TIME");
        public final static Property RuleTypeString = new Property(2, String.class, "ruleTypeString", false, "RULE_TYPE_STRING");
    };


    public DBRuleRecycleDao(DaoConfig config) {
        super(config);
    }
    
    public DBRuleRecycleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBRULE_RECYCLE' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'ACTION_TIME' INTEGER," + // 1: action_time
                "'RULE_TYPE_STRING' TEXT);"); // 2: ruleTypeString
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBRULE_RECYCLE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBRuleRecycle entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long action_time = entity.getAction_time();
        if (action_time != null) {
            stmt.bindLong(2, action_time);
        }
 
        String ruleTypeString = entity.getRuleTypeString();
        if (ruleTypeString != null) {
            stmt.bindString(3, ruleTypeString);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBRuleRecycle readEntity(Cursor cursor, int offset) {
        DBRuleRecycle entity = new DBRuleRecycle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // action_time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // ruleTypeString
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBRuleRecycle entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAction_time(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRuleTypeString(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBRuleRecycle entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBRuleRecycle entity) {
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
