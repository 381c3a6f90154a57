package com.xm258.im2.model.database.chat.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.im2.model.database.chat.entity.DBExpression;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps DBExpression to the "DBExpression" table, keyed by id. The column order in createTable, the Properties
 * ordinals, the bind positions (ordinal + 1) and the cursor offsets (offset + ordinal) stay in step.
 */
public class DBExpressionDao extends AbstractDao<DBExpression, Long> {

    public static final String TABLENAME = "DBExpression";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pack_id = new Property(1, Long.class, "pack_id", false, "PACK_ID");
        public final static Property File = new Property(2, String.class, "file", false, "FILE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Width = new Property(4, Integer.class, "width", false, "WIDTH");
        public final static Property Height = new Property(5, Integer.class, "height", false, "HEIGHT");
        public final static Property Mime = new Property(6, String.class, "mime", false, "MIME");
        public final static Property Size = new Property(7, Long.class, "size", false, "SIZE");
        public final static Property Order = new Property(8, Integer.class, "order", false, "ORDER");
        public final static Property Last_send_time = new Property(9, Long.class, "last_send_time", false, "LAST_SEND_TIME");
    }

    public DBExpressionDao(DaoConfig config) {
        super(config);
    }

    public DBExpressionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBExpression\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PACK_ID\" INTEGER," + // 1: pack_id
                "\"FILE\" TEXT," + // 2: file
                "\"TITLE\" TEXT," + // 3: title
                "\"WIDTH\" INTEGER," + // 4: width
                "\"HEIGHT\" INTEGER," + // 5: height
                "\"MIME\" TEXT," + // 6: mime
                "\"SIZE\" INTEGER," + // 7: size
                "\"ORDER\" INTEGER," + // 8: order
                "\"LAST_SEND_TIME\" INTEGER);"); // 9: last_send_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBExpression\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBExpression entity) {
        stmt.clearBindings();
        {
            Long v = entity.getId();
            if (v != null) {
                stmt.bindLong(1, v);
            }
        }
        {
            Long v = entity.getPack_id();
            if (v != null) {
                stmt.bindLong(2, v);
            }
        }
        {
            String v = entity.getFile();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
        {
            String v = entity.getTitle();
            if (v != null) {
                stmt.bindString(4, v);
            }
        }
        {
            Integer v = entity.getWidth();
            if (v != null) {
                stmt.bindLong(5, v);
            }
        }
        {
            Integer v = entity.getHeight();
            if (v != null) {
                stmt.bindLong(6, v);
            }
        }
        {
            String v = entity.getMime();
            if (v != null) {
                stmt.bindString(7, v);
            }
        }
        {
            Long v = entity.getSize();
            if (v != null) {
                stmt.bindLong(8, v);
            }
        }
        {
            Integer v = entity.getOrder();
            if (v != null) {
                stmt.bindLong(9, v);
            }
        }
        {
            Long v = entity.getLast_send_time();
            if (v != null) {
                stmt.bindLong(10, v);
            }
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBExpression readEntity(Cursor cursor, int offset) {
        return new DBExpression(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9)
        );
    }

    @Override
    public void readEntity(Cursor cursor, DBExpression entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPack_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWidth(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setHeight(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setMime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSize(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setOrder(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setLast_send_time(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
    }

    @Override
    protected Long updateKeyAfterInsert(DBExpression entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBExpression entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
