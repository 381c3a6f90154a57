/*
 * greenDAO mapping between DBPhone objects and the DBPHONE SQLite table, keyed by the mobile
 * number string. It creates and drops the table, binds entity fields into insert statements and
 * reads cursor rows back into entities. Column position is shared by every method here: id 0, from
 * 1, customer_name 2, name 3, mobile 4.
 */
package com.xm258.telephone.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class DBPhoneDao extends AbstractDao<DBPhone, String> {

    public static final String TABLENAME = "DBPHONE";


    /**
     * Each Property ordinal equals the column's cursor position; the boolean marks the primary
     * key, which is only Mobile.
     */
    public static class Properties {

        public final static Property Id = new Property(0, Long.class, "id", false, "ID");

        public final static Property From = new Property(1, Integer.class, "from", false, "FROM");

        public final static Property Customer_name = new Property(2, String.class, "customer_name", false, "CUSTOMER_NAME");

        public final static Property Name = new Property(3, String.class, "name", false, "NAME");

        /**
         * Because mobile is the key, two entities with the same id but different numbers are
         * separate rows.
         */
        public final static Property Mobile = new Property(4, String.class, "mobile", true, "MOBILE");

    }

    public DBPhoneDao(DaoConfig config) {
        super(config);
    }

    public DBPhoneDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Table and column names are single-quoted, so FROM, an SQL keyword, can be used as a
        // column name.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' ('ID' INTEGER," + // 0: id
                "'FROM' INTEGER," + // 1: from
                "'CUSTOMER_NAME' TEXT," + // 2: customer_name
                "'NAME' TEXT," + // 3: name
                "'MOBILE' TEXT PRIMARY KEY NOT NULL );"); // 4: mobile
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBPhone e) {
        // Clearing first matters because the statement is reused: a null field is simply not bound
        // below, so without this it would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();

        // Bind indexes are 1-based while Property ordinals are 0-based, so ordinal 2
        // (customer_name) binds at index 3.
        Long id = e.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer from = e.getFrom();
        if (from != null) {
            stmt.bindLong(2, from);
        }

        String customer_name = e.getCustomer_name();
        if (customer_name != null) {
            stmt.bindString(3, customer_name);
        }

        String name = e.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        // Mobile is left unbound when null, which puts NULL into a NOT NULL primary key column, so
        // stored entities need a mobile number.
        String mobile = e.getMobile();
        if (mobile != null) {
            stmt.bindString(5, mobile);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the mobile column, at offset plus 4.
        return cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }

    @Override
    public  DBPhone readEntity(Cursor cursor, int offset) {
         // Builds a new entity from columns offset+0 to offset+4, turning SQL NULLs into Java
         // nulls.
         DBPhone entity = new  DBPhone( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // from
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // customer_name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // mobile
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBPhone entity, int offset) {
        // Same column mapping as the method above, but overwrites an existing entity in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFrom(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCustomer_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMobile(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected String updateKeyAfterInsert( DBPhone entity, long rowId) {
        // The key is the text mobile, not the SQLite rowId, so the inserted row's key is read
        // straight back from the entity.
        return entity.getMobile();
    }

    @Override
    public String getKey( DBPhone entity) {
        // Returns null for a null entity instead of dereferencing it.
        return entity != null ? entity.getMobile() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
