/*
 * Maps DBMailIndex beans to the DBMailIndex table, with the string id as primary key. The
 * Properties ordinals, the column order in createTable, the bind indexes in bindValues and the
 * cursor offsets in readEntity all follow the same order: id, folderId, uid, isFetch. Changing one
 * of these without the others would put values into the wrong columns. Inserts and reads go
 * through greenDAO's AbstractDao, which calls these hooks and caches entities by key within the
 * session.
 */
package com.xm258.mail.db.index.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.mail.db.index.bean.DBMailIndex;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBMailIndex".
 */
public class DBMailIndexDao extends AbstractDao<DBMailIndex, String> {

    public static final String TABLENAME = "DBMailIndex";

    /**
     * Properties of entity DBMailIndex.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * The first argument is the column position and the fourth marks the primary key; queries
         * use the last argument as the column name.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property FolderId = new Property(1, String.class, "folderId", false, "FOLDER_ID");
        public final static Property Uid = new Property(2, Long.class, "uid", false, "UID");
        public final static Property IsFetch = new Property(3, Integer.class, "isFetch", false, "IS_FETCH");
    };


    public DBMailIndexDao(DaoConfig config) {
        super(config);
    }

    public DBMailIndexDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the table and both indexes are skipped if they already exist;
        // with false, an existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBMailIndex' (" +
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'FOLDER_ID' TEXT," + // 1: folderId
                "'UID' INTEGER," + // 2: uid
                "'IS_FETCH' INTEGER);"); // 3: isFetch
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBMailIndex_FOLDER_ID ON DBMailIndex" +
                " (FOLDER_ID);");
        // The indexes on FOLDER_ID and UID serve the model's filter by folder and its ordering by
        // uid.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBMailIndex_UID ON DBMailIndex" +
                " (UID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBMailIndex'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBMailIndex entity) {
        // Clearing first matters because the statement is reused: a null field must stay NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // SQLite bind indexes start at 1, so bind index = property ordinal + 1.
            stmt.bindString(1, id);
        }
 
        String folderId = entity.getFolderId();
        if (folderId != null) {
            stmt.bindString(2, folderId);
        }
 
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(3, uid);
        }
 
        Integer isFetch = entity.getIsFetch();
        if (isFetch != null) {
            stmt.bindLong(4, isFetch);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset lets the entity's columns start partway through a joined cursor; the key sits at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBMailIndex readEntity(Cursor cursor, int offset) {
        // Null columns become null wrapper values, so a missing uid or isFetch stays null instead
        // of 0.
        DBMailIndex entity = new DBMailIndex( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // folderId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // isFetch
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBMailIndex entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFolderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setIsFetch(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DBMailIndex entity, long rowId) {
        // The key is the caller-supplied string id, so the SQLite rowId from the insert is not
        // used.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DBMailIndex entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True lets greenDAO run update and insertOrReplace against existing rows by key.
        return true;
    }
    
}
