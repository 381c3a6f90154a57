package com.xm258.workspace.oa.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.workspace.oa.model.db.bean.DBApprovalList;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBAPPROVAL_LIST".
*/
public class DBApprovalListDao extends AbstractDao<DBApprovalList, Long> {

    public static final String TABLENAME = "DBAPPROVAL_LIST";

    /**
     * Properties of entity DBApprovalList.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Form_id = new Property(3, String.class, "form_id", false, "FORM_ID");
        public final static Property Form_apply = new Property(4, Integer.class, "form_apply", false, "FORM_APPLY");
        public final static Property Status = new Property(5, Integer.class, "status", false, "STATUS");
        public final static Property Insert_time = new Property(6, Long.class, "insert_time", false, "INSERT_TIME");
        public final static Property Is_read = new Property(7, Integer.class, "is_read", false, "IS_READ");
        public final static Property Is_approver = new Property(8, boolean.class, "is_approver", false, "IS_APPROVER");
        public final static Property Is_cc = new Property(9, boolean.class, "is_cc", false, "IS_CC");
        public final static Property Current_approve = new Property(10, Integer.class, "current_approve", false, "CURRENT_APPROVE");
        public final static Property Approve_info_json = new Property(11, String.class, "approve_info_json", false, "APPROVE_INFO_JSON");
        public final static Property Custom_list_fields_json = new Property(12, String.class, "custom_list_fields_json", false, "CUSTOM_LIST_FIELDS_JSON");
    }


    public DBApprovalListDao(DaoConfig config) {
        super(config);
    }
    
    public DBApprovalListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBAPPROVAL_LIST' (" +
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'UID' TEXT," + // 1: uid
                "'TITLE' TEXT," + // 2: title
                "'FORM_ID' TEXT," + // 3: form_id
                "'FORM_APPLY' INTEGER," + // 4: form_apply
                "'STATUS' INTEGER," + // 5: status
                "'INSERT_TIME' INTEGER," + // 6: insert_time
                "'IS_READ' INTEGER," + // 7: is_read
                "'IS_APPROVER' INTEGER NOT NULL," + // 8: is_approver
                "'IS_CC' INTEGER NOT NULL," + // 9: is_cc
                "'CURRENT_APPROVE' INTEGER," + // 10: current_approve
                "'APPROVE_INFO_JSON' TEXT," + // 11: approve_info_json
                "'CUSTOM_LIST_FIELDS_JSON' TEXT);"); // 12: custom_list_fields_json
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBAPPROVAL_LIST'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBApprovalList entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String form_id = entity.getForm_id();
        if (form_id != null) {
            stmt.bindString(4, form_id);
        }
 
        Integer form_apply = entity.getForm_apply();
        if (form_apply != null) {
            stmt.bindLong(5, form_apply);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }
 
        Long insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindLong(7, insert_time);
        }
 
        Integer is_read = entity.getIs_read();
        if (is_read != null) {
            stmt.bindLong(8, is_read);
        }
        stmt.bindLong(9, entity.getIs_approver() ? 1L: 0L);
        stmt.bindLong(10, entity.getIs_cc() ? 1L: 0L);
 
        Integer current_approve = entity.getCurrent_approve();
        if (current_approve != null) {
            stmt.bindLong(11, current_approve);
        }
 
        String approve_info_json = entity.getApprove_info_json();
        if (approve_info_json != null) {
            stmt.bindString(12, approve_info_json);
        }
 
        String custom_list_fields_json = entity.getCustom_list_fields_json();
        if (custom_list_fields_json != null) {
            stmt.bindString(13, custom_list_fields_json);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBApprovalList readEntity(Cursor cursor, int offset) {
        DBApprovalList entity = new DBApprovalList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // form_id
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // form_apply
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // insert_time
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // is_read
            cursor.getShort(offset + 8) != 0, // is_approver
            cursor.getShort(offset + 9) != 0, // is_cc
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // current_approve
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // approve_info_json
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // custom_list_fields_json
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBApprovalList entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setForm_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setForm_apply(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setInsert_time(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setIs_read(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setIs_approver(cursor.getShort(offset + 8) != 0);
        entity.setIs_cc(cursor.getShort(offset + 9) != 0);
        entity.setCurrent_approve(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setApprove_info_json(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCustom_list_fields_json(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    protected Long updateKeyAfterInsert(DBApprovalList entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBApprovalList entity) {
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
