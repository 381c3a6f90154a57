package com.xm258.mail.db.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.mail.db.data.bean.DBMailSearch;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBMailSearch".
 */
public class DBMailSearchDao extends AbstractDao<DBMailSearch, String> {

    public static final String TABLENAME = "DBMailSearch";

    /**
     * Properties of entity DBMailSearch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property RelationId = new Property(1, String.class, "relationId", false, "RELATION_ID");
        public final static Property RelationType = new Property(2, Integer.class, "relationType", false, "RELATION_TYPE");
    };


    public DBMailSearchDao(DaoConfig config) {
        super(config);
    }

    public DBMailSearchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBMailSearch' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL," + // 0: id
                "'RELATION_ID' TEXT," + // 1: relationId
                "'RELATION_TYPE' INTEGER);"); // 2: relationType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBMailSearch'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBMailSearch entity) {
        stmt.clearBindings();

 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String relationId = entity.getRelationId();
        if (relationId != null) {
            stmt.bindString(2, relationId);
        }
 
        Integer relationType = entity.getRelationType();
        if (relationType != null) {
            stmt.bindLong(3, relationType);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DBMailSearch readEntity(Cursor cursor, int offset) {
        DBMailSearch entity = new DBMailSearch( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // relationId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // relationType
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBMailSearch entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRelationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRelationType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
    }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DBMailSearch entity, long rowId) {
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(DBMailSearch entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
