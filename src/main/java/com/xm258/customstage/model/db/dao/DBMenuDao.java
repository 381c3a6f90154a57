package com.xm258.customstage.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.customstage.model.db.bean.DBMenu;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBMENU" of the workspace database: one row per DBMenu, keyed by its id.
 */
public class DBMenuDao extends AbstractDao<DBMenu, Long> {

    public static final String TABLENAME = "DBMENU";

    /**
     * Properties of entity DBMenu, for the QueryBuilder; each ordinal is the column's place in the
     * table.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property System_title = new Property(2, String.class, "system_title", false, "SYSTEM_TITLE");
        public final static Property Is_third = new Property(3, Integer.class, "is_third", false, "IS_THIRD");
        public final static Property Icon_id = new Property(4, Long.class, "icon_id", false, "ICON_ID");
        public final static Property M_order = new Property(5, Integer.class, "m_order", false, "M_ORDER");
        public final static Property Parent_id = new Property(6, Long.class, "parent_id", false, "PARENT_ID");
        public final static Property Permission_id = new Property(7, Long.class, "permission_id", false, "PERMISSION_ID");
        public final static Property Check_permission = new Property(8, Integer.class, "check_permission", false, "CHECK_PERMISSION");
        public final static Property Can_edit = new Property(9, Integer.class, "can_edit", false, "CAN_EDIT");
        public final static Property About_url = new Property(10, String.class, "about_url", false, "ABOUT_URL");
        public final static Property Module_url = new Property(11, String.class, "module_url", false, "MODULE_URL");
        public final static Property Module_id = new Property(12, Long.class, "module_id", false, "MODULE_ID");
        public final static Property Platform = new Property(13, Integer.class, "platform", false, "PLATFORM");
    }

    public DBMenuDao(DaoConfig config) {
        super(config);
    }

    public DBMenuDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'DBMENU' (" + //
                "'ID' INTEGER PRIMARY KEY," + //
                "'TITLE' TEXT," + //
                "'SYSTEM_TITLE' TEXT," + //
                "'IS_THIRD' INTEGER," + //
                "'ICON_ID' INTEGER," + //
                "'M_ORDER' INTEGER," + //
                "'PARENT_ID' INTEGER," + //
                "'PERMISSION_ID' INTEGER," + //
                "'CHECK_PERMISSION' INTEGER," + //
                "'CAN_EDIT' INTEGER," + //
                "'ABOUT_URL' TEXT," + //
                "'MODULE_URL' TEXT," + //
                "'MODULE_ID' INTEGER," + //
                "'PLATFORM' INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBMENU'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBMenu entity) {
        stmt.clearBindings();
        Long v0 = entity.getId();
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        String v1 = entity.getTitle();
        if (v1 != null) {
            stmt.bindString(2, v1);
        }
        String v2 = entity.getSystem_title();
        if (v2 != null) {
            stmt.bindString(3, v2);
        }
        Integer v3 = entity.getIs_third();
        if (v3 != null) {
            stmt.bindLong(4, v3);
        }
        Long v4 = entity.getIcon_id();
        if (v4 != null) {
            stmt.bindLong(5, v4);
        }
        Integer v5 = entity.getM_order();
        if (v5 != null) {
            stmt.bindLong(6, v5);
        }
        Long v6 = entity.getParent_id();
        if (v6 != null) {
            stmt.bindLong(7, v6);
        }
        Long v7 = entity.getPermission_id();
        if (v7 != null) {
            stmt.bindLong(8, v7);
        }
        Integer v8 = entity.getCheck_permission();
        if (v8 != null) {
            stmt.bindLong(9, v8);
        }
        Integer v9 = entity.getCan_edit();
        if (v9 != null) {
            stmt.bindLong(10, v9);
        }
        String v10 = entity.getAbout_url();
        if (v10 != null) {
            stmt.bindString(11, v10);
        }
        String v11 = entity.getModule_url();
        if (v11 != null) {
            stmt.bindString(12, v11);
        }
        Long v12 = entity.getModule_id();
        if (v12 != null) {
            stmt.bindLong(13, v12);
        }
        Integer v13 = entity.getPlatform();
        if (v13 != null) {
            stmt.bindLong(14, v13);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DBMenu readEntity(Cursor cursor, int offset) {
        DBMenu entity = new DBMenu();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBMenu entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSystem_title(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIs_third(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setIcon_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setM_order(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setParent_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setPermission_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCheck_permission(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCan_edit(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setAbout_url(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setModule_url(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setModule_id(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setPlatform(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
    }

    @Override
    protected Long updateKeyAfterInsert(DBMenu entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBMenu entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
