package com.xm258.im2.model.database.chat.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.im2.model.database.chat.entity.DBTextImageContent;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps DBTextImageContent to the "DBTextImageContent" table, keyed by msgId. The column order in createTable, the Properties
 * ordinals, the bind positions (ordinal + 1) and the cursor offsets (offset + ordinal) stay in step.
 */
public class DBTextImageContentDao extends AbstractDao<DBTextImageContent, String> {

    public static final String TABLENAME = "DBTextImageContent";

    public static class Properties {
        public final static Property MsgId = new Property(0, String.class, "msgId", true, "MSG_ID");
        public final static Property Text = new Property(1, String.class, "text", false, "TEXT");
        public final static Property Ats = new Property(2, String.class, "ats", false, "ATS");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property RefMsgId = new Property(4, String.class, "refMsgId", false, "REF_MSG_ID");
        public final static Property RefTitle = new Property(5, String.class, "refTitle", false, "REF_TITLE");
        public final static Property RefUid = new Property(6, String.class, "refUid", false, "REF_UID");
        public final static Property RefTime = new Property(7, Long.class, "refTime", false, "REF_TIME");
        public final static Property HasLink = new Property(8, Integer.class, "hasLink", false, "HAS_LINK");
        public final static Property RichContent = new Property(9, String.class, "richContent", false, "RICH_CONTENT");
    }

    public DBTextImageContentDao(DaoConfig config) {
        super(config);
    }

    public DBTextImageContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBTextImageContent\" (" +
                "\"MSG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: msgId
                "\"TEXT\" TEXT," + // 1: text
                "\"ATS\" TEXT," + // 2: ats
                "\"TITLE\" TEXT," + // 3: title
                "\"REF_MSG_ID\" TEXT," + // 4: refMsgId
                "\"REF_TITLE\" TEXT," + // 5: refTitle
                "\"REF_UID\" TEXT," + // 6: refUid
                "\"REF_TIME\" INTEGER," + // 7: refTime
                "\"HAS_LINK\" INTEGER," + // 8: hasLink
                "\"RICH_CONTENT\" TEXT);"); // 9: richContent
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBTextImageContent\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBTextImageContent entity) {
        stmt.clearBindings();
        {
            String v = entity.getMsgId();
            if (v != null) {
                stmt.bindString(1, v);
            }
        }
        {
            String v = entity.getText();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            String v = entity.getAts();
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
            String v = entity.getRefMsgId();
            if (v != null) {
                stmt.bindString(5, v);
            }
        }
        {
            String v = entity.getRefTitle();
            if (v != null) {
                stmt.bindString(6, v);
            }
        }
        {
            String v = entity.getRefUid();
            if (v != null) {
                stmt.bindString(7, v);
            }
        }
        {
            Long v = entity.getRefTime();
            if (v != null) {
                stmt.bindLong(8, v);
            }
        }
        {
            Integer v = entity.getHasLink();
            if (v != null) {
                stmt.bindLong(9, v);
            }
        }
        {
            String v = entity.getRichString();
            if (v != null) {
                stmt.bindString(10, v);
            }
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBTextImageContent readEntity(Cursor cursor, int offset) {
        return new DBTextImageContent(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9)
        );
    }

    @Override
    public void readEntity(Cursor cursor, DBTextImageContent entity, int offset) {
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAts(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRefMsgId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRefTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRefUid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRefTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setHasLink(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setRichString(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected String updateKeyAfterInsert(DBTextImageContent entity, long rowId) {
        return entity.getMsgId();
    }

    @Override
    public String getKey(DBTextImageContent entity) {
        return entity != null ? entity.getMsgId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
