/*
 * Maps DBUserDept entities, each pairing a uid with a dept_id, to the DBUSER_DEPT table for
 * greenDAO, keyed by a Long id. The Properties ordinals, the column list in createTable, the bind
 * positions in bindValues and the cursor indices in readEntity all follow one order, so they must
 * change together. bindValues fills statement positions 1 to 9, and readEntity reads columns
 * offset to offset+8. After an insert, the SQLite row id becomes the entity's id.
 */
package com.xm258.user.model.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.user.model.database.entity.DBUserDept;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class DBUserDeptDao extends AbstractDao<DBUserDept, Long> {

    public static final String TABLENAME = "DBUSER_DEPT";

    /**
     * Properties of entity DBUserDept.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 fix each column's place; Id alone is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Uid = new Property(1, Long.class, "uid", false, "UID");
        public final static Property Dept_id = new Property(2, Long.class, "dept_id", false, "DEPT_ID");
        /**
         * ORDER is an SQL keyword; createTable quotes every column name, which lets ORDER serve as
         * a column name here.
         */
        public final static Property Order = new Property(3, Integer.class, "order", false, "ORDER");
        public final static Property Is_system = new Property(4, Integer.class, "is_system", false, "IS_SYSTEM");
        public final static Property Is_delete = new Property(5, Integer.class, "is_delete", false, "IS_DELETE");
        public final static Property Insert_time = new Property(6, Long.class, "insert_time", false, "INSERT_TIME");
        public final static Property Update_time = new Property(7, Long.class, "update_time", false, "UPDATE_TIME");
        public final static Property Detele_time = new Property(8, Long.class, "detele_time", false, "DETELE_TIME");
    }


    public DBUserDeptDao(DaoConfig config) {
        super(config);
    }

    public DBUserDeptDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the table and both indexes get IF NOT EXISTS, so a repeated call
        // on an existing schema does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID as INTEGER PRIMARY KEY is SQLite's rowid alias, so a NULL ID on insert receives a
        // generated key.
        db.execSQL("CREATE TABLE " + constraint + "'DBUSER_DEPT' (" +
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'UID' INTEGER," + // 1: uid
                "'DEPT_ID' INTEGER," + // 2: dept_id
                "'ORDER' INTEGER," + // 3: order
                "'IS_SYSTEM' INTEGER," + // 4: is_system
                "'IS_DELETE' INTEGER," + // 5: is_delete
                "'INSERT_TIME' INTEGER," + // 6: insert_time
                "'UPDATE_TIME' INTEGER," + // 7: update_time
                "'DETELE_TIME' INTEGER);"); // 8: detele_time
        // Indexes on UID and DEPT_ID serve lookups of a user's departments and of a department's
        // users.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBUSER_DEPT_UID ON DBUSER_DEPT"
                + " (UID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBUSER_DEPT_DEPT_ID ON DBUSER_DEPT"
                + " (DEPT_ID);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBUSER_DEPT'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBUserDept entity) {
        // The statement is reused between entities, and null fields are skipped below, so clearing
        // is what turns those positions into NULL rather than leftovers from the last bind.
        stmt.clearBindings();

        // Positions are the Properties ordinal plus one: id binds to 1 and detele_time binds to 9.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }

        Long dept_id = entity.getDept_id();
        if (dept_id != null) {
            stmt.bindLong(3, dept_id);
        }

        // Integer columns are bound as long and read back with getInt.
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(4, order);
        }

        Integer is_system = entity.getIs_system();
        if (is_system != null) {
            stmt.bindLong(5, is_system);
        }

        Integer is_delete = entity.getIs_delete();
        if (is_delete != null) {
            stmt.bindLong(6, is_delete);
        }

        Long insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindLong(7, insert_time);
        }

        Long update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(8, update_time);
        }

        Long detele_time = entity.getDetele_time();
        if (detele_time != null) {
            stmt.bindLong(9, detele_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of the slice at offset, giving null for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DBUserDept readEntity(Cursor cursor, int offset) {
        // Builds an empty entity, then fills every field through the three-argument overload.
        DBUserDept entity = new DBUserDept();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBUserDept entity, int offset) {
        // Each field comes from column offset plus its ordinal, with NULL mapped to null. Example:
        // with offset 0, uid is column 1 and detele_time is column 8.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDept_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setOrder(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setIs_system(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIs_delete(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setInsert_time(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUpdate_time(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setDetele_time(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBUserDept entity, long rowId) {
        // Copies the insert's rowid into the entity, which matches ID since ID aliases the rowid.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(DBUserDept entity) {
        // Returns null for a null entity rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows of this entity.
        return true;
    }

}
