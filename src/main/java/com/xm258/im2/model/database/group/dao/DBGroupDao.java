/*
 * Maps DBGroup objects to rows of one SQLite table through greenDAO, keyed by the group id string.
 * createTable and dropTable build or remove the table and its indexes. bindValues writes an
 * entity's nine persisted fields into an insert or update statement, and readKey and the two
 * readEntity methods read them back from a cursor. The column ordinals in Properties, the CREATE
 * TABLE column order, the bind indexes and the cursor offsets must all stay in step, with each
 * bind index being the ordinal plus one.
 */
package com.xm258.im2.model.database.group.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.im2.model.database.group.entity.DBGroup;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The key type is String, matching the TEXT primary key column GROUP_ID.
 */
public class DBGroupDao extends AbstractDao<DBGroup, String> {

    public static final String TABLENAME = "DBGroup";

    /**
     * Each Property gives the column ordinal, the Java type, the entity field name, whether it is
     * the primary key and the column name. Only GroupId is marked as the key, and each ordinal is
     * the cursor offset used by readEntity.
     */
    public static class Properties {
        public final static Property GroupId = new Property(0, String.class, "groupId", true, "GROUP_ID");
        public final static Property MembersJson = new Property(1, String.class, "membersJson", false, "MEMBERS_JSON");
        public final static Property GName = new Property(2, String.class, "gName", false, "G_NAME");
        public final static Property GNPinyin = new Property(3, String.class, "gNPinyin", false, "G_NPINYIN");
        public final static Property GNPYHead = new Property(4, String.class, "gNPYHead", false, "G_NPYHEAD");
        public final static Property Creator = new Property(5, String.class, "creator", false, "CREATOR");
        /**
         * Integer and Long properties map to INTEGER columns and may hold null.
         */
        public final static Property GroupType = new Property(6, Integer.class, "groupType", false, "GROUP_TYPE");
        public final static Property QuitType = new Property(7, Integer.class, "quitType", false, "QUIT_TYPE");
        public final static Property LastUpdateTime = new Property(8, Long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
    }


    public DBGroupDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession uses this constructor and passes itself, so the DAO works inside that session's
     * identity scope.
     */
    public DBGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, every CREATE statement gains IF NOT EXISTS, so running this on an
        // existing schema does nothing. With false, a second call fails because SQLite rejects
        // creating a table that already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBGroup\" (" + //
                "\"GROUP_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: groupId
                "\"MEMBERS_JSON\" TEXT," + // 1: membersJson
                "\"G_NAME\" TEXT," + // 2: gName
                "\"G_NPINYIN\" TEXT," + // 3: gNPinyin
                "\"G_NPYHEAD\" TEXT," + // 4: gNPYHead
                "\"CREATOR\" TEXT," + // 5: creator
                "\"GROUP_TYPE\" INTEGER," + // 6: groupType
                "\"QUIT_TYPE\" INTEGER," + // 7: quitType
                "\"LAST_UPDATE_TIME\" INTEGER);"); // 8: lastUpdateTime
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBGroup_GROUP_ID ON DBGroup" +
                " (\"GROUP_ID\");");
        // The secondary indexes cover the name, its pinyin, its head letters, the creator and the
        // group type. The member JSON, the quit type and the update time are not indexed.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBGroup_G_NAME ON DBGroup" +
                " (\"G_NAME\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBGroup_G_NPINYIN ON DBGroup" +
                " (\"G_NPINYIN\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBGroup_G_NPYHEAD ON DBGroup" +
                " (\"G_NPYHEAD\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBGroup_CREATOR ON DBGroup" +
                " (\"CREATOR\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBGroup_GROUP_TYPE ON DBGroup" +
                " (\"GROUP_TYPE\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is absent is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBGroup\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBGroup entity) {
        // The compiled statement is reused across entities, and null fields are skipped rather
        // than bound. Clearing first makes a skipped parameter NULL instead of leaving the
        // previous entity's value in place.
        stmt.clearBindings();

        String groupId = entity.getGroupId();
        if (groupId != null) {
            // SQLite statement parameters are 1-based, so column ordinal 0 binds at index 1.
            stmt.bindString(1, groupId);
        }

        String membersJson = entity.getMembersJson();
        if (membersJson != null) {
            stmt.bindString(2, membersJson);
        }

        String gName = entity.getGName();
        if (gName != null) {
            stmt.bindString(3, gName);
        }

        String gNPinyin = entity.getGNPinyin();
        if (gNPinyin != null) {
            stmt.bindString(4, gNPinyin);
        }

        String gNPYHead = entity.getGNPYHead();
        if (gNPYHead != null) {
            stmt.bindString(5, gNPYHead);
        }

        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(6, creator);
        }

        Integer groupType = entity.getGroupType();
        if (groupType != null) {
            // bindLong widens the Integer to a long, and readEntity narrows it back with getInt.
            stmt.bindLong(7, groupType);
        }

        Integer quitType = entity.getQuitType();
        if (quitType != null) {
            stmt.bindLong(8, quitType);
        }

        Long lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindLong(9, lastUpdateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns. offset lets greenDAO read an entity whose
        // columns do not start at column 0; for example, offset 3 reads GROUP_ID from cursor
        // column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBGroup readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so SQL NULL becomes a null field. The
        // nine-argument constructor leaves members as its empty initial list until getMembers
        // parses membersJson.
        DBGroup entity = new DBGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // groupId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // membersJson
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gNPinyin
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // gNPYHead
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // creator
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // groupType
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // quitType
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // lastUpdateTime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBGroup entity, int offset) {
        // Overwrites every persisted field of an existing object in place and leaves selected and
        // members unchanged. getMembers reparses the new membersJson only when that list is empty.
        entity.setGroupId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMembersJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGNPinyin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGNPYHead(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreator(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setQuitType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setLastUpdateTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
    }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DBGroup entity, long rowId) {
        // The key is the text groupId supplied by the caller, so there is no row id to store and
        // the existing id is returned unchanged.
        return entity.getGroupId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DBGroup entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getGroupId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update calls against this table.
        return true;
    }
    
}
