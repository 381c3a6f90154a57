package com.xm258.workspace.attendance.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.workspace.attendance.model.db.bean.DBOutWorkAttendanceList;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBOUTWORKATTENDANCELIST".
*/
public class DBOutWorkAttendanceListDao extends AbstractDao<DBOutWorkAttendanceList, Long> {

    public static final String TABLENAME = "DBOUTWORKATTENDANCELIST";

    /**
     * Properties of entity DBOutWorkAttendanceList.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property Handle_time = new Property(2, Long.class, "handle_time", false, "HANDLE_TIME");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property Remark = new Property(4, String.class, "remark", false, "REMARK");
        public final static Property Insert_time = new Property(5, long.class, "insert_time", false, "INSERT_TIME");
    }


    public DBOutWorkAttendanceListDao(DaoConfig config) {
        super(config);
    }
    
    public DBOutWorkAttendanceListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBOUTWORKATTENDANCELIST' (" +
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'UID' INTEGER NOT NULL," + // 1: uid
                "'HANDLE_TIME' INTEGER," + // 2: handle_time
                "'ADDRESS' TEXT," + // 3: address
                "'REMARK' TEXT," + // 4: remark
                "'INSERT_TIME' INTEGER NOT NULL);"); // 5: insert_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBOUTWORKATTENDANCELIST'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBOutWorkAttendanceList entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
 
        Long handle_time = entity.getHandle_time();
        if (handle_time != null) {
            stmt.bindLong(3, handle_time);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
        stmt.bindLong(6, entity.getInsert_time());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBOutWorkAttendanceList readEntity(Cursor cursor, int offset) {
        DBOutWorkAttendanceList entity = new DBOutWorkAttendanceList();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBOutWorkAttendanceList entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setHandle_time(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInsert_time(cursor.getLong(offset + 5));
     }
    
    @Override
    protected Long updateKeyAfterInsert(DBOutWorkAttendanceList entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBOutWorkAttendanceList entity) {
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
