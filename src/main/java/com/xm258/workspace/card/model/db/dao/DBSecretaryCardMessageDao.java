package com.xm258.workspace.card.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.workspace.card.model.db.bean.DBSecretaryCardMessage;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBSECRETARYCARDMESSAGE".
*/
public class DBSecretaryCardMessageDao extends AbstractDao<DBSecretaryCardMessage, String> {

    public static final String TABLENAME = "DBSECRETARYCARDMESSAGE";

    /**
     * Properties of entity DBSecretaryCardMessage.
    */
    public static class Properties {
        public final static Property SecretaryId = new Property(0, String.class, "secretaryId", true, "SECRETARYID");
        public final static Property FromUserId = new Property(1, Long.class, "fromUserId", false, "FROMUSERID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Extra = new Property(4, String.class, "extra", false, "EXTRA");
        public final static Property SourceType = new Property(5, Integer.class, "sourceType", false, "SOURCETYPE");
        public final static Property ModuleType = new Property(6, Integer.class, "moduleType", false, "MODULETYPE");
        public final static Property UpdateTime = new Property(7, Long.class, "updateTime", false, "UPDATETIME");
        public final static Property InsertTime = new Property(8, long.class, "insertTime", false, "INSERTTIME");
        public final static Property IsRead = new Property(9, int.class, "isRead", false, "ISREAD");
    }


    public DBSecretaryCardMessageDao(DaoConfig config) {
        super(config);
    }
    
    public DBSecretaryCardMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBSECRETARYCARDMESSAGE' (" +
                "'SECRETARYID' TEXT PRIMARY KEY," + // 0: secretaryId
                "'FROMUSERID' INTEGER," + // 1: fromUserId
                "'TITLE' TEXT," + // 2: title
                "'CONTENT' TEXT," + // 3: content
                "'EXTRA' TEXT," + // 4: extra
                "'SOURCETYPE' INTEGER," + // 5: sourceType
                "'MODULETYPE' INTEGER," + // 6: moduleType
                "'UPDATETIME' INTEGER," + // 7: updateTime
                "'INSERTTIME' INTEGER NOT NULL," + // 8: insertTime
                "'ISREAD' INTEGER NOT NULL);"); // 9: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBSECRETARYCARDMESSAGE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBSecretaryCardMessage entity) {
        stmt.clearBindings();
 
        String secretaryId = entity.getSecretaryId();
        if (secretaryId != null) {
            stmt.bindString(1, secretaryId);
        }
 
        Long fromUserId = entity.getFromUserId();
        if (fromUserId != null) {
            stmt.bindLong(2, fromUserId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(5, extra);
        }
 
        Integer sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindLong(6, sourceType);
        }
 
        Integer moduleType = entity.getModuleType();
        if (moduleType != null) {
            stmt.bindLong(7, moduleType);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(8, updateTime);
        }
        stmt.bindLong(9, entity.getInsertTime());
        stmt.bindLong(10, entity.getIsRead());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DBSecretaryCardMessage readEntity(Cursor cursor, int offset) {
        DBSecretaryCardMessage entity = new DBSecretaryCardMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBSecretaryCardMessage entity, int offset) {
        entity.setSecretaryId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFromUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExtra(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSourceType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setModuleType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setUpdateTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setInsertTime(cursor.getLong(offset + 8));
        entity.setIsRead(cursor.getInt(offset + 9));
     }
    
    @Override
    protected String updateKeyAfterInsert(DBSecretaryCardMessage entity, long rowId) {
        return entity.getSecretaryId();
    }
    
    @Override
    public String getKey(DBSecretaryCardMessage entity) {
        if(entity != null) {
            return entity.getSecretaryId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
