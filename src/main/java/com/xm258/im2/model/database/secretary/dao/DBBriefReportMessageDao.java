package com.xm258.im2.model.database.secretary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.im2.model.database.secretary.entity.DBBriefReportMessage;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps DBBriefReportMessage to the "DBBriefReportMessage" table, keyed by briefreportId. The column order in createTable, the Properties
 * ordinals, the bind positions (ordinal + 1) and the cursor offsets (offset + ordinal) stay in step.
 */
public class DBBriefReportMessageDao extends AbstractDao<DBBriefReportMessage, String> {

    public static final String TABLENAME = "DBBriefReportMessage";

    public static class Properties {
        public final static Property BriefreportId = new Property(0, String.class, "briefreportId", true, "BRIEFREPORT_ID");
        public final static Property ModuleType = new Property(1, Integer.class, "moduleType", false, "MODULE_TYPE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Extra = new Property(4, String.class, "extra", false, "EXTRA");
        public final static Property IsRead = new Property(5, Integer.class, "isRead", false, "IS_READ");
        public final static Property InsertTime = new Property(6, Long.class, "insertTime", false, "INSERT_TIME");
    }

    public DBBriefReportMessageDao(DaoConfig config) {
        super(config);
    }

    public DBBriefReportMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBBriefReportMessage\" (" +
                "\"BRIEFREPORT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: briefreportId
                "\"MODULE_TYPE\" INTEGER," + // 1: moduleType
                "\"TITLE\" TEXT," + // 2: title
                "\"CONTENT\" TEXT," + // 3: content
                "\"EXTRA\" TEXT," + // 4: extra
                "\"IS_READ\" INTEGER," + // 5: isRead
                "\"INSERT_TIME\" INTEGER);"); // 6: insertTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBBriefReportMessage\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBBriefReportMessage entity) {
        stmt.clearBindings();
        {
            String v = entity.getBriefreportId();
            if (v != null) {
                stmt.bindString(1, v);
            }
        }
        {
            Integer v = entity.getModuleType();
            if (v != null) {
                stmt.bindLong(2, v);
            }
        }
        {
            String v = entity.getTitle();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
        {
            String v = entity.getContent();
            if (v != null) {
                stmt.bindString(4, v);
            }
        }
        {
            String v = entity.getExtra();
            if (v != null) {
                stmt.bindString(5, v);
            }
        }
        {
            Integer v = entity.getIsRead();
            if (v != null) {
                stmt.bindLong(6, v);
            }
        }
        {
            Long v = entity.getInsertTime();
            if (v != null) {
                stmt.bindLong(7, v);
            }
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBBriefReportMessage readEntity(Cursor cursor, int offset) {
        return new DBBriefReportMessage(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6)
        );
    }

    @Override
    public void readEntity(Cursor cursor, DBBriefReportMessage entity, int offset) {
        entity.setBriefreportId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setModuleType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExtra(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsRead(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setInsertTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    @Override
    protected String updateKeyAfterInsert(DBBriefReportMessage entity, long rowId) {
        return entity.getBriefreportId();
    }

    @Override
    public String getKey(DBBriefReportMessage entity) {
        return entity != null ? entity.getBriefreportId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
