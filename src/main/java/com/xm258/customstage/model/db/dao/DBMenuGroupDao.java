package com.xm258.customstage.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.customstage.model.db.bean.DBMenuGroup;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBMENU_GROUP" of the workspace database: one row per DBMenuGroup, keyed by its id.
 */
public class DBMenuGroupDao extends AbstractDao<DBMenuGroup, Long> {

    public static final String TABLENAME = "DBMENU_GROUP";

    /**
     * Properties of entity DBMenuGroup, for the QueryBuilder; each ordinal is the column's place in the
     * table.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property G_order = new Property(2, Integer.class, "g_order", false, "G_ORDER");
        public final static Property MenuIdsStr = new Property(3, String.class, "menuIdsStr", false, "MENU_IDS_STR");
    }

    public DBMenuGroupDao(DaoConfig config) {
        super(config);
    }

    public DBMenuGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'DBMENU_GROUP' (" + //
                "'ID' INTEGER PRIMARY KEY," + //
                "'TITLE' TEXT," + //
                "'G_ORDER' INTEGER," + //
                "'MENU_IDS_STR' TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBMENU_GROUP'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBMenuGroup entity) {
        stmt.clearBindings();
        Long v0 = entity.getId();
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        String v1 = entity.getTitle();
        if (v1 != null) {
            stmt.bindString(2, v1);
        }
        Integer v2 = entity.getG_order();
        if (v2 != null) {
            stmt.bindLong(3, v2);
        }
        String v3 = entity.getMenuIdsStr();
        if (v3 != null) {
            stmt.bindString(4, v3);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DBMenuGroup readEntity(Cursor cursor, int offset) {
        DBMenuGroup entity = new DBMenuGroup();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBMenuGroup entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setG_order(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setMenuIdsStr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(DBMenuGroup entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBMenuGroup entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
