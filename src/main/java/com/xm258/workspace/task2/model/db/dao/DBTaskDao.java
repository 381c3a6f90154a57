/*
 * Maps DBTask entities to the 21-column DBTASK table for greenDAO's AbstractDao. The key is a
 * nullable Long. createTable and dropTable manage the schema. AbstractDao calls bindValues to
 * write a row, readEntity and readKey to build objects from a cursor, and updateKeyAfterInsert
 * after an insert. The untyped overrides only cast and forward to typed helpers. Each field holds
 * one fixed slot: Properties ordinal n is CREATE TABLE column n, statement parameter n + 1 and
 * cursor column offset + n. Adding or reordering a column means changing all four places together.
 */
package com.xm258.workspace.task2.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.workspace.task2.model.db.bean.DBTask;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBTASK".
 */
public class DBTaskDao extends AbstractDao {

    public static final String TABLENAME = "DBTASK";

    /**
     * Properties of entity DBTask, in the column order of createTable.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. Ordinals run without gaps from 0 to 20.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property createUid = new Property(2, Long.class, "create_uid", false, "CREATE_UID");
        /**
         * actor_uids_json, tag_ids_json and remind_json are TEXT columns. This DAO passes their
         * strings through unchanged and never parses them.
         */
        public final static Property actorUidsJson = new Property(3, String.class, "actor_uids_json", false, "ACTOR_UIDS_JSON");
        /**
         * Stored as INTEGER and read back with getInt, so values must fit in an int to round-trip.
         */
        public final static Property isFollow = new Property(4, Integer.class, "is_follow", false, "IS_FOLLOW");
        public final static Property principal = new Property(5, Long.class, "principal", false, "PRINCIPAL");
        public final static Property priority = new Property(6, Integer.class, "priority", false, "PRIORITY");
        /**
         * start_time, end_time, finish_time, create_time and update_time are plain INTEGER values.
         * No unit or time-zone conversion happens here.
         */
        public final static Property startTime = new Property(7, Long.class, "start_time", false, "START_TIME");
        public final static Property endTime = new Property(8, Long.class, "end_time", false, "END_TIME");
        public final static Property finishTime = new Property(9, Long.class, "finish_time", false, "FINISH_TIME");
        /**
         * A plain INTEGER with no foreign-key constraint in the table definition, so nothing in
         * SQLite checks that the parent row exists.
         */
        public final static Property parentId = new Property(10, Long.class, "parent_id", false, "PARENT_ID");
        public final static Property tagIdsJson = new Property(11, String.class, "tag_ids_json", false, "TAG_IDS_JSON");
        public final static Property description = new Property(12, String.class, "description", false, "DESCRIPTION");
        public final static Property createTime = new Property(13, Long.class, "create_time", false, "CREATE_TIME");
        public final static Property updateTime = new Property(14, Long.class, "update_time", false, "UPDATE_TIME");
        public final static Property projectId = new Property(15, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property stageId = new Property(16, Long.class, "stage_id", false, "STAGE_ID");
        public final static Property status = new Property(17, Integer.class, "status", false, "STATUS");
        public final static Property remindJson = new Property(18, String.class, "remind_json", false, "REMIND_JSON");
        public final static Property finishTaskTotal = new Property(19, Integer.class, "finish_task_total", false, "FINISH_TASK_TOTAL");
        /**
         * This is the last slot. A new column would take ordinal 21, bind index 22 and cursor
         * column offset + 21.
         */
        public final static Property taskTotal = new Property(20, Integer.class, "task_total", false, "TASK_TOTAL");
    }

    public DBTaskDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }


    /** Table Creation SQL. **/
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement succeeds when DBTASK already exists instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBTASK' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'CREATE_UID' INTEGER," + // 2: create_uid
                "'ACTOR_UIDS_JSON' TEXT," + // 3: actor_uids_json
                "'IS_FOLLOW' INTEGER," + // 4: is_follow
                "'PRINCIPAL' INTEGER," + // 5: principal
                "'PRIORITY' INTEGER," + // 6: priority
                "'START_TIME' INTEGER," + // 7: start_time
                "'END_TIME' INTEGER," + // 8: end_time
                "'FINISH_TIME' INTEGER," + // 9: finish_time
                "'PARENT_ID' INTEGER," + // 10: parent_id
                "'TAG_IDS_JSON' TEXT," + // 11: tag_ids_json
                "'DESCRIPTION' TEXT," + // 12: description
                "'CREATE_TIME' INTEGER," + // 13: create_time
                "'UPDATE_TIME' INTEGER," + // 14: update_time
                "'PROJECT_ID' INTEGER," + // 15: project_id
                "'STAGE_ID' INTEGER," + // 16: stage_id
                "'STATUS' INTEGER," + // 17: status
                "'REMIND_JSON' TEXT," + // 18: remind_json
                "'FINISH_TASK_TOTAL' INTEGER," + // 19: finish_task_total
                "'TASK_TOTAL' INTEGER);"); // 20: task_total
    }

    /** Drops the underlying database table. **/
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBTASK'";
        db.execSQL(sql);
    }


    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        // The cast throws ClassCastException for any other entity type. The same holds for each
        // untyped override below.
        bindEntity(stmt, (DBTask) entity);
    }

    @Override
    public Object getKey(Object entity) {
        return getKey((DBTask) entity);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return readRow(cursor, offset);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        readEntity(cursor, (DBTask) entity, offset);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readId(cursor, offset);
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return setIdAfterInsert((DBTask) entity, rowId);
    }

    protected void bindEntity(SQLiteStatement stmt, DBTask entity) {
        // Resets all 21 parameters to NULL. Each null field below is skipped, so without this
        // reset a statement used for an earlier row could keep that row's value in the column.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves ID as NULL, so SQLite assigns the next rowid. setIdAfterInsert then
        // copies that rowid into the entity.
        if(id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if(name != null) {
            stmt.bindString(2, name);
        }
 
        Long create_uid = entity.getCreate_uid();
        if(create_uid != null) {
            stmt.bindLong(3, create_uid);
        }
 
        String actor_uids_json = entity.getActor_uids_json();
        if(actor_uids_json != null) {
            // The string is stored exactly as the entity holds it.
            stmt.bindString(4, actor_uids_json);
        }
 
        Integer is_follow = entity.getIs_follow();
        if(is_follow != null) {
            // Integer fields such as is_follow, priority and status are widened to long for
            // bindLong. SQLite stores them as INTEGER.
            stmt.bindLong(5, is_follow);
        }
 
        Long principal = entity.getPrincipal();
        if(principal != null) {
            stmt.bindLong(6, principal);
        }
 
        Integer priority = entity.getPriority();
        if(priority != null) {
            stmt.bindLong(7, priority);
        }
 
        Long start_time = entity.getStart_time();
        if(start_time != null) {
            // Times are bound as the raw Long the entity holds.
            stmt.bindLong(8, start_time);
        }
 
        Long end_time = entity.getEnd_time();
        if(end_time != null) {
            stmt.bindLong(9, end_time);
        }
 
        Long finish_time = entity.getFinish_time();
        if(finish_time != null) {
            stmt.bindLong(10, finish_time);
        }
 
        Long parent_id = entity.getParent_id();
        if(parent_id != null) {
            stmt.bindLong(11, parent_id);
        }
 
        String tag_ids_json = entity.getTag_ids_json();
        if(tag_ids_json != null) {
            stmt.bindString(12, tag_ids_json);
        }
 
        String description = entity.getDescription();
        if(description != null) {
            stmt.bindString(13, description);
        }
 
        Long create_time = entity.getCreate_time();
        if(create_time != null) {
            stmt.bindLong(14, create_time);
        }
 
        Long update_time = entity.getUpdate_time();
        if(update_time != null) {
            stmt.bindLong(15, update_time);
        }
 
        Long project_id = entity.getProject_id();
        if(project_id != null) {
            stmt.bindLong(16, project_id);
        }
 
        Long stage_id = entity.getStage_id();
        if(stage_id != null) {
            stmt.bindLong(17, stage_id);
        }
 
        Integer status = entity.getStatus();
        if(status != null) {
            stmt.bindLong(18, status);
        }
 
        String remind_json = entity.getRemind_json();
        if(remind_json != null) {
            stmt.bindString(19, remind_json);
        }
 
        Integer finish_task_total = entity.getFinish_task_total();
        if(finish_task_total != null) {
            stmt.bindLong(20, finish_task_total);
        }
 
        Integer task_total = entity.getTask_total();
        if(task_total != null) {
            // Index 21 is the last parameter and matches the 21st column in createTable.
            stmt.bindLong(21, task_total);
        }
    }

    public Long readId(Cursor cursor, int offset) {
        // Gives null, not 0, for a NULL key, so an unsaved row is distinguishable from a key of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    public DBTask readRow(Cursor cursor, int offset) {
        // Builds a fresh entity and fills it from the cursor. For example, with offset 3, id is
        // read from column 3 and task_total from column 23.
        DBTask entity = new DBTask();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    public void readEntity(Cursor cursor, DBTask entity, int offset) {
        // Every column is checked with isNull first, because Cursor does not promise null from
        // getLong, getInt or getString on a NULL value. This keeps NULL as null in the boxed
        // fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreate_uid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setActor_uids_json(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Read with getInt, so an INTEGER wider than 32 bits would not come back as it was
        // written.
        entity.setIs_follow(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setPrincipal(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setPriority(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setStart_time(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setEnd_time(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setFinish_time(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setParent_id(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setTag_ids_json(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDescription(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreate_time(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setUpdate_time(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setProject_id(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setStage_id(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setStatus(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setRemind_json(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFinish_task_total(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        // The last read uses offset + 20, so the cursor must expose at least offset + 21 columns.
        entity.setTask_total(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
     }
    
    protected Long setIdAfterInsert(DBTask entity, long rowId) {
        // Copies the SQLite rowid into the entity and returns it. For example, an insert that gets
        // rowid 42 sets id to 42.
        entity.setId(rowId);
        return rowId;
    }
    
    public Long getKey(DBTask entity) {
        if(entity != null) {
            // A null entity yields a null key instead of a NullPointerException.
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
