/*
 * Maps DBBizChanceExecution objects to rows of one SQLite table through the greenDAO AbstractDao
 * base class, which calls these hooks when it saves or loads entities. Every column is reached by
 * a fixed position: property ordinal N is column N in CREATE TABLE, statement parameter N+1 when
 * writing, and cursor column offset+N when reading. Writing goes through bindValues, where a null
 * field is left unbound and so stored as NULL. Reading goes through readEntity or readKey, where a
 * NULL column becomes a null field. After an insert, updateKeyAfterInsert writes the new row id
 * back into the entity.
 */
package com.xm258.crm2.sale.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.crm2.sale.model.db.bean.DBBizChanceExecution;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DBBIZ_CHANCE_EXECUTION".
*/
public class DBBizChanceExecutionDao extends AbstractDao<DBBizChanceExecution, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, because both build their SQL
     * from their own literal rather than from this constant.
     */
    public static final String TABLENAME = "DBBIZ_CHANCE_EXECUTION";

    /**
     * Properties of entity DBBizChanceExecution.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal that ties each property to one column position. For
         * example, Is_delete has ordinal 16: it is the 17th column created, it is bound as
         * parameter 17 in bindValues, and it is read from offset+16. Reordering or inserting a
         * property means changing all three places together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Customer_id = new Property(1, Long.class, "customer_id", false, "CUSTOMER_ID");
        public final static Property Business_id = new Property(2, Long.class, "business_id", false, "BUSINESS_ID");
        public final static Property Form_id = new Property(3, Long.class, "form_id", false, "FORM_ID");
        public final static Property Insert_time = new Property(4, Long.class, "insert_time", false, "INSERT_TIME");
        public final static Property Update_time = new Property(5, Long.class, "update_time", false, "UPDATE_TIME");
        public final static Property Company_id = new Property(6, Long.class, "company_id", false, "COMPANY_ID");
        public final static Property Create_uid = new Property(7, Long.class, "create_uid", false, "CREATE_UID");
        public final static Property Update_uid = new Property(8, Long.class, "update_uid", false, "UPDATE_UID");
        public final static Property CustomFields = new Property(9, String.class, "customFields", false, "CUSTOM_FIELDS");
        public final static Property FormRule = new Property(10, String.class, "formRule", false, "FORM_RULE");
        public final static Property Praise_count = new Property(11, Integer.class, "praise_count", false, "PRAISE_COUNT");
        public final static Property Comment_count = new Property(12, Integer.class, "comment_count", false, "COMMENT_COUNT");
        /**
         * The Boolean properties here are stored as INTEGER 0/1 columns, because SQLite has no
         * boolean type.
         */
        public final static Property Is_praise = new Property(13, Boolean.class, "is_praise", false, "IS_PRAISE");
        public final static Property Form_name = new Property(14, String.class, "form_name", false, "FORM_NAME");
        public final static Property Icon_id = new Property(15, Long.class, "icon_id", false, "ICON_ID");
        public final static Property Is_delete = new Property(16, Boolean.class, "is_delete", false, "IS_DELETE");
        public final static Property Is_importance = new Property(17, Boolean.class, "is_importance", false, "IS_IMPORTANCE");
    };


    /**
     * The DaoConfig carries the table and column metadata and the database handle that the base
     * class uses for every statement.
     */
    public DBBizChanceExecutionDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the other constructor, but also hands the DaoSession to the base class so the DAO is
     * tied to that session.
     */
    public DBBizChanceExecutionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the SQL starts "CREATE TABLE IF NOT EXISTS
        // 'DBBIZ_CHANCE_EXECUTION'", and running it against an existing table does nothing. With
        // false, that run fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column has NOT NULL, so every field may be stored as NULL. ID is declared INTEGER
        // PRIMARY KEY, so it is SQLite's rowid alias, and inserting a NULL id makes SQLite assign
        // one.
        db.execSQL("CREATE TABLE " + constraint + "'DBBIZ_CHANCE_EXECUTION' (" +
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'CUSTOMER_ID' INTEGER," + // 1: customer_id
                "'BUSINESS_ID' INTEGER," + // 2: business_id
                "'FORM_ID' INTEGER," + // 3: form_id
                "'INSERT_TIME' INTEGER," + // 4: insert_time
                "'UPDATE_TIME' INTEGER," + // 5: update_time
                "'COMPANY_ID' INTEGER," + // 6: company_id
                "'CREATE_UID' INTEGER," + // 7: create_uid
                "'UPDATE_UID' INTEGER," + // 8: update_uid
                "'CUSTOM_FIELDS' TEXT," + // 9: customFields
                "'FORM_RULE' TEXT," + // 10: formRule
                "'PRAISE_COUNT' INTEGER," + // 11: praise_count
                "'COMMENT_COUNT' INTEGER," + // 12: comment_count
                "'IS_PRAISE' INTEGER," + // 13: is_praise
                "'FORM_NAME' TEXT," + // 14: form_name
                "'ICON_ID' INTEGER," + // 15: icon_id
                "'IS_DELETE' INTEGER," + // 16: is_delete
                "'IS_IMPORTANCE' INTEGER);"); // 17: is_importance
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBBIZ_CHANCE_EXECUTION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBBizChanceExecution entity) {
        // The compiled statement is reused for many entities. Without this call, a null field
        // would keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite parameters are 1-based, so the index is the property ordinal plus one. Id has
            // ordinal 0 and is bound at 1.
            stmt.bindLong(1, id);
        }
 
        Long customer_id = entity.getCustomer_id();
        if (customer_id != null) {
            stmt.bindLong(2, customer_id);
        }
 
        Long business_id = entity.getBusiness_id();
        if (business_id != null) {
            stmt.bindLong(3, business_id);
        }
 
        Long form_id = entity.getForm_id();
        if (form_id != null) {
            stmt.bindLong(4, form_id);
        }
 
        Long insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindLong(5, insert_time);
        }
 
        Long update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(6, update_time);
        }
 
        Long company_id = entity.getCompany_id();
        if (company_id != null) {
            stmt.bindLong(7, company_id);
        }
 
        Long create_uid = entity.getCreate_uid();
        if (create_uid != null) {
            stmt.bindLong(8, create_uid);
        }
 
        Long update_uid = entity.getUpdate_uid();
        if (update_uid != null) {
            stmt.bindLong(9, update_uid);
        }
 
        String customFields = entity.getCustomFields();
        if (customFields != null) {
            stmt.bindString(10, customFields);
        }
 
        String formRule = entity.getFormRule();
        if (formRule != null) {
            stmt.bindString(11, formRule);
        }
 
        Integer praise_count = entity.getPraise_count();
        if (praise_count != null) {
            // The Integer is widened to long, since SQLiteStatement binds only long for integers.
            // It is read back with getInt, so values fit in int as long as they came through here.
            stmt.bindLong(12, praise_count);
        }
 
        Integer comment_count = entity.getComment_count();
        if (comment_count != null) {
            stmt.bindLong(13, comment_count);
        }
 
        Boolean is_praise = entity.getIs_praise();
        if (is_praise != null) {
            // true binds 1 and false binds 0, while null is skipped and stays NULL. The column
            // therefore keeps all three states of the Boolean.
            stmt.bindLong(14, is_praise ? 1L: 0L);
        }
 
        String form_name = entity.getForm_name();
        if (form_name != null) {
            stmt.bindString(15, form_name);
        }
 
        Long icon_id = entity.getIcon_id();
        if (icon_id != null) {
            stmt.bindLong(16, icon_id);
        }
 
        Boolean is_delete = entity.getIs_delete();
        if (is_delete != null) {
            stmt.bindLong(17, is_delete ? 1L: 0L);
        }
 
        Boolean is_importance = entity.getIs_importance();
        if (is_importance != null) {
            stmt.bindLong(18, is_importance ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the id column at offset is read, so a key can be taken without building the whole
        // entity. A NULL id returns null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBBizChanceExecution readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the row, so field N comes from
        // column offset+N. With offset 0, id is column 0 and is_importance is column 17. Each
        // column is tested with isNull first so NULL becomes null instead of 0 or false. Boolean
        // columns are decoded as getShort != 0, so any nonzero value reads as true.
        DBBizChanceExecution entity = new DBBizChanceExecution(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // customer_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // business_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // form_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // insert_time
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // update_time
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // company_id
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // create_uid
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // update_uid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // customFields
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // formRule
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // praise_count
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // comment_count
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // is_praise
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // form_name
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // icon_id
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // is_delete
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0 // is_importance
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBBizChanceExecution entity, int offset) {
        // Unlike the constructor path, this refills an existing object. Every setter is called, so
        // a NULL column overwrites a previous value with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustomer_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBusiness_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setForm_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setInsert_time(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setUpdate_time(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setCompany_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setCreate_uid(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setUpdate_uid(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setCustomFields(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFormRule(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPraise_count(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setComment_count(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setIs_praise(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setForm_name(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIcon_id(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setIs_delete(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setIs_importance(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBBizChanceExecution entity, long rowId) {
        // rowId is the value SQLite returned for the insert. Because ID aliases the rowid, it
        // equals the primary key, and writing it back means an entity inserted with a null id then
        // carries its assigned id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBBizChanceExecution entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true marks the entity as changeable through its setters, which
        // updateKeyAfterInsert and the in-place readEntity use.
        return true;
    }
    
}
