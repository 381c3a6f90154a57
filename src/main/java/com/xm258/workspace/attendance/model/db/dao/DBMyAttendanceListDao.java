package com.xm258.workspace.attendance.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.workspace.attendance.model.db.bean.DBMyAttendanceList;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBMYATTENDANCELIST".
*/
public class DBMyAttendanceListDao extends AbstractDao<DBMyAttendanceList, Long> {

    public static final String TABLENAME = "DBMYATTENDANCELIST";

    /**
     * Properties of entity DBMyAttendanceList.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property Attendance_id = new Property(2, long.class, "attendance_id", false, "ATTENDANCE_ID");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property Status_type = new Property(5, int.class, "status_type", false, "STATUS_TYPE");
        public final static Property Handle_time = new Property(6, Long.class, "handle_time", false, "HANDLE_TIME");
        public final static Property Start_handle_time = new Property(7, long.class, "start_handle_time", false, "START_HANDLE_TIME");
        public final static Property Rule_handle_time = new Property(8, long.class, "rule_handle_time", false, "RULE_HANDLE_TIME");
        public final static Property Date_time = new Property(9, long.class, "date_time", false, "DATE_TIME");
        public final static Property Appeal_day = new Property(10, int.class, "appeal_day", false, "APPEAL_DAY");
        public final static Property Appeal_status = new Property(11, int.class, "appeal_status", false, "APPEAL_STATUS");
        public final static Property Level_name = new Property(12, String.class, "level_name", false, "LEVEL_NAME");
        public final static Property Address = new Property(13, String.class, "address", false, "ADDRESS");
        public final static Property Insert_time = new Property(14, long.class, "insert_time", false, "INSERT_TIME");
    }


    public DBMyAttendanceListDao(DaoConfig config) {
        super(config);
    }
    
    public DBMyAttendanceListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBMYATTENDANCELIST' (" +
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'UID' INTEGER NOT NULL," + // 1: uid
                "'ATTENDANCE_ID' INTEGER NOT NULL," + // 2: attendance_id
                "'TYPE' INTEGER NOT NULL," + // 3: type
                "'STATUS' INTEGER NOT NULL," + // 4: status
                "'STATUS_TYPE' INTEGER NOT NULL," + // 5: status_type
                "'HANDLE_TIME' INTEGER," + // 6: handle_time
                "'START_HANDLE_TIME' INTEGER NOT NULL," + // 7: start_handle_time
                "'RULE_HANDLE_TIME' INTEGER NOT NULL," + // 8: rule_handle_time
                "'DATE_TIME' INTEGER NOT NULL," + // 9: date_time
                "'APPEAL_DAY' INTEGER NOT NULL," + // 10: appeal_day
                "'APPEAL_STATUS' INTEGER NOT NULL," + // 11: appeal_status
                "'LEVEL_NAME' TEXT," + // 12: level_name
                "'ADDRESS' TEXT," + // 13: address
                "'INSERT_TIME' INTEGER NOT NULL);"); // 14: insert_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBMYATTENDANCELIST'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBMyAttendanceList entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getAttendance_id());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getStatus_type());
 
        Long handle_time = entity.getHandle_time();
        if (handle_time != null) {
            stmt.bindLong(7, handle_time);
        }
        stmt.bindLong(8, entity.getStart_handle_time());
        stmt.bindLong(9, entity.getRule_handle_time());
        stmt.bindLong(10, entity.getDate_time());
        stmt.bindLong(11, entity.getAppeal_day());
        stmt.bindLong(12, entity.getAppeal_status());
 
        String level_name = entity.getLevel_name();
        if (level_name != null) {
            stmt.bindString(13, level_name);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(14, address);
        }
        stmt.bindLong(15, entity.getInsert_time());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBMyAttendanceList readEntity(Cursor cursor, int offset) {
        DBMyAttendanceList entity = new DBMyAttendanceList();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBMyAttendanceList entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setAttendance_id(cursor.getLong(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setStatus_type(cursor.getInt(offset + 5));
        entity.setHandle_time(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setStart_handle_time(cursor.getLong(offset + 7));
        entity.setRule_handle_time(cursor.getLong(offset + 8));
        entity.setDate_time(cursor.getLong(offset + 9));
        entity.setAppeal_day(cursor.getInt(offset + 10));
        entity.setAppeal_status(cursor.getInt(offset + 11));
        entity.setLevel_name(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAddress(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setInsert_time(cursor.getLong(offset + 14));
     }
    
    @Override
    protected Long updateKeyAfterInsert(DBMyAttendanceList entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBMyAttendanceList entity) {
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
