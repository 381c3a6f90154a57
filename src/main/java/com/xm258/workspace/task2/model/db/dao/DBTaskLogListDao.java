/*
 * Maps DBTaskLogList entities to the nine-column DBTASK_LOG_LIST table for greenDAO's AbstractDao.
 * Its key is a String held in a TEXT PRIMARY KEY NOT NULL column, unlike the Long keys of the
 * other task tables. createTable and dropTable manage the schema. AbstractDao calls bindValues to
 * write a row, readEntity and readKey to build objects from a cursor, and updateKeyAfterInsert
 * after an insert. Because the key is text, the id must be set on the entity before insert.
 * Properties ordinals, CREATE TABLE order, bind indexes (ordinal + 1) and cursor positions (offset
 * + ordinal) must stay aligned.
 */
package com.xm258.workspace.task2.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.workspace.task2.model.db.bean.DBTaskLogList;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBTASK_LOG_LIST".
 */
public class DBTaskLogListDao extends AbstractDao {

    public static final String TABLENAME = "DBTASK_LOG_LIST";

    /**
     * Properties of entity DBTaskLogList with their column names.
     */
    public static class Properties {
        /**
         * The key is a String, so SQLite does not generate it. Whoever creates the entity supplies
         * it.
         */
        public final static Property id = new Property(0, String.class, "id", true, "ID");
        public final static Property relationId = new Property(1, Long.class, "relation_id", false, "RELATION_ID");
        public final static Property relationType = new Property(2, Integer.class, "relation_type", false, "RELATION_TYPE");
        public final static Property logType = new Property(3, Integer.class, "log_type", false, "LOG_TYPE");
        public final static Property createUid = new Property(4, Long.class, "create_uid", false, "CREATE_UID");
        public final static Property username = new Property(5, String.class, "username", false, "USERNAME");
        public final static Property operationType = new Property(6, Integer.class, "operation_type", false, "OPERATION_TYPE");
        /**
         * Stored as TEXT and passed through as a string. This DAO does not parse its content.
         */
        public final static Property contentJson = new Property(7, String.class, "content_json", false, "CONTENT_JSON");
        public final static Property createTime = new Property(8, Long.class, "create_time", false, "CREATE_TIME");
    }

    public DBTaskLogListDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }


    /** Table Creation SQL. **/
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement succeeds when the table already exists instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBTASK_LOG_LIST' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'RELATION_ID' INTEGER," + // 1: relation_id
                "'RELATION_TYPE' INTEGER," + // 2: relation_type
                "'LOG_TYPE' INTEGER," + // 3: log_type
                "'CREATE_UID' INTEGER," + // 4: create_uid
                "'USERNAME' TEXT," + // 5: username
                "'OPERATION_TYPE' INTEGER," + // 6: operation_type
                "'CONTENT_JSON' TEXT," + // 7: content_json
                "'CREATE_TIME' INTEGER);"); // 8: create_time
    }

    /** Drops the underlying database table. **/
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBTASK_LOG_LIST'";
        db.execSQL(sql);
    }


    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        // The cast throws ClassCastException for any other entity type. The same holds for each
        // untyped override below.
        bindEntity(stmt, (DBTaskLogList) entity);
    }

    @Override
    public Object getKey(Object entity) {
        return getKey((DBTaskLogList) entity);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return readRow(cursor, offset);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        readEntity(cursor, (DBTaskLogList) entity, offset);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readId(cursor, offset);
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return setIdAfterInsert((DBTaskLogList) entity, rowId);
    }

    protected void bindEntity(SQLiteStatement stmt, DBTaskLogList entity) {
        // Resets all nine parameters to NULL. Each null field below is skipped, so without this
        // reset a statement used for an earlier row could keep that row's value in the column.
        stmt.clearBindings();
 
        String id = entity.getId();
        // A null id leaves parameter 1 as NULL. The NOT NULL constraint then makes SQLite reject
        // the insert, so callers must set id first.
        if(id != null) {
            stmt.bindString(1, id);
        }
 
        Long relation_id = entity.getRelation_id();
        if(relation_id != null) {
            stmt.bindLong(2, relation_id);
        }
 
        Integer relation_type = entity.getRelation_type();
        if(relation_type != null) {
            // relation_type, log_type and operation_type are Integer values widened for bindLong
            // and read back with getInt.
            stmt.bindLong(3, relation_type);
        }
 
        Integer log_type = entity.getLog_type();
        if(log_type != null) {
            stmt.bindLong(4, log_type);
        }
 
        Long create_uid = entity.getCreate_uid();
        if(create_uid != null) {
            stmt.bindLong(5, create_uid);
        }
 
        String username = entity.getUsername();
        if(username != null) {
            stmt.bindString(6, username);
        }
 
        Integer operation_type = entity.getOperation_type();
        if(operation_type != null) {
            stmt.bindLong(7, operation_type);
        }
 
        String content_json = entity.getContent_json();
        if(content_json != null) {
            stmt.bindString(8, content_json);
        }
 
        Long create_time = entity.getCreate_time();
        if(create_time != null) {
            // Bound as the raw Long the entity holds, with no unit conversion.
            stmt.bindLong(9, create_time);
        }
    }

    public String readId(Cursor cursor, int offset) {
        // Reads the text key with getString. A NULL column gives null, which cannot occur for rows
        // this table stores because of the NOT NULL key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    
 
    public DBTaskLogList readRow(Cursor cursor, int offset) {
        // Builds a fresh entity and fills it from the cursor. For example, with offset 1, id is
        // read from column 1 and create_time from column 9.
        DBTaskLogList entity = new DBTaskLogList();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    public void readEntity(Cursor cursor, DBTaskLogList entity, int offset) {
        // Every column is checked with isNull first, because Cursor does not promise null from
        // getString, getLong or getInt on a NULL value. This keeps NULL as null in the fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRelation_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRelation_type(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLog_type(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCreate_uid(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setUsername(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOperation_type(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setContent_json(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreate_time(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** The key is a text column, so the row id is not stored. */
    protected String setIdAfterInsert(DBTaskLogList entity, long rowId) {
        // rowId is ignored. The returned key is the string the entity was inserted with, so the
        // entity is not changed.
        return entity.getId();
    }
    
    public String getKey(DBTaskLogList entity) {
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
