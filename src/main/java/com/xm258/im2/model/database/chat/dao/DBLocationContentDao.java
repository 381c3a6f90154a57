package com.xm258.im2.model.database.chat.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.im2.model.database.chat.entity.DBLocationContent;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps DBLocationContent to the "DBLocationContent" table, keyed by msgId. The column order in createTable, the Properties
 * ordinals, the bind positions (ordinal + 1) and the cursor offsets (offset + ordinal) stay in step.
 */
public class DBLocationContentDao extends AbstractDao<DBLocationContent, String> {

    public static final String TABLENAME = "DBLocationContent";

    public static class Properties {
        public final static Property MsgId = new Property(0, String.class, "msgId", true, "MSG_ID");
        public final static Property Lat = new Property(1, String.class, "lat", false, "LAT");
        public final static Property Lon = new Property(2, String.class, "lon", false, "LON");
        public final static Property Text = new Property(3, String.class, "text", false, "TEXT");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property MapType = new Property(5, Integer.class, "mapType", false, "MAP_TYPE");
    }

    public DBLocationContentDao(DaoConfig config) {
        super(config);
    }

    public DBLocationContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBLocationContent\" (" +
                "\"MSG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: msgId
                "\"LAT\" TEXT," + // 1: lat
                "\"LON\" TEXT," + // 2: lon
                "\"TEXT\" TEXT," + // 3: text
                "\"TITLE\" TEXT," + // 4: title
                "\"MAP_TYPE\" INTEGER);"); // 5: mapType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBLocationContent\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBLocationContent entity) {
        stmt.clearBindings();
        {
            String v = entity.getMsgId();
            if (v != null) {
                stmt.bindString(1, v);
            }
        }
        {
            String v = entity.getLat();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            String v = entity.getLon();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
        {
            String v = entity.getText();
            if (v != null) {
                stmt.bindString(4, v);
            }
        }
        {
            String v = entity.getTitle();
            if (v != null) {
                stmt.bindString(5, v);
            }
        }
        {
            Integer v = entity.getMapType();
            if (v != null) {
                stmt.bindLong(6, v);
            }
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBLocationContent readEntity(Cursor cursor, int offset) {
        return new DBLocationContent(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5)
        );
    }

    @Override
    public void readEntity(Cursor cursor, DBLocationContent entity, int offset) {
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLat(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMapType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    }

    @Override
    protected String updateKeyAfterInsert(DBLocationContent entity, long rowId) {
        return entity.getMsgId();
    }

    @Override
    public String getKey(DBLocationContent entity) {
        return entity != null ? entity.getMsgId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
