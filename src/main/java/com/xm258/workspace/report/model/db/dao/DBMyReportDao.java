package com.xm258.workspace.report.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.workspace.report.model.db.bean.DBMyReport;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBMYREPORT".
*/
public class DBMyReportDao extends AbstractDao<DBMyReport, Long> {

    public static final String TABLENAME = "DBMYREPORT";

    /**
     * Properties of entity DBMyReport.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Uid = new Property(1, Long.class, "uid", false, "UID");
        public final static Property Report_time = new Property(2, Long.class, "report_time", false, "REPORT_TIME");
        public final static Property Real_report_time = new Property(3, Long.class, "real_report_time", false, "REAL_REPORT_TIME");
        public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");
        public final static Property Content_json = new Property(5, String.class, "content_json", false, "CONTENT_JSON");
        public final static Property Content_rule_json = new Property(6, String.class, "content_rule_json", false, "CONTENT_RULE_JSON");
        public final static Property Content_task_json = new Property(7, String.class, "content_task_json", false, "CONTENT_TASK_JSON");
        public final static Property Status = new Property(8, Integer.class, "status", false, "STATUS");
        public final static Property Insert_time = new Property(9, Long.class, "insert_time", false, "INSERT_TIME");
        public final static Property Normal_end_time = new Property(10, Long.class, "normal_end_time", false, "NORMAL_END_TIME");
        public final static Property Writeup_end_time = new Property(11, Long.class, "writeup_end_time", false, "WRITEUP_END_TIME");
        public final static Property Is_other = new Property(12, Integer.class, "is_other", false, "IS_OTHER");
        public final static Property Is_underling = new Property(13, Integer.class, "is_underling", false, "IS_UNDERLING");
        public final static Property Is_read = new Property(14, Integer.class, "is_read", false, "IS_READ");
        public final static Property Like_num = new Property(15, int.class, "like_num", false, "LIKE_NUM");
        public final static Property Read_num = new Property(16, int.class, "read_num", false, "READ_NUM");
        public final static Property Comment_num = new Property(17, int.class, "comment_num", false, "COMMENT_NUM");
    }


    public DBMyReportDao(DaoConfig config) {
        super(config);
    }
    
    public DBMyReportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBMYREPORT' (" +
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'UID' INTEGER," + // 1: uid
                "'REPORT_TIME' INTEGER," + // 2: report_time
                "'REAL_REPORT_TIME' INTEGER," + // 3: real_report_time
                "'TYPE' INTEGER," + // 4: type
                "'CONTENT_JSON' TEXT," + // 5: content_json
                "'CONTENT_RULE_JSON' TEXT," + // 6: content_rule_json
                "'CONTENT_TASK_JSON' TEXT," + // 7: content_task_json
                "'STATUS' INTEGER," + // 8: status
                "'INSERT_TIME' INTEGER," + // 9: insert_time
                "'NORMAL_END_TIME' INTEGER," + // 10: normal_end_time
                "'WRITEUP_END_TIME' INTEGER," + // 11: writeup_end_time
                "'IS_OTHER' INTEGER," + // 12: is_other
                "'IS_UNDERLING' INTEGER," + // 13: is_underling
                "'IS_READ' INTEGER," + // 14: is_read
                "'LIKE_NUM' INTEGER NOT NULL," + // 15: like_num
                "'READ_NUM' INTEGER NOT NULL," + // 16: read_num
                "'COMMENT_NUM' INTEGER NOT NULL);"); // 17: comment_num
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBMYREPORT'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBMyReport entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }
 
        Long report_time = entity.getReport_time();
        if (report_time != null) {
            stmt.bindLong(3, report_time);
        }
 
        Long real_report_time = entity.getReal_report_time();
        if (real_report_time != null) {
            stmt.bindLong(4, real_report_time);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }
 
        String content_json = entity.getContent_json();
        if (content_json != null) {
            stmt.bindString(6, content_json);
        }
 
        String content_rule_json = entity.getContent_rule_json();
        if (content_rule_json != null) {
            stmt.bindString(7, content_rule_json);
        }
 
        String content_task_json = entity.getContent_task_json();
        if (content_task_json != null) {
            stmt.bindString(8, content_task_json);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(9, status);
        }
 
        Long insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindLong(10, insert_time);
        }
 
        Long normal_end_time = entity.getNormal_end_time();
        if (normal_end_time != null) {
            stmt.bindLong(11, normal_end_time);
        }
 
        Long writeup_end_time = entity.getWriteup_end_time();
        if (writeup_end_time != null) {
            stmt.bindLong(12, writeup_end_time);
        }
 
        Integer is_other = entity.getIs_other();
        if (is_other != null) {
            stmt.bindLong(13, is_other);
        }
 
        Integer is_underling = entity.getIs_underling();
        if (is_underling != null) {
            stmt.bindLong(14, is_underling);
        }
 
        Integer is_read = entity.getIs_read();
        if (is_read != null) {
            stmt.bindLong(15, is_read);
        }
        stmt.bindLong(16, entity.getLike_num());
        stmt.bindLong(17, entity.getRead_num());
        stmt.bindLong(18, entity.getComment_num());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBMyReport readEntity(Cursor cursor, int offset) {
        DBMyReport entity = new DBMyReport();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBMyReport entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setReport_time(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setReal_report_time(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setContent_json(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent_rule_json(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent_task_json(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setInsert_time(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setNormal_end_time(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setWriteup_end_time(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setIs_other(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setIs_underling(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setIs_read(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setLike_num(cursor.getInt(offset + 15));
        entity.setRead_num(cursor.getInt(offset + 16));
        entity.setComment_num(cursor.getInt(offset + 17));
     }
    
    @Override
    protected Long updateKeyAfterInsert(DBMyReport entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBMyReport entity) {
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
