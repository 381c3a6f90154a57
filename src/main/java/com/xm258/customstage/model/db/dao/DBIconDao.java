package com.xm258.customstage.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.customstage.model.db.bean.DBIcon;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBICON" of the workspace database: one row per DBIcon, keyed by its id.
 */
public class DBIconDao extends AbstractDao<DBIcon, Long> {

    public static final String TABLENAME = "DBICON";

    /**
     * Properties of entity DBIcon, for the QueryBuilder; each ordinal is the column's place in the
     * table.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property SrcListStr = new Property(2, String.class, "srcListStr", false, "SRC_LIST_STR");
    }

    public DBIconDao(DaoConfig config) {
        super(config);
    }

    public DBIconDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'DBICON' (" + //
                "'ID' INTEGER PRIMARY KEY," + //
                "'TITLE' TEXT," + //
                "'SRC_LIST_STR' TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBICON'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBIcon entity) {
        stmt.clearBindings();
        Long v0 = entity.getId();
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        String v1 = entity.getTitle();
        if (v1 != null) {
            stmt.bindString(2, v1);
        }
        String v2 = entity.getSrcListStr();
        if (v2 != null) {
            stmt.bindString(3, v2);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DBIcon readEntity(Cursor cursor, int offset) {
        DBIcon entity = new DBIcon();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBIcon entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSrcListStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(DBIcon entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBIcon entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
