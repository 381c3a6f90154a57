package com.xm258.mail.db.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.mail.db.data.bean.DBMailFolder;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBMailFolder".
 */
public class DBMailFolderDao extends AbstractDao<DBMailFolder, String> {

    public static final String TABLENAME = "DBMailFolder";

    /**
     * Properties of entity DBMailFolder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property DisplayName = new Property(1, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property LocalName = new Property(2, String.class, "localName", false, "LOCAL_NAME");
        public final static Property Attr = new Property(3, String.class, "attr", false, "ATTR");
        public final static Property GroupId = new Property(4, Integer.class, "groupId", false, "GROUP_ID");
        public final static Property Order = new Property(5, Integer.class, "order", false, "ORDER");
    };


    public DBMailFolderDao(DaoConfig config) {
        super(config);
    }

    public DBMailFolderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBMailFolder' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL," + // 0: id
                "'DISPLAY_NAME' TEXT," + // 1: displayName
                "'LOCAL_NAME' TEXT," + // 2: localName
                "'ATTR' TEXT," + // 3: attr
                "'GROUP_ID' INTEGER," + // 4: groupId
                "'ORDER' INTEGER);"); // 5: order
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBMailFolder'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBMailFolder entity) {
        stmt.clearBindings();

 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(2, displayName);
        }
 
        String localName = entity.getLocalName();
        if (localName != null) {
            stmt.bindString(3, localName);
        }
 
        String attr = entity.getAttr();
        if (attr != null) {
            stmt.bindString(4, attr);
        }
 
        Integer groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(5, groupId);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(6, order);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DBMailFolder readEntity(Cursor cursor, int offset) {
        DBMailFolder entity = new DBMailFolder( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // displayName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // localName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // attr
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // groupId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // order
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBMailFolder entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDisplayName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAttr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setOrder(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DBMailFolder entity, long rowId) {
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(DBMailFolder entity) {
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
