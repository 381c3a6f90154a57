/*
 * Maps DBTaskTag entities to the DBTASK_TAG SQLite table through greenDAO's AbstractDao. The
 * Properties ordinals, the column order in createTable, the bind indices in bindValues and the
 * cursor offsets in readEntity all follow the same sequence: id, name, color_id, color. A column
 * that is added or moved has to change in all four places. ID is an INTEGER PRIMARY KEY, so after
 * an insert SQLite's row id is also the tag id.
 */
package com.xm258.workspace.task2.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.workspace.task2.model.db.bean.DBTaskTag;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class DBTaskTagDao extends AbstractDao<DBTaskTag, Long> {

    public static final String TABLENAME = "DBTASK_TAG";

    /**
     * Properties of entity DBTaskTag.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are cursor positions relative to the read offset; the bind indices in
         * bindValues are these ordinals plus one.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "ID");
        public final static Property nameProperty = new Property(1, String.class, "name", false, "NAME");
        public final static Property colorIdProperty = new Property(2, Long.class, "color_id", false, "COLOR_ID");
        public final static Property colorProperty = new Property(3, String.class, "color", false, "COLOR");
    }
    public DBTaskTagDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, a second call on an existing table does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBTASK_TAG' (" +
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'COLOR_ID' INTEGER," + // 2: color_id
                "'COLOR' TEXT);"); // 3: color
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBTASK_TAG'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBTaskTag entity) {
        // The statement is reused across entities, so clearing it first makes every null field
        // below bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves the key unbound, so on insert the INTEGER PRIMARY KEY gets a new row id
        // from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Long color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindLong(3, color_id);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(4, color);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at the entity's start offset; a NULL column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBTaskTag readEntity(Cursor cursor, int offset) {
        DBTaskTag entity = new DBTaskTag();
        // Delegates so that the column-to-field mapping lives in one place.
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBTaskTag entity, int offset) {
        // Each column is read at offset plus its ordinal, so the entity can start anywhere in a
        // wider cursor; for example, with offset 4 the name comes from column 5.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setColor_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setColor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBTaskTag entity, long rowId) {
        // For this table the row id returned by SQLite is the ID value itself, so writing it back
        // gives a newly inserted tag its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBTaskTag entity) {
        // Returns null both for a null entity and for one whose id has not been set yet.
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
