/*
 * Stores DBRuleOpenSeaBack records in the four-column table DBRULE_OPEN_SEA_BACK through
 * greenDAO's AbstractDao. bindValues fills parameters 1 to 4 from the entity, readKey and both
 * readEntity methods read columns offset plus 0 to 3, and updateKeyAfterInsert copies the row id
 * back after an insert. The one special mapping is is_using, a Boolean kept in an INTEGER column
 * as 1 or 0.
 */
package com.xm258.crm2.sale.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.crm2.sale.model.db.bean.DBRuleOpenSeaBack;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBRULE_OPEN_SEA_BACK".
 */
public class DBRuleOpenSeaBackDao extends AbstractDao<DBRuleOpenSeaBack, Long> {

    public static final String TABLENAME = "DBRULE_OPEN_SEA_BACK";

    /**
     * Properties of entity DBRuleOpenSeaBack.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * SQLite has no boolean column type, so this Boolean lives in an INTEGER column.
         */
        public final static Property Is_using = new Property(1, Boolean.class, "is_using", false, "IS_USING");
        public final static Property Action_time = new Property(2, Long.class, "action_time", false, "ACTION_TIME");
        public final static Property ReasonListString = new Property(3, String.class, "reasonListString", false, "REASON_LIST_STRING");
    }


    public DBRuleOpenSeaBackDao(DaoConfig config) {
        super(config);
    }

    public DBRuleOpenSeaBackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID INTEGER PRIMARY KEY is SQLite's rowid, so inserting with a null id gets a key
        // assigned.
        db.execSQL("CREATE TABLE " + constraint + "'DBRULE_OPEN_SEA_BACK' (" +
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'IS_USING' INTEGER," + // 1: is_using
                "'ACTION_TIME' INTEGER," + // 2: action_time
                "'REASON_LIST_STRING' TEXT);"); // 3: reasonListString
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBRULE_OPEN_SEA_BACK'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBRuleOpenSeaBack entity) {
        // Clearing the reused statement first keeps a null field from inheriting a value bound for
        // an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Boolean is_using = entity.getIs_using();
        if (is_using != null) {
            // true binds 1 and false binds 0. null leaves the parameter unbound, so it is stored
            // as NULL, giving three possible stored states.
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

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DBRuleOpenSeaBack readEntity(Cursor cursor, int offset) {
        DBRuleOpenSeaBack entity = new DBRuleOpenSeaBack(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // is_using
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // action_time
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // reasonListString
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DBRuleOpenSeaBack entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Same rule when refreshing an existing entity; a NULL column sets is_using back to null.
        entity.setIs_using(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setAction_time(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setReasonListString(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(DBRuleOpenSeaBack entity, long rowId) {
        // Writes the id SQLite assigned on insert into the entity, so later updates and deletes of
        // this object find the row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(DBRuleOpenSeaBack entity) {
        // Null-safe: a null entity, or one whose id is still null, yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Lets the base class update existing rows and refill entities through the setters above.
        return true;
    }

}
