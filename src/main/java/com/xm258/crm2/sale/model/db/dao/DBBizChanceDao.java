/*
 * Maps DBBizChance objects to rows of the SQLite table DBBIZ_CHANCE through greenDAO's
 * AbstractDao, with a Long primary key. The static createTable and dropTable build or remove the
 * 26-column schema. bindValues copies entity fields into a prepared statement for writes. readKey
 * and both readEntity methods turn cursor rows back into entities. A column's Properties ordinal,
 * its position in the CREATE statement, its bind index minus one, and its cursor offset must all
 * stay equal. The daoSession field is shared with each entity the base class attaches.
 */
package com.xm258.crm2.sale.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.crm2.sale.model.db.bean.DBBizChance;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBBIZ_CHANCE".
 */
public class DBBizChanceDao extends AbstractDao<DBBizChance, Long> {

    /**
     * createTable and dropTable repeat this name as a literal in their SQL, so renaming the table
     * means changing all three places.
     */
    public static final String TABLENAME = "DBBIZ_CHANCE";

    /**
     * Properties of entity DBBizChance.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make this the column readKey reads at offset + 0 and
         * bindValues binds at index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Customer_id = new Property(2, Long.class, "customer_id", false, "CUSTOMER_ID");
        public final static Property Owner_uid = new Property(3, Long.class, "owner_uid", false, "OWNER_UID");
        public final static Property Flow_id = new Property(4, Long.class, "flow_id", false, "FLOW_ID");
        public final static Property Stage_id = new Property(5, Long.class, "stage_id", false, "STAGE_ID");
        /**
         * A Double property maps to a REAL column, so bindValues uses bindDouble and readEntity
         * uses getDouble for this one field.
         */
        public final static Property Expected_money = new Property(6, Double.class, "expected_money", false, "EXPECTED_MONEY");
        public final static Property Expected_time = new Property(7, Long.class, "expected_time", false, "EXPECTED_TIME");
        public final static Property Lose_reason = new Property(8, String.class, "lose_reason", false, "LOSE_REASON");
        /**
         * Boolean properties are stored in INTEGER columns as 1 or 0, and any nonzero value is
         * read back as true.
         */
        public final static Property Is_recycle = new Property(9, Boolean.class, "is_recycle", false, "IS_RECYCLE");
        public final static Property Insert_time = new Property(10, Long.class, "insert_time", false, "INSERT_TIME");
        public final static Property Create_uid = new Property(11, Long.class, "create_uid", false, "CREATE_UID");
        public final static Property Update_time = new Property(12, Long.class, "update_time", false, "UPDATE_TIME");
        public final static Property Update_uid = new Property(13, Long.class, "update_uid", false, "UPDATE_UID");
        public final static Property Action_time = new Property(14, Long.class, "action_time", false, "ACTION_TIME");
        /**
         * Integer properties share the INTEGER column type with the Long ones; they are widened
         * through bindLong and read with getInt.
         */
        public final static Property Action_type = new Property(15, Integer.class, "action_type", false, "ACTION_TYPE");
        public final static Property Company_id = new Property(16, Long.class, "company_id", false, "COMPANY_ID");
        public final static Property Is_delete = new Property(17, Boolean.class, "is_delete", false, "IS_DELETE");
        public final static Property Last_active_time = new Property(18, Long.class, "last_active_time", false, "LAST_ACTIVE_TIME");
        public final static Property Current_stage_time = new Property(19, Long.class, "current_stage_time", false, "CURRENT_STAGE_TIME");
        public final static Property Cooperator_ids = new Property(20, String.class, "cooperator_ids", false, "COOPERATOR_IDS");
        public final static Property Product_ids = new Property(21, String.class, "product_ids", false, "PRODUCT_IDS");
        public final static Property Status = new Property(22, Integer.class, "status", false, "STATUS");
        /**
         * Property names here keep the entity's camelCase while the column name is upper snake
         * case, so a query must use the Property object rather than the field name as column text.
         */
        public final static Property CustomFields = new Property(23, String.class, "customFields", false, "CUSTOM_FIELDS");
        public final static Property FormRule = new Property(24, String.class, "formRule", false, "FORM_RULE");
        /**
         * Ordinal 25 is the last column; a new property needs the next ordinal plus matching
         * entries in createTable, bindValues, both readEntity methods and the DBBizChance
         * constructor.
         */
        public final static Property ProductStr = new Property(25, String.class, "productStr", false, "PRODUCT_STR");
    };

    /**
     * This stays null when the single-argument constructor is used, and attachEntity then hands
     * that null to every entity.
     */
    private DaoSession daoSession;


    /**
     * Builds a DAO without a session, leaving daoSession null.
     */
    public DBBizChanceDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so attachEntity can give it to each entity this DAO attaches.
     */
    public DBBizChanceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'DBBIZ_CHANCE'
        // (...), so calling it on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is declared INTEGER PRIMARY KEY, which in SQLite aliases the rowid, so inserting a
        // row with a NULL ID gets a new key from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "'DBBIZ_CHANCE' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'CUSTOMER_ID' INTEGER," + // 2: customer_id
                "'OWNER_UID' INTEGER," + // 3: owner_uid
                "'FLOW_ID' INTEGER," + // 4: flow_id
                "'STAGE_ID' INTEGER," + // 5: stage_id
                "'EXPECTED_MONEY' REAL," + // 6: expected_money
                "'EXPECTED_TIME' INTEGER," + // 7: expected_time
                "'LOSE_REASON' TEXT," + // 8: lose_reason
                "'IS_RECYCLE' INTEGER," + // 9: is_recycle
                "'INSERT_TIME' INTEGER," + // 10: insert_time
                "'CREATE_UID' INTEGER," + // 11: create_uid
                "'UPDATE_TIME' INTEGER," + // 12: update_time
                "'UPDATE_UID' INTEGER," + // 13: update_uid
                "'ACTION_TIME' INTEGER," + // 14: action_time
                "'ACTION_TYPE' INTEGER," + // 15: action_type
                "'COMPANY_ID' INTEGER," + // 16: company_id
                "'IS_DELETE' INTEGER," + // 17: is_delete
                "'LAST_ACTIVE_TIME' INTEGER," + // 18: last_active_time
                "'CURRENT_STAGE_TIME' INTEGER," + // 19: current_stage_time
                "'COOPERATOR_IDS' TEXT," + // 20: cooperator_ids
                "'PRODUCT_IDS' TEXT," + // 21: product_ids
                "'STATUS' INTEGER," + // 22: status
                "'CUSTOM_FIELDS' TEXT," + // 23: customFields
                "'FORM_RULE' TEXT," + // 24: formRule
                "'PRODUCT_STR' TEXT);"); // 25: productStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // For ifExists true this yields DROP TABLE IF EXISTS 'DBBIZ_CHANCE'; with false, dropping
        // a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBBIZ_CHANCE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBBizChance entity) {
        // The statement is reused across entities, and null fields below are skipped rather than
        // bound. Clearing first makes a skipped slot NULL instead of a value left over from the
        // previous entity.
        stmt.clearBindings();
 
        // A null id leaves slot 1 as NULL, so an insert lets SQLite choose the key and
        // updateKeyAfterInsert then writes it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Long customer_id = entity.getCustomer_id();
        if (customer_id != null) {
            stmt.bindLong(3, customer_id);
        }
 
        Long owner_uid = entity.getOwner_uid();
        if (owner_uid != null) {
            stmt.bindLong(4, owner_uid);
        }
 
        Long flow_id = entity.getFlow_id();
        if (flow_id != null) {
            stmt.bindLong(5, flow_id);
        }
 
        Long stage_id = entity.getStage_id();
        if (stage_id != null) {
            stmt.bindLong(6, stage_id);
        }
 
        // Bind indexes are 1-based, so each field is bound at its Properties ordinal plus one:
        // expected_money, ordinal 6, goes to slot 7.
        Double expected_money = entity.getExpected_money();
        if (expected_money != null) {
            stmt.bindDouble(7, expected_money);
        }
 
        Long expected_time = entity.getExpected_time();
        if (expected_time != null) {
            stmt.bindLong(8, expected_time);
        }
 
        String lose_reason = entity.getLose_reason();
        if (lose_reason != null) {
            stmt.bindString(9, lose_reason);
        }
 
        Boolean is_recycle = entity.getIs_recycle();
        if (is_recycle != null) {
            // true is stored as 1 and false as 0; a null Boolean is left unbound and becomes NULL,
            // a third state readEntity preserves.
            stmt.bindLong(10, is_recycle ? 1L: 0L);
        }
 
        Long insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindLong(11, insert_time);
        }
 
        Long create_uid = entity.getCreate_uid();
        if (create_uid != null) {
            stmt.bindLong(12, create_uid);
        }
 
        Long update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(13, update_time);
        }
 
        Long update_uid = entity.getUpdate_uid();
        if (update_uid != null) {
            stmt.bindLong(14, update_uid);
        }
 
        Long action_time = entity.getAction_time();
        if (action_time != null) {
            stmt.bindLong(15, action_time);
        }
 
        Integer action_type = entity.getAction_type();
        if (action_type != null) {
            // The Integer is unboxed and widened to long, since SQLite has one integer storage
            // class.
            stmt.bindLong(16, action_type);
        }
 
        Long company_id = entity.getCompany_id();
        if (company_id != null) {
            stmt.bindLong(17, company_id);
        }
 
        Boolean is_delete = entity.getIs_delete();
        if (is_delete != null) {
            // is_delete is encoded like is_recycle, as 1 or 0, or NULL when the entity's value is
            // null.
            stmt.bindLong(18, is_delete ? 1L: 0L);
        }
 
        Long last_active_time = entity.getLast_active_time();
        if (last_active_time != null) {
            stmt.bindLong(19, last_active_time);
        }
 
        Long current_stage_time = entity.getCurrent_stage_time();
        if (current_stage_time != null) {
            stmt.bindLong(20, current_stage_time);
        }
 
        String cooperator_ids = entity.getCooperator_ids();
        if (cooperator_ids != null) {
            stmt.bindString(21, cooperator_ids);
        }
 
        String product_ids = entity.getProduct_ids();
        if (product_ids != null) {
            stmt.bindString(22, product_ids);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(23, status);
        }
 
        String customFields = entity.getCustomFields();
        if (customFields != null) {
            stmt.bindString(24, customFields);
        }
 
        String formRule = entity.getFormRule();
        if (formRule != null) {
            stmt.bindString(25, formRule);
        }
 
        String productStr = entity.getProductStr();
        if (productStr != null) {
            // Slot 26 matches column 25 in the table, the last of the 26 bound parameters.
            stmt.bindString(26, productStr);
        }
    }

    /**
     * Runs when the base class attaches a loaded or inserted entity. The super call does the base
     * class's own bookkeeping, then the entity gets this DAO's session.
     */
    @Override
    protected void attachEntity(DBBizChance entity) {
        super.attachEntity(entity);
        // Gives the entity the session this DAO holds, which is null if the DAO was built without
        // one.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read. offset is where this entity's columns begin in the row,
        // nonzero when they follow other columns in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBBizChance readEntity(Cursor cursor, int offset) {
        // Arguments must follow the DBBizChance constructor's parameter order. Each reads column
        // offset + n and turns SQL NULL into a Java null; with offset 0, productStr comes from
        // column 25.
        DBBizChance entity = new DBBizChance( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // customer_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // owner_uid
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // flow_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // stage_id
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // expected_money
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // expected_time
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lose_reason
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // is_recycle
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // insert_time
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // create_uid
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // update_time
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // update_uid
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // action_time
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // action_type
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // company_id
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // is_delete
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // last_active_time
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // current_stage_time
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // cooperator_ids
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // product_ids
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // status
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // customFields
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // formRule
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // productStr
        );
        // The new entity is not attached here; the greenDAO load path that called this method does
        // that.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBBizChance entity, int offset) {
        // Overwrites every field of an existing entity from the row, the path used when reloading
        // an object already in memory. A NULL column sets the field to null rather than keeping
        // its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCustomer_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setOwner_uid(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setFlow_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setStage_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setExpected_money(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setExpected_time(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setLose_reason(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Stored 0 gives false, and any other value, such as 1 or 2, gives true; NULL gives null.
        entity.setIs_recycle(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setInsert_time(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setCreate_uid(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setUpdate_time(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setUpdate_uid(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setAction_time(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setAction_type(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setCompany_id(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        // is_delete is decoded the same way as is_recycle: NULL to null, 0 to false, anything else
        // to true.
        entity.setIs_delete(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setLast_active_time(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setCurrent_stage_time(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setCooperator_ids(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setProduct_ids(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setStatus(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setCustomFields(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setFormRule(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // Column 25, the last one, mirrors bind slot 26 in bindValues.
        entity.setProductStr(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBBizChance entity, long rowId) {
        // After an insert the row id is copied into the entity. Because ID aliases the rowid,
        // inserting with a null id that SQLite assigns as 42 leaves the entity's id at 42 and
        // returns 42 as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBBizChance entity) {
        // A null entity yields a null key instead of throwing, and a new entity with no id also
        // returns null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run UPDATE statements for this entity, binding them
        // through bindValues.
        return true;
    }
    
}
