/*
 * Maps DBUserLeader entities to rows of the DBUSER_LEADER SQLite table for greenDAO. The static
 * createTable and dropTable manage the schema, bindValues writes an entity's fields into a
 * statement by position, and readKey and the two readEntity methods read a row back from a cursor.
 * The Property ordinals, the column order in CREATE TABLE, the bind indexes (ordinal + 1) and the
 * cursor positions (offset + ordinal) all follow the same thirteen-column order, so adding or
 * moving a column means changing all four together. ID is the primary key, and the key SQLite
 * assigns on insert is written back into the entity.
 */
package com.xm258.user.model.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.user.model.database.entity.DBUserLeader;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DBUSER_LEADER".
*/
public class DBUserLeaderDao extends AbstractDao<DBUserLeader, Long> {

    /**
     * The SQL strings below spell the same table name out literally, so renaming the table means
     * changing them as well as this constant.
     */
    public static final String TABLENAME = "DBUSER_LEADER";

    /**
     * Properties of entity DBUserLeader.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal that readEntity adds to its offset. Only Id has
         * the primary-key flag set, matching the PRIMARY KEY column in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Company_id = new Property(1, Long.class, "company_id", false, "COMPANY_ID");
        public final static Property Uid = new Property(2, Long.class, "uid", false, "UID");
        public final static Property Leader_uid = new Property(3, Long.class, "leader_uid", false, "LEADER_UID");
        public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");
        public final static Property Is_system = new Property(5, Integer.class, "is_system", false, "IS_SYSTEM");
        public final static Property Is_del = new Property(6, Integer.class, "is_del", false, "IS_DEL");
        public final static Property Is_delete = new Property(7, Integer.class, "is_delete", false, "IS_DELETE");
        public final static Property Insert_time = new Property(8, Long.class, "insert_time", false, "INSERT_TIME");
        public final static Property Update_time = new Property(9, Long.class, "update_time", false, "UPDATE_TIME");
        public final static Property Detele_time = new Property(10, Long.class, "detele_time", false, "DETELE_TIME");
        public final static Property Total = new Property(11, Integer.class, "total", false, "TOTAL");
        public final static Property Level = new Property(12, Integer.class, "level", false, "LEVEL");
    }


    public DBUserLeaderDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession calls this constructor, passing a per-session clone of the configuration and
     * itself.
     */
    public DBUserLeaderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes before the table name and both index names, so with ifNotExists
        // true, calling this on an existing schema leaves it as it is instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is declared INTEGER PRIMARY KEY, so in SQLite it aliases the rowid, and an insert
        // with no ID bound gets a generated one.
        db.execSQL("CREATE TABLE " + constraint + "'DBUSER_LEADER' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'COMPANY_ID' INTEGER," + // 1: company_id
                "'UID' INTEGER," + // 2: uid
                "'LEADER_UID' INTEGER," + // 3: leader_uid
                "'TYPE' INTEGER," + // 4: type
                "'IS_SYSTEM' INTEGER," + // 5: is_system
                "'IS_DEL' INTEGER," + // 6: is_del
                "'IS_DELETE' INTEGER," + // 7: is_delete
                "'INSERT_TIME' INTEGER," + // 8: insert_time
                "'UPDATE_TIME' INTEGER," + // 9: update_time
                "'DETELE_TIME' INTEGER," + // 10: detele_time
                "'TOTAL' INTEGER," + // 11: total
                "'LEVEL' INTEGER);"); // 12: level
        // These indexes serve queries that filter on UID or on LEADER_UID.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBUSER_LEADER_UID ON DBUSER_LEADER" +
                " (UID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBUSER_LEADER_LEADER_UID ON DBUSER_LEADER" +
                " (LEADER_UID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBUSER_LEADER'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBUserLeader entity) {
        // The statement is reused across entities, and null fields below are skipped rather than
        // bound. Without clearing, a skipped parameter would keep the previous entity's value;
        // after clearing, it is bound as SQL NULL.
        stmt.clearBindings();
 
        // Bind indexes are ordinal + 1 because SQLite parameters start at 1. For example,
        // Leader_uid has ordinal 3 and is bound at 4.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long company_id = entity.getCompany_id();
        if (company_id != null) {
            stmt.bindLong(2, company_id);
        }
 
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(3, uid);
        }
 
        Long leader_uid = entity.getLeader_uid();
        if (leader_uid != null) {
            stmt.bindLong(4, leader_uid);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            // Integer fields are widened to long by bindLong, and readEntity narrows them back
            // with getInt.
            stmt.bindLong(5, type);
        }
 
        Integer is_system = entity.getIs_system();
        if (is_system != null) {
            stmt.bindLong(6, is_system);
        }
 
        Integer is_del = entity.getIs_del();
        if (is_del != null) {
            stmt.bindLong(7, is_del);
        }
 
        Integer is_delete = entity.getIs_delete();
        if (is_delete != null) {
            stmt.bindLong(8, is_delete);
        }
 
        Long insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindLong(9, insert_time);
        }
 
        Long update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(10, update_time);
        }
 
        Long detele_time = entity.getDetele_time();
        if (detele_time != null) {
            stmt.bindLong(11, detele_time);
        }
 
        Integer total = entity.getTotal();
        if (total != null) {
            stmt.bindLong(12, total);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(13, level);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's columns, at offset itself; a NULL there
        // yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBUserLeader readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and fills it through the three-argument overload, so both paths
        // share one column mapping.
        DBUserLeader entity = new DBUserLeader();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBUserLeader entity, int offset) {
        // Each field is read from offset plus its Property ordinal; for example, with offset 5
        // LEVEL comes from column 17. isNull is checked first because getLong and getInt return 0
        // for NULL, which would turn a missing value into 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCompany_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setLeader_uid(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIs_system(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setIs_del(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setIs_delete(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setInsert_time(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setUpdate_time(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setDetele_time(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setTotal(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setLevel(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
     }
    
    @Override
    protected Long updateKeyAfterInsert(DBUserLeader entity, long rowId) {
        // rowId is what SQLite reported for the insert. Because ID aliases the rowid, storing it
        // gives an entity inserted with a null id its generated key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBUserLeader entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells greenDAO that entities of this type may be updated through this
        // DAO.
        return true;
    }
    
}
