package com.xm258.common.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.common.db.bean.DBFormIcon;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBFORM_ICON": one row per DBFormIcon, keyed by its id.
 */
public class DBFormIconDao extends AbstractDao<DBFormIcon, Long> {

    public static final String TABLENAME = "DBFORM_ICON";

    /**
     * Properties of entity DBFormIcon, for QueryBuilder and column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Form_class_id = new Property(2, Integer.class, "form_class_id", false, "FORM_CLASS_ID");
        public final static Property Background_color = new Property(3, String.class, "background_color", false, "BACKGROUND_COLOR");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property Insert_time = new Property(5, Long.class, "insert_time", false, "INSERT_TIME");
    }

    public DBFormIconDao(DaoConfig config) {
        super(config);
    }

    public DBFormIconDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'DBFORM_ICON' (" +
                "'ID' INTEGER PRIMARY KEY," +
                "'TITLE' TEXT," +
                "'FORM_CLASS_ID' INTEGER," +
                "'BACKGROUND_COLOR' TEXT," +
                "'ICON' TEXT," +
                "'INSERT_TIME' INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBFORM_ICON'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBFormIcon entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        Integer form_class_id = entity.getForm_class_id();
        if (form_class_id != null) {
            stmt.bindLong(3, form_class_id);
        }
        String background_color = entity.getBackground_color();
        if (background_color != null) {
            stmt.bindString(4, background_color);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
        Long insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindLong(6, insert_time);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected DBFormIcon readEntity(Cursor cursor, int offset) {
        DBFormIcon entity = new DBFormIcon();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, DBFormIcon entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setForm_class_id(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setBackground_color(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInsert_time(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(DBFormIcon entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(DBFormIcon entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
