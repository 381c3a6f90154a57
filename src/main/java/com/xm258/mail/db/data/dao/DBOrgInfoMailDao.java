package com.xm258.mail.db.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.mail.db.data.bean.DBOrgInfoMail;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBOrgInfoMail".
 */
public class DBOrgInfoMailDao extends AbstractDao<DBOrgInfoMail, String> {

    public static final String TABLENAME = "DBOrgInfoMail";

    /**
     * Properties of entity DBOrgInfoMail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Email = new Property(2, String.class, "email", false, "EMAIL");
        public final static Property OrgId = new Property(3, String.class, "orgId", false, "ORG_ID");
        public final static Property OrgName = new Property(4, String.class, "orgName", false, "ORG_NAME");
        public final static Property Uid = new Property(5, Long.class, "uid", false, "UID");
        public final static Property IsSeen = new Property(6, Integer.class, "isSeen", false, "IS_SEEN");
    };


    public DBOrgInfoMailDao(DaoConfig config) {
        super(config);
    }

    public DBOrgInfoMailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBOrgInfoMail' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL," + // 0: id
                "'USER_ID' TEXT," + // 1: userId
                "'EMAIL' TEXT," + // 2: email
                "'ORG_ID' TEXT," + // 3: orgId
                "'ORG_NAME' TEXT," + // 4: orgName
                "'UID' INTEGER," + // 5: uid
                "'IS_SEEN' INTEGER);"); // 6: isSeen
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBOrgInfoMail'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBOrgInfoMail entity) {
        stmt.clearBindings();

 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(3, email);
        }
 
        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(4, orgId);
        }
 
        String orgName = entity.getOrgName();
        if (orgName != null) {
            stmt.bindString(5, orgName);
        }
 
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(6, uid);
        }
 
        Integer isSeen = entity.getIsSeen();
        if (isSeen != null) {
            stmt.bindLong(7, isSeen);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DBOrgInfoMail readEntity(Cursor cursor, int offset) {
        DBOrgInfoMail entity = new DBOrgInfoMail( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // email
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // orgId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // orgName
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // uid
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // isSeen
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBOrgInfoMail entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrgId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrgName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUid(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setIsSeen(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DBOrgInfoMail entity, long rowId) {
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(DBOrgInfoMail entity) {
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
