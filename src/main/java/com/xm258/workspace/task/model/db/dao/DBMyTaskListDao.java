package com.xm258.workspace.task.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.workspace.task.model.db.bean.DBMyTaskList;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps DBMyTaskList to table DBMY_TASK_LIST, keyed by its task_id.
 */
public class DBMyTaskListDao extends AbstractDao<DBMyTaskList, Long> {

    public static final String TABLENAME = "DBMY_TASK_LIST";

    /**
     * Properties of entity DBMyTaskList. Their ordinals are the column order of createTable and the
     * offsets that readEntity reads.
     */
    public static class Properties {
        public final static Property taskId = new Property(0, Long.class, "task_id", true, "TASK_ID");
        public final static Property title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property uid = new Property(2, Long.class, "uid", false, "UID");
        public final static Property principal = new Property(3, Long.class, "principal", false, "PRINCIPAL");
        public final static Property status = new Property(4, Integer.class, "status", false, "STATUS");
        public final static Property priority = new Property(5, Integer.class, "priority", false, "PRIORITY");
        public final static Property startTime = new Property(6, Long.class, "start_time", false, "START_TIME");
        public final static Property endTime = new Property(7, Long.class, "end_time", false, "END_TIME");
        public final static Property isFollow = new Property(8, Integer.class, "is_follow", false, "IS_FOLLOW");
        public final static Property actorUidsJson = new Property(9, String.class, "actor_uids_json", false, "ACTOR_UIDS_JSON");
        public final static Property followUidsJson = new Property(10, String.class, "follow_uids_json", false, "FOLLOW_UIDS_JSON");
        public final static Property remindJson = new Property(11, String.class, "remind_json", false, "REMIND_JSON");
        public final static Property filePathJson = new Property(12, String.class, "file_path_json", false, "FILE_PATH_JSON");
        public final static Property createTime = new Property(13, Long.class, "create_time", false, "CREATE_TIME");
        public final static Property updateTime = new Property(14, Long.class, "update_time", false, "UPDATE_TIME");
    }

    public DBMyTaskListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'DBMY_TASK_LIST' (" + //
                "'TASK_ID' INTEGER PRIMARY KEY," + // 0: task_id
                "'TITLE' TEXT," + // 1: title
                "'UID' INTEGER," + // 2: uid
                "'PRINCIPAL' INTEGER," + // 3: principal
                "'STATUS' INTEGER," + // 4: status
                "'PRIORITY' INTEGER," + // 5: priority
                "'START_TIME' INTEGER," + // 6: start_time
                "'END_TIME' INTEGER," + // 7: end_time
                "'IS_FOLLOW' INTEGER," + // 8: is_follow
                "'ACTOR_UIDS_JSON' TEXT," + // 9: actor_uids_json
                "'FOLLOW_UIDS_JSON' TEXT," + // 10: follow_uids_json
                "'REMIND_JSON' TEXT," + // 11: remind_json
                "'FILE_PATH_JSON' TEXT," + // 12: file_path_json
                "'CREATE_TIME' INTEGER," + // 13: create_time
                "'UPDATE_TIME' INTEGER);"); // 14: update_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBMY_TASK_LIST'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBMyTaskList entity) {
        // The statement is reused: clearing it makes each null field go in as NULL. The lists
        // and the reminder are written into their JSON columns first.
        stmt.clearBindings();
        entity.setToDB();

        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(1, task_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(3, uid);
        }

        Long principal = entity.getPrincipal();
        if (principal != null) {
            stmt.bindLong(4, principal);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }

        Integer priority = entity.getPriority();
        if (priority != null) {
            stmt.bindLong(6, priority);
        }

        Long start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindLong(7, start_time);
        }

        Long end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindLong(8, end_time);
        }

        Integer is_follow = entity.getIs_follow();
        if (is_follow != null) {
            stmt.bindLong(9, is_follow);
        }

        String actor_uids_json = entity.getActor_uids_json();
        if (actor_uids_json != null) {
            stmt.bindString(10, actor_uids_json);
        }

        String follow_uids_json = entity.getFollow_uids_json();
        if (follow_uids_json != null) {
            stmt.bindString(11, follow_uids_json);
        }

        String remind_json = entity.getRemind_json();
        if (remind_json != null) {
            stmt.bindString(12, remind_json);
        }

        String file_path_json = entity.getFile_path_json();
        if (file_path_json != null) {
            stmt.bindString(13, file_path_json);
        }

        Long create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(14, create_time);
        }

        Long update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(15, update_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBMyTaskList readEntity(Cursor cursor, int offset) {
        DBMyTaskList entity = new DBMyTaskList();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBMyTaskList entity, int offset) {
        entity.setTask_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPrincipal(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setPriority(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setStart_time(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setEnd_time(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setIs_follow(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setActor_uids_json(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFollow_uids_json(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRemind_json(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFile_path_json(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreate_time(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setUpdate_time(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setToModel();
    }

    @Override
    protected Long updateKeyAfterInsert(DBMyTaskList entity, long rowId) {
        entity.setTask_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBMyTaskList entity) {
        return entity != null ? entity.getTask_id() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
