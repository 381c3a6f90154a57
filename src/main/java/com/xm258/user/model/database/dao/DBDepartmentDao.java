/*
 * Maps DBDepartment entities to rows of the DBDEPARTMENT table for greenDAO, keyed by a Long id.
 * Properties gives each field's column ordinal and name, and createTable, bindValues and
 * readEntity follow that same order, so a column that is added or moved must change in all four
 * places. Writes pass through bindValues, which binds fields to statement positions 1 to 10. Reads
 * pass through readEntity, which takes columns offset to offset+9 of a cursor row. After an
 * insert, updateKeyAfterInsert copies SQLite's row id back into the entity.
 */
package com.xm258.user.model.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.user.model.database.entity.DBDepartment;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class DBDepartmentDao extends AbstractDao<DBDepartment, Long> {

    public static final String TABLENAME = "DBDEPARTMENT";

    /**
     * Properties of entity DBDepartment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, also used as the cursor index in readEntity;
         * only Id passes true, which marks it as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Company_id = new Property(1, Long.class, "company_id", false, "COMPANY_ID");
        public final static Property Dept_name = new Property(2, String.class, "dept_name", false, "DEPT_NAME");
        public final static Property Main_id = new Property(3, Long.class, "main_id", false, "MAIN_ID");
        public final static Property Dept_order = new Property(4, Integer.class, "dept_order", false, "DEPT_ORDER");
        public final static Property System_type = new Property(5, Integer.class, "system_type", false, "SYSTEM_TYPE");
        public final static Property Managers = new Property(6, String.class, "managers", false, "MANAGERS");

        /**
         * Stored as an INTEGER column and read back as an Integer, which is null when the column
         * is NULL.
         */
        public final static Property Is_delete = new Property(7, Integer.class, "is_delete", false, "IS_DELETE");

        public final static Property Insert_time = new Property(8, Long.class, "insert_time", false, "INSERT_TIME");
        public final static Property Total = new Property(9, Integer.class, "total", false, "TOTAL");
    }


    public DBDepartmentDao(DaoConfig config) {
        super(config);
    }

    public DBDepartmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the table and both indexes get IF NOT EXISTS, so running this
        // against an existing schema does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is declared INTEGER PRIMARY KEY, which SQLite makes an alias of the rowid, so a row
        // inserted with a NULL ID is assigned a new key.
        db.execSQL("CREATE TABLE " + constraint + "'DBDEPARTMENT' (" +
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'COMPANY_ID' INTEGER," + // 1: company_id
                "'DEPT_NAME' TEXT," + // 2: dept_name
                "'MAIN_ID' INTEGER," + // 3: main_id
                "'DEPT_ORDER' INTEGER," + // 4: dept_order
                "'SYSTEM_TYPE' INTEGER," + // 5: system_type
                "'MANAGERS' TEXT," + // 6: managers
                "'IS_DELETE' INTEGER," + // 7: is_delete
                "'INSERT_TIME' INTEGER," + // 8: insert_time
                "'TOTAL' INTEGER);"); // 9: total
        // Indexes on DEPT_NAME and MAIN_ID serve lookups filtered by department name or by
        // main_id.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBDEPARTMENT_DEPT_NAME ON DBDEPARTMENT"
                + " (DEPT_NAME);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBDEPARTMENT_MAIN_ID ON DBDEPARTMENT"
                + " (MAIN_ID);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBDEPARTMENT'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBDepartment entity) {
        // Clearing first matters because the statement is reused across entities. Null fields
        // below are skipped rather than bound, so only cleared slots become NULL instead of
        // keeping the previous entity's values.
        stmt.clearBindings();

        // Bind positions are one more than the Properties ordinal: id goes to 1 and total goes to
        // 10.
        Long id = entity.getId();
        // A null id leaves position 1 NULL, so SQLite picks the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long company_id = entity.getCompany_id();
        if (company_id != null) {
            stmt.bindLong(2, company_id);
        }

        String dept_name = entity.getDept_name();
        if (dept_name != null) {
            stmt.bindString(3, dept_name);
        }

        Long main_id = entity.getMain_id();
        if (main_id != null) {
            stmt.bindLong(4, main_id);
        }

        Integer dept_order = entity.getDept_order();
        if (dept_order != null) {
            // Integer values are widened to long for bindLong and read back with getInt.
            stmt.bindLong(5, dept_order);
        }

        Integer system_type = entity.getSystem_type();
        if (system_type != null) {
            stmt.bindLong(6, system_type);
        }

        String managers = entity.getManagers();
        if (managers != null) {
            stmt.bindString(7, managers);
        }

        Integer is_delete = entity.getIs_delete();
        if (is_delete != null) {
            stmt.bindLong(8, is_delete);
        }

        Long insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindLong(9, insert_time);
        }

        Integer total = entity.getTotal();
        if (total != null) {
            stmt.bindLong(10, total);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the slice starting at offset; NULL becomes a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DBDepartment readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the three-argument readEntity.
        DBDepartment entity = new DBDepartment();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBDepartment entity, int offset) {
        // Each field comes from column offset plus its ordinal, with NULL mapped to null. Example:
        // offset 3 reads id from column 3 and total from column 12.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCompany_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDept_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMain_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDept_order(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSystem_type(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setManagers(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIs_delete(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setInsert_time(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setTotal(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBDepartment entity, long rowId) {
        // Stores the rowid returned by the insert, which equals ID because ID is the rowid alias,
        // and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(DBDepartment entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be updated in place.
        return true;
    }

}
