/*
 * Maps DBSRuleOpenSeaBack entities to rows of the four-column DBSRULE_OPEN_SEA_BACK SQLite table
 * through greenDAO's AbstractDao, keyed by a Long id. The column order in Properties is shared by
 * createTable, bindValues and both readEntity methods, with bind indexes one above the ordinals.
 * The only special case is the Boolean is_using field, which is stored as an INTEGER holding 1 or
 * 0.
 */
package com.xm258.crm2.sale.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.crm2.sale.model.db.bean.DBSRuleOpenSeaBack;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBSRULE_OPEN_SEA_BACK".
*/
public class DBSRuleOpenSeaBackDao extends AbstractDao<DBSRuleOpenSeaBack, Long> {

    public static final String TABLENAME = "DBSRULE_OPEN_SEA_BACK";

    /**
     * Properties of entity DBSRuleOpenSeaBack, one per column.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Boolean in Java but INTEGER in the table; bindValues and both readEntity methods convert
         * between the two forms.
         */
        public final static Property Is_using = new Property(1, Boolean.class, "is_using", false, "IS_USING");
        public final static Property Action_time = new Property(2, Long.class, "action_time", false, "ACTION_TIME");
        public final static Property ReasonListString = new Property(3, String.class, "reasonListString", false, "REASON_LIST_STRING");
    };


    public DBSRuleOpenSeaBackDao(DaoConfig config) {
        super(config);
    }
    
    public DBSRuleOpenSeaBackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring ID as INTEGER PRIMARY KEY makes it SQLite's rowid, so a row inserted with a
        // null id gets one assigned.
        db.execSQL("CREATE TABLE " + constraint + "'DBSRULE_OPEN_SEA_BACK' (" +
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'IS_USING' INTEGER," + // 1: is_using
                "'ACTION_TIME' INTEGER," + // 2: action_time
                "'REASON_LIST_STRING' TEXT);"); // 3: reasonListString
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBSRULE_OPEN_SEA_BACK'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBSRuleOpenSeaBack entity) {
        // Clears the reused statement first, so parameters left unbound below stay NULL rather
        // than keeping the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Boolean is_using = entity.getIs_using();
        if (is_using != null) {
            // true is bound as 1 and false as 0, while a null is_using binds nothing and stays
            // NULL.
            stmt.bindLong(2, is_using ? 1L: 0L);
        }
 
        Long action_time = entity.getAction_time();
        if (action_time != null) {
            stmt.bindLong(3, action_time);
        }
 
        String reasonListString = entity.getReasonListString();
        if (reasonListString != null) {
            stmt.bindString(4, reasonListString);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBSRuleOpenSeaBack readEntity(Cursor cursor, int offset) {
        // is_using is true for any nonzero stored value, so a cell holding 2 reads as true, and a
        // NULL cell gives null rather than false.
        DBSRuleOpenSeaBack entity = new DBSRuleOpenSeaBack(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // is_using
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // action_time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // reasonListString
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBSRuleOpenSeaBack entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIs_using(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setAction_time(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setReasonListString(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected Long updateKeyAfterInsert(DBSRuleOpenSeaBack entity, long rowId) {
        // Copies the rowid SQLite assigned on insert into the entity as its id and returns it as
        // the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBSRuleOpenSeaBack entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
