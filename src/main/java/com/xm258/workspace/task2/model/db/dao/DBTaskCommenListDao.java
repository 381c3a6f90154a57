/*
 * Maps DBTaskCommenList entities to the seven-column DBTASK_COMMEN_LIST table for greenDAO's
 * AbstractDao. The key is a nullable Long. createTable and dropTable manage the schema.
 * AbstractDao calls bindValues to write a row, readEntity and readKey to build objects from a
 * cursor, and updateKeyAfterInsert to store the new row id. The untyped overrides only cast and
 * forward to typed helpers. Properties ordinals, the CREATE TABLE column order, bind indexes
 * (ordinal + 1) and cursor positions (offset + ordinal) must stay in step.
 */
package com.xm258.workspace.task2.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.workspace.task2.model.db.bean.DBTaskCommenList;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBTASK_COMMEN_LIST".
 */
public class DBTaskCommenListDao extends AbstractDao {

    public static final String TABLENAME = "DBTASK_COMMEN_LIST";

    /**
     * Properties of entity DBTaskCommenList with their column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key. Each ordinal is also the column's distance from the
         * cursor offset used in readEntity.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        public final static Property uid = new Property(1, Long.class, "uid", false, "UID");
        public final static Property relationId = new Property(2, Long.class, "relation_id", false, "RELATION_ID");
        public final static Property toUid = new Property(3, Long.class, "to_uid", false, "TO_UID");
        public final static Property content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property insertTime = new Property(5, Long.class, "insert_time", false, "INSERT_TIME");
        public final static Property relationType = new Property(6, Integer.class, "relation_type", false, "RELATION_TYPE");
    }

    public DBTaskCommenListDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }


    /** Table Creation SQL. **/
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement succeeds on a database that already has the table
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBTASK_COMMEN_LIST' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'UID' INTEGER," + // 1: uid
                "'RELATION_ID' INTEGER," + // 2: relation_id
                "'TO_UID' INTEGER," + // 3: to_uid
                "'CONTENT' TEXT," + // 4: content
                "'INSERT_TIME' INTEGER," + // 5: insert_time
                "'RELATION_TYPE' INTEGER);"); // 6: relation_type
    }

    /** Drops the underlying database table. **/
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBTASK_COMMEN_LIST'";
        db.execSQL(sql);
    }


    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        // The cast throws ClassCastException if some other entity type is passed. The same holds
        // for each untyped override below.
        bindEntity(stmt, (DBTaskCommenList) entity);
    }

    @Override
    public Object getKey(Object entity) {
        return getKey((DBTaskCommenList) entity);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return readRow(cursor, offset);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        readEntity(cursor, (DBTaskCommenList) entity, offset);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readId(cursor, offset);
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return setIdAfterInsert((DBTaskCommenList) entity, rowId);
    }

    protected void bindEntity(SQLiteStatement stmt, DBTaskCommenList entity) {
        // Resets all seven parameters to NULL. Each null field below is skipped, so without this
        // reset a statement used for an earlier row could keep that row's value in the column.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves ID as NULL, and SQLite then picks the next rowid for the INTEGER
        // PRIMARY KEY column. A set id inserts or targets that exact key.
        if(id != null) {
            stmt.bindLong(1, id);
        }
 
        Long uid = entity.getUid();
        if(uid != null) {
            stmt.bindLong(2, uid);
        }
 
        Long relation_id = entity.getRelation_id();
        if(relation_id != null) {
            stmt.bindLong(3, relation_id);
        }
 
        Long to_uid = entity.getTo_uid();
        if(to_uid != null) {
            stmt.bindLong(4, to_uid);
        }
 
        String content = entity.getContent();
        if(content != null) {
            stmt.bindString(5, content);
        }
 
        Long insert_time = entity.getInsert_time();
        if(insert_time != null) {
            stmt.bindLong(6, insert_time);
        }
 
        Integer relation_type = entity.getRelation_type();
        if(relation_type != null) {
            // The Integer is widened to long. SQLite stores both as INTEGER, and readEntity reads
            // it back with getInt.
            stmt.bindLong(7, relation_type);
        }
    }

    public Long readId(Cursor cursor, int offset) {
        // Gives null, not 0, for a NULL key, so an unsaved row is distinguishable from a key of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    public DBTaskCommenList readRow(Cursor cursor, int offset) {
        // Builds a fresh entity and fills it from the cursor. For example, with offset 2, id comes
        // from column 2 and relation_type from column 8.
        DBTaskCommenList entity = new DBTaskCommenList();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    public void readEntity(Cursor cursor, DBTaskCommenList entity, int offset) {
        // Every column is checked with isNull first, because Cursor does not promise null from
        // getLong, getInt or getString on a NULL value. This keeps NULL as null in the boxed
        // fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRelation_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTo_uid(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInsert_time(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setRelation_type(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    protected Long setIdAfterInsert(DBTaskCommenList entity, long rowId) {
        // Stores the rowid SQLite assigned so the entity has a key for later update or delete. For
        // example, an insert that gets rowid 15 sets id to 15 and returns 15.
        entity.setId(rowId);
        return rowId;
    }
    
    public Long getKey(DBTaskCommenList entity) {
        // A null entity yields a null key instead of a NullPointerException.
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
