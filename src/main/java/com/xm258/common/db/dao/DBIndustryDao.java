package com.xm258.common.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.common.db.bean.DBIndustry;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBINDUSTRY": one row per DBIndustry, keyed by its id.
 */
public class DBIndustryDao extends AbstractDao<DBIndustry, Long> {

    public static final String TABLENAME = "DBINDUSTRY";

    /**
     * Properties of entity DBIndustry, for QueryBuilder and column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Category_id = new Property(1, String.class, "category_id", false, "CATEGORY_ID");
        public final static Property Parent_id = new Property(2, String.class, "parent_id", false, "PARENT_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Level = new Property(4, Integer.class, "level", false, "LEVEL");
        public final static Property Category_id_long = new Property(5, Long.class, "category_id_long", false, "CATEGORY_ID_LONG");
        public final static Property Parent_id_long = new Property(6, Long.class, "parent_id_long", false, "PARENT_ID_LONG");
    }

    public DBIndustryDao(DaoConfig config) {
        super(config);
    }

    public DBIndustryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'DBINDUSTRY' (" +
                "'ID' INTEGER PRIMARY KEY NOT NULL," +
                "'CATEGORY_ID' TEXT," +
                "'PARENT_ID' TEXT," +
                "'NAME' TEXT," +
                "'LEVEL' INTEGER," +
                "'CATEGORY_ID_LONG' INTEGER," +
                "'PARENT_ID_LONG' INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBINDUSTRY'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBIndustry entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindString(2, category_id);
        }
        String parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindString(3, parent_id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(5, level);
        }
        Long category_id_long = entity.getCategory_id_long();
        if (category_id_long != null) {
            stmt.bindLong(6, category_id_long);
        }
        Long parent_id_long = entity.getParent_id_long();
        if (parent_id_long != null) {
            stmt.bindLong(7, parent_id_long);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    protected DBIndustry readEntity(Cursor cursor, int offset) {
        DBIndustry entity = new DBIndustry();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, DBIndustry entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setCategory_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParent_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLevel(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCategory_id_long(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setParent_id_long(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(DBIndustry entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(DBIndustry entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
