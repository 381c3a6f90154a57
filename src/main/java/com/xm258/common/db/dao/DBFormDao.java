package com.xm258.common.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.common.db.bean.DBForm;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBFORM": one row per DBForm, keyed by its id.
 */
public class DBFormDao extends AbstractDao<DBForm, Long> {

    public static final String TABLENAME = "DBFORM";

    /**
     * Properties of entity DBForm, for QueryBuilder and column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Table_name = new Property(2, String.class, "table_name", false, "TABLE_NAME");
        public final static Property Comment = new Property(3, String.class, "comment", false, "COMMENT");
        public final static Property Is_using = new Property(4, Integer.class, "is_using", false, "IS_USING");
        public final static Property Insert_time = new Property(5, Long.class, "insert_time", false, "INSERT_TIME");
        public final static Property Create_uid = new Property(6, Long.class, "create_uid", false, "CREATE_UID");
        public final static Property Update_time = new Property(7, Long.class, "update_time", false, "UPDATE_TIME");
        public final static Property Update_uid = new Property(8, Long.class, "update_uid", false, "UPDATE_UID");
        public final static Property Delete_time = new Property(9, Long.class, "delete_time", false, "DELETE_TIME");
        public final static Property Delete_uid = new Property(10, Long.class, "delete_uid", false, "DELETE_UID");
        public final static Property Is_system = new Property(11, Integer.class, "is_system", false, "IS_SYSTEM");
        public final static Property Form_class_id = new Property(12, Integer.class, "form_class_id", false, "FORM_CLASS_ID");
        public final static Property Form_class_second_id = new Property(13, Integer.class, "form_class_second_id", false, "FORM_CLASS_SECOND_ID");
        public final static Property Extend_info = new Property(14, String.class, "extend_info", false, "EXTEND_INFO");
        public final static Property Company_id = new Property(15, Long.class, "company_id", false, "COMPANY_ID");
        public final static Property Flow_explain = new Property(16, String.class, "flow_explain", false, "FLOW_EXPLAIN");
        public final static Property Icon_id = new Property(17, Integer.class, "icon_id", false, "ICON_ID");
        public final static Property Is_cloud = new Property(18, Integer.class, "is_cloud", false, "IS_CLOUD");
        public final static Property Order = new Property(19, Integer.class, "order", false, "ORDER");
        public final static Property Can_invalid = new Property(20, Integer.class, "can_invalid", false, "CAN_INVALID");
        public final static Property Can_delete = new Property(21, Integer.class, "can_delete", false, "CAN_DELETE");
    }

    public DBFormDao(DaoConfig config) {
        super(config);
    }

    public DBFormDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'DBFORM' (" +
                "'ID' INTEGER PRIMARY KEY," +
                "'TITLE' TEXT," +
                "'TABLE_NAME' TEXT," +
                "'COMMENT' TEXT," +
                "'IS_USING' INTEGER," +
                "'INSERT_TIME' INTEGER," +
                "'CREATE_UID' INTEGER," +
                "'UPDATE_TIME' INTEGER," +
                "'UPDATE_UID' INTEGER," +
                "'DELETE_TIME' INTEGER," +
                "'DELETE_UID' INTEGER," +
                "'IS_SYSTEM' INTEGER," +
                "'FORM_CLASS_ID' INTEGER," +
                "'FORM_CLASS_SECOND_ID' INTEGER," +
                "'EXTEND_INFO' TEXT," +
                "'COMPANY_ID' INTEGER," +
                "'FLOW_EXPLAIN' TEXT," +
                "'ICON_ID' INTEGER," +
                "'IS_CLOUD' INTEGER," +
                "'ORDER' INTEGER," +
                "'CAN_INVALID' INTEGER," +
                "'CAN_DELETE' INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBFORM'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBForm entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String table_name = entity.getTable_name();
        if (table_name != null) {
            stmt.bindString(3, table_name);
        }
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(4, comment);
        }
        Integer is_using = entity.getIs_using();
        if (is_using != null) {
            stmt.bindLong(5, is_using);
        }
        Long insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindLong(6, insert_time);
        }
        Long create_uid = entity.getCreate_uid();
        if (create_uid != null) {
            stmt.bindLong(7, create_uid);
        }
        Long update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(8, update_time);
        }
        Long update_uid = entity.getUpdate_uid();
        if (update_uid != null) {
            stmt.bindLong(9, update_uid);
        }
        Long delete_time = entity.getDelete_time();
        if (delete_time != null) {
            stmt.bindLong(10, delete_time);
        }
        Long delete_uid = entity.getDelete_uid();
        if (delete_uid != null) {
            stmt.bindLong(11, delete_uid);
        }
        Integer is_system = entity.getIs_system();
        if (is_system != null) {
            stmt.bindLong(12, is_system);
        }
        Integer form_class_id = entity.getForm_class_id();
        if (form_class_id != null) {
            stmt.bindLong(13, form_class_id);
        }
        Integer form_class_second_id = entity.getForm_class_second_id();
        if (form_class_second_id != null) {
            stmt.bindLong(14, form_class_second_id);
        }
        String extend_info = entity.getExtend_info();
        if (extend_info != null) {
            stmt.bindString(15, extend_info);
        }
        Long company_id = entity.getCompany_id();
        if (company_id != null) {
            stmt.bindLong(16, company_id);
        }
        String flow_explain = entity.getFlow_explain();
        if (flow_explain != null) {
            stmt.bindString(17, flow_explain);
        }
        Integer icon_id = entity.getIcon_id();
        if (icon_id != null) {
            stmt.bindLong(18, icon_id);
        }
        Integer is_cloud = entity.getIs_cloud();
        if (is_cloud != null) {
            stmt.bindLong(19, is_cloud);
        }
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(20, order);
        }
        Integer can_invalid = entity.getCan_invalid();
        if (can_invalid != null) {
            stmt.bindLong(21, can_invalid);
        }
        Integer can_delete = entity.getCan_delete();
        if (can_delete != null) {
            stmt.bindLong(22, can_delete);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected DBForm readEntity(Cursor cursor, int offset) {
        DBForm entity = new DBForm();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, DBForm entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTable_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setComment(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIs_using(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setInsert_time(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setCreate_uid(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUpdate_time(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setUpdate_uid(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setDelete_time(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setDelete_uid(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setIs_system(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setForm_class_id(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setForm_class_second_id(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setExtend_info(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCompany_id(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setFlow_explain(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIcon_id(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setIs_cloud(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setOrder(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setCan_invalid(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setCan_delete(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
    }

    @Override
    protected Long updateKeyAfterInsert(DBForm entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(DBForm entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
