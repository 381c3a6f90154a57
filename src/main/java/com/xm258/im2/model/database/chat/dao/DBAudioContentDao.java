package com.xm258.im2.model.database.chat.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.im2.model.database.chat.entity.DBAudioContent;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps DBAudioContent to the "DBAudioContent" table, keyed by msgId. The column order in createTable, the Properties
 * ordinals, the bind positions (ordinal + 1) and the cursor offsets (offset + ordinal) stay in step.
 */
public class DBAudioContentDao extends AbstractDao<DBAudioContent, String> {

    public static final String TABLENAME = "DBAudioContent";

    public static class Properties {
        public final static Property MsgId = new Property(0, String.class, "msgId", true, "MSG_ID");
        public final static Property AudioLength = new Property(1, Integer.class, "audioLength", false, "AUDIO_LENGTH");
        public final static Property AudioSize = new Property(2, Integer.class, "audioSize", false, "AUDIO_SIZE");
        public final static Property AudioMD5 = new Property(3, String.class, "audioMD5", false, "AUDIO_MD5");
        public final static Property AudioPath = new Property(4, String.class, "audioPath", false, "AUDIO_PATH");
    }

    public DBAudioContentDao(DaoConfig config) {
        super(config);
    }

    public DBAudioContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBAudioContent\" (" +
                "\"MSG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: msgId
                "\"AUDIO_LENGTH\" INTEGER," + // 1: audioLength
                "\"AUDIO_SIZE\" INTEGER," + // 2: audioSize
                "\"AUDIO_MD5\" TEXT," + // 3: audioMD5
                "\"AUDIO_PATH\" TEXT);"); // 4: audioPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBAudioContent\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBAudioContent entity) {
        stmt.clearBindings();
        {
            String v = entity.getMsgId();
            if (v != null) {
                stmt.bindString(1, v);
            }
        }
        {
            Integer v = entity.getAudioLength();
            if (v != null) {
                stmt.bindLong(2, v);
            }
        }
        {
            Integer v = entity.getAudioSize();
            if (v != null) {
                stmt.bindLong(3, v);
            }
        }
        {
            String v = entity.getAudioMD5();
            if (v != null) {
                stmt.bindString(4, v);
            }
        }
        {
            String v = entity.getAudioPath();
            if (v != null) {
                stmt.bindString(5, v);
            }
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBAudioContent readEntity(Cursor cursor, int offset) {
        return new DBAudioContent(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)
        );
    }

    @Override
    public void readEntity(Cursor cursor, DBAudioContent entity, int offset) {
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAudioLength(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setAudioSize(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setAudioMD5(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAudioPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected String updateKeyAfterInsert(DBAudioContent entity, long rowId) {
        return entity.getMsgId();
    }

    @Override
    public String getKey(DBAudioContent entity) {
        return entity != null ? entity.getMsgId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
