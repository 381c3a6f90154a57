package com.xm258.collect.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.collect.model.db.bean.DBCollection;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBCOLLECTION": one row per DBCollection, keyed by its id.
 */
public class DBCollectionDao extends AbstractDao<DBCollection, Long> {

    public static final String TABLENAME = "DBCOLLECTION";

    /**
     * Properties of entity DBCollection, for QueryBuilder and column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Resource_id = new Property(1, String.class, "resource_id", false, "RESOURCE_ID");
        public final static Property Source = new Property(2, int.class, "source", false, "SOURCE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Create_time = new Property(4, Long.class, "create_time", false, "CREATE_TIME");
        public final static Property Document = new Property(5, Boolean.class, "document", false, "DOCUMENT");
        public final static Property Pic = new Property(6, Boolean.class, "pic", false, "PIC");
        public final static Property Audio = new Property(7, Boolean.class, "audio", false, "AUDIO");
        public final static Property Link = new Property(8, Boolean.class, "link", false, "LINK");
        public final static Property Other = new Property(9, Boolean.class, "other", false, "OTHER");
    }

    public DBCollectionDao(DaoConfig config) {
        super(config);
    }

    public DBCollectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'DBCOLLECTION' (" +
                "'ID' INTEGER PRIMARY KEY," +
                "'RESOURCE_ID' TEXT," +
                "'SOURCE' INTEGER NOT NULL," +
                "'CONTENT' TEXT," +
                "'CREATE_TIME' INTEGER," +
                "'DOCUMENT' INTEGER," +
                "'PIC' INTEGER," +
                "'AUDIO' INTEGER," +
                "'LINK' INTEGER," +
                "'OTHER' INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBCOLLECTION'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBCollection entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String resource_id = entity.getResource_id();
        if (resource_id != null) {
            stmt.bindString(2, resource_id);
        }
        stmt.bindLong(3, entity.getSource());
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        Long create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(5, create_time);
        }
        Boolean document = entity.getDocument();
        if (document != null) {
            stmt.bindLong(6, document ? 1L : 0L);
        }
        Boolean pic = entity.getPic();
        if (pic != null) {
            stmt.bindLong(7, pic ? 1L : 0L);
        }
        Boolean audio = entity.getAudio();
        if (audio != null) {
            stmt.bindLong(8, audio ? 1L : 0L);
        }
        Boolean link = entity.getLink();
        if (link != null) {
            stmt.bindLong(9, link ? 1L : 0L);
        }
        Boolean other = entity.getOther();
        if (other != null) {
            stmt.bindLong(10, other ? 1L : 0L);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected DBCollection readEntity(Cursor cursor, int offset) {
        DBCollection entity = new DBCollection();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, DBCollection entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResource_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSource(cursor.getInt(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreate_time(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setDocument(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setPic(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setAudio(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setLink(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setOther(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(DBCollection entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(DBCollection entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
