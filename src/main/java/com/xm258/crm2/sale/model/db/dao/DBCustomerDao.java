/*
 * Maps DBCustomer objects to rows of the SQLite table DBCUSTOMER for greenDAO, keyed by a nullable
 * Long id. The static createTable and dropTable build and remove the 41-column table. Properties
 * gives each column an ordinal that serves three purposes: it is the column's position in the
 * table, its cursor offset from the start of the entity's columns, and, plus one, its bind index.
 * On write, AbstractDao calls bindValues to fill an insert or update statement, then
 * updateKeyAfterInsert to copy the row id back into the entity; on read it uses readKey and the
 * two readEntity methods to turn a cursor row back into an object. Adding or reordering a column
 * therefore means changing Properties, the CREATE statement, bindValues and both readEntity
 * methods together.
 */
package com.xm258.crm2.sale.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.crm2.sale.model.db.bean.DBCustomer;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBCUSTOMER".
*/
public class DBCustomerDao extends AbstractDao<DBCustomer, Long> {

    /**
     * Same name that createTable and dropTable write as string literals; keep all three in step if
     * the table is ever renamed.
     */
    public static final String TABLENAME = "DBCUSTOMER";

    /**
     * Properties of entity DBCustomer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, entity property name, primary-key flag and column
         * name. Id is the only property flagged as primary key, and it maps to the INTEGER PRIMARY
         * KEY column, so SQLite uses it as the row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Owner_uid = new Property(2, Long.class, "owner_uid", false, "OWNER_UID");
        /**
         * Integer properties such as this one are stored in INTEGER columns and carried as
         * Integer, so a null value stays distinct from 0 on both write and read.
         */
        public final static Property Is_important = new Property(3, Integer.class, "is_important", false, "IS_IMPORTANT");
        public final static Property Company_id = new Property(4, Long.class, "company_id", false, "COMPANY_ID");
        /**
         * Boolean properties such as this one are stored in an INTEGER column as 1 or 0 and read
         * back as true for any non-zero value.
         */
        public final static Property Is_delete = new Property(5, Boolean.class, "is_delete", false, "IS_DELETE");
        public final static Property Open_sea_id = new Property(6, Long.class, "open_sea_id", false, "OPEN_SEA_ID");
        public final static Property Primary_contact_id = new Property(7, Long.class, "primary_contact_id", false, "PRIMARY_CONTACT_ID");
        public final static Property Last_active_time = new Property(8, Long.class, "last_active_time", false, "LAST_ACTIVE_TIME");
        public final static Property Last_active_content = new Property(9, String.class, "last_active_content", false, "LAST_ACTIVE_CONTENT");
        public final static Property Last_fetch_uid = new Property(10, Long.class, "last_fetch_uid", false, "LAST_FETCH_UID");
        public final static Property Last_active_uid = new Property(11, Long.class, "last_active_uid", false, "LAST_ACTIVE_UID");
        public final static Property Active_count = new Property(12, Integer.class, "active_count", false, "ACTIVE_COUNT");
        public final static Property Back_opensea_count = new Property(13, Integer.class, "back_opensea_count", false, "BACK_OPENSEA_COUNT");
        public final static Property Change_owner_count = new Property(14, Integer.class, "change_owner_count", false, "CHANGE_OWNER_COUNT");
        public final static Property Last_active_record_time = new Property(15, Long.class, "last_active_record_time", false, "LAST_ACTIVE_RECORD_TIME");
        public final static Property Last_order_time = new Property(16, Long.class, "last_order_time", false, "LAST_ORDER_TIME");
        public final static Property Back_opensea_time = new Property(17, Long.class, "back_opensea_time", false, "BACK_OPENSEA_TIME");
        public final static Property Back_opensea_reason = new Property(18, String.class, "back_opensea_reason", false, "BACK_OPENSEA_REASON");
        /**
         * This property and the three time properties after it are declared as String and stored
         * as TEXT, unlike the Long time properties such as Last_active_time, so comparisons on
         * them in SQL are textual rather than numeric.
         */
        public final static Property Recovery_time = new Property(19, String.class, "recovery_time", false, "RECOVERY_TIME");
        public final static Property Insert_time = new Property(20, String.class, "insert_time", false, "INSERT_TIME");
        public final static Property Update_time = new Property(21, String.class, "update_time", false, "UPDATE_TIME");
        public final static Property Action_time = new Property(22, String.class, "action_time", false, "ACTION_TIME");
        public final static Property Update_uid = new Property(23, Long.class, "update_uid", false, "UPDATE_UID");
        public final static Property Action_type = new Property(24, Integer.class, "action_type", false, "ACTION_TYPE");
        public final static Property Order_count = new Property(25, Integer.class, "order_count", false, "ORDER_COUNT");
        public final static Property Department_id = new Property(26, Long.class, "department_id", false, "DEPARTMENT_ID");
        public final static Property Create_uid = new Property(27, Long.class, "create_uid", false, "CREATE_UID");
        public final static Property Crm_uid = new Property(28, Long.class, "crm_uid", false, "CRM_UID");
        public final static Property Is_white = new Property(29, Boolean.class, "is_white", false, "IS_WHITE");
        public final static Property Cooperator_ids = new Property(30, String.class, "cooperator_ids", false, "COOPERATOR_IDS");
        public final static Property Group_ids = new Property(31, String.class, "group_ids", false, "GROUP_IDS");
        public final static Property Start_order_time = new Property(32, Long.class, "start_order_time", false, "START_ORDER_TIME");
        public final static Property Is_recycle = new Property(33, Boolean.class, "is_recycle", false, "IS_RECYCLE");
        public final static Property Is_inventory = new Property(34, Boolean.class, "is_inventory", false, "IS_INVENTORY");
        public final static Property Customer_address = new Property(35, String.class, "customer_address", false, "CUSTOMER_ADDRESS");
        /**
         * From here on the property names are camelCase while the column names insert underscores,
         * so cooperatorString becomes COOPERATOR_STRING; raw SQL must use the column name, not the
         * property name.
         */
        public final static Property CooperatorString = new Property(36, String.class, "cooperatorString", false, "COOPERATOR_STRING");
        public final static Property FormRule = new Property(37, String.class, "formRule", false, "FORM_RULE");
        public final static Property CustomFields = new Property(38, String.class, "customFields", false, "CUSTOM_FIELDS");
        public final static Property Add_owner = new Property(39, Integer.class, "add_owner", false, "ADD_OWNER");
        /**
         * Last ordinal, 40; it matches the last column in createTable, cursor offset + 40 in
         * readEntity, and bind index 41 in bindValues.
         */
        public final static Property Wechat_relation_id = new Property(40, Long.class, "wechat_relation_id", false, "WECHAT_RELATION_ID");
    }


    /**
     * Builds the DAO from a config alone, with no session handed to the base class.
     */
    public DBCustomerDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with a DaoSession as well, which is passed on to AbstractDao together with
     * the config.
     */
    public DBCustomerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement starts CREATE TABLE IF NOT EXISTS 'DBCUSTOMER', so
        // calling it on a database that already has the table does nothing; with false, an
        // existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Properties ordinals, because both readEntity methods
        // read by position. Only ID carries a constraint; every other column is nullable with no
        // default, so parameters left unbound in bindValues are stored as NULL. Boolean fields use
        // INTEGER because SQLite has no separate boolean type.
        db.execSQL("CREATE TABLE " + constraint + "'DBCUSTOMER' (" +
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'OWNER_UID' INTEGER," + // 2: owner_uid
                "'IS_IMPORTANT' INTEGER," + // 3: is_important
                "'COMPANY_ID' INTEGER," + // 4: company_id
                "'IS_DELETE' INTEGER," + // 5: is_delete
                "'OPEN_SEA_ID' INTEGER," + // 6: open_sea_id
                "'PRIMARY_CONTACT_ID' INTEGER," + // 7: primary_contact_id
                "'LAST_ACTIVE_TIME' INTEGER," + // 8: last_active_time
                "'LAST_ACTIVE_CONTENT' TEXT," + // 9: last_active_content
                "'LAST_FETCH_UID' INTEGER," + // 10: last_fetch_uid
                "'LAST_ACTIVE_UID' INTEGER," + // 11: last_active_uid
                "'ACTIVE_COUNT' INTEGER," + // 12: active_count
                "'BACK_OPENSEA_COUNT' INTEGER," + // 13: back_opensea_count
                "'CHANGE_OWNER_COUNT' INTEGER," + // 14: change_owner_count
                "'LAST_ACTIVE_RECORD_TIME' INTEGER," + // 15: last_active_record_time
                "'LAST_ORDER_TIME' INTEGER," + // 16: last_order_time
                "'BACK_OPENSEA_TIME' INTEGER," + // 17: back_opensea_time
                "'BACK_OPENSEA_REASON' TEXT," + // 18: back_opensea_reason
                "'RECOVERY_TIME' TEXT," + // 19: recovery_time
                "'INSERT_TIME' TEXT," + // 20: insert_time
                "'UPDATE_TIME' TEXT," + // 21: update_time
                "'ACTION_TIME' TEXT," + // 22: action_time
                "'UPDATE_UID' INTEGER," + // 23: update_uid
                "'ACTION_TYPE' INTEGER," + // 24: action_type
                "'ORDER_COUNT' INTEGER," + // 25: order_count
                "'DEPARTMENT_ID' INTEGER," + // 26: department_id
                "'CREATE_UID' INTEGER," + // 27: create_uid
                "'CRM_UID' INTEGER," + // 28: crm_uid
                "'IS_WHITE' INTEGER," + // 29: is_white
                "'COOPERATOR_IDS' TEXT," + // 30: cooperator_ids
                "'GROUP_IDS' TEXT," + // 31: group_ids
                "'START_ORDER_TIME' INTEGER," + // 32: start_order_time
                "'IS_RECYCLE' INTEGER," + // 33: is_recycle
                "'IS_INVENTORY' INTEGER," + // 34: is_inventory
                "'CUSTOMER_ADDRESS' TEXT," + // 35: customer_address
                "'COOPERATOR_STRING' TEXT," + // 36: cooperatorString
                "'FORM_RULE' TEXT," + // 37: formRule
                "'CUSTOM_FIELDS' TEXT," + // 38: customFields
                "'ADD_OWNER' INTEGER," + // 39: add_owner
                "'WECHAT_RELATION_ID' INTEGER);"); // 40: wechat_relation_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw; with true
        // it is a no-op. Either way every stored customer row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBCUSTOMER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBCustomer entity) {
        // Clearing first matters if the statement is reused. Without it, a value bound for an
        // earlier entity would stay in any slot this entity leaves null, instead of that slot
        // going back to NULL.
        stmt.clearBindings();
 
        // Each field below follows the same rule: its bind index is the Property ordinal plus one,
        // since SQLite parameters count from 1. A null field is skipped, so its parameter stays
        // NULL.
        Long id = entity.getId();
        if (id != null) {
            // When id is null, ID is left NULL, and for an INTEGER PRIMARY KEY column SQLite then
            // picks a new row id on insert, which updateKeyAfterInsert writes back. For example,
            // inserting a null-id entity into a table whose largest id is 7 normally yields row id
            // 8.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            // Strings are bound exactly as given, including the empty string; only null leaves the
            // column NULL.
            stmt.bindString(2, name);
        }
 
        Long owner_uid = entity.getOwner_uid();
        if (owner_uid != null) {
            stmt.bindLong(3, owner_uid);
        }
 
        Integer is_important = entity.getIs_important();
        if (is_important != null) {
            // Integer values are bound through bindLong, which widens them without loss; both
            // readEntity methods narrow them back with getInt.
            stmt.bindLong(4, is_important);
        }
 
        Long company_id = entity.getCompany_id();
        if (company_id != null) {
            stmt.bindLong(5, company_id);
        }
 
        Boolean is_delete = entity.getIs_delete();
        if (is_delete != null) {
            // True is stored as 1 and false as 0; the readers accept any non-zero value as true.
            stmt.bindLong(6, is_delete ? 1L: 0L);
        }
 
        Long open_sea_id = entity.getOpen_sea_id();
        if (open_sea_id != null) {
            stmt.bindLong(7, open_sea_id);
        }
 
        Long primary_contact_id = entity.getPrimary_contact_id();
        if (primary_contact_id != null) {
            stmt.bindLong(8, primary_contact_id);
        }
 
        Long last_active_time = entity.getLast_active_time();
        if (last_active_time != null) {
            stmt.bindLong(9, last_active_time);
        }
 
        String last_active_content = entity.getLast_active_content();
        if (last_active_content != null) {
            stmt.bindString(10, last_active_content);
        }
 
        Long last_fetch_uid = entity.getLast_fetch_uid();
        if (last_fetch_uid != null) {
            stmt.bindLong(11, last_fetch_uid);
        }
 
        Long last_active_uid = entity.getLast_active_uid();
        if (last_active_uid != null) {
            stmt.bindLong(12, last_active_uid);
        }
 
        Integer active_count = entity.getActive_count();
        if (active_count != null) {
            stmt.bindLong(13, active_count);
        }
 
        Integer back_opensea_count = entity.getBack_opensea_count();
        if (back_opensea_count != null) {
            stmt.bindLong(14, back_opensea_count);
        }
 
        Integer change_owner_count = entity.getChange_owner_count();
        if (change_owner_count != null) {
            stmt.bindLong(15, change_owner_count);
        }
 
        Long last_active_record_time = entity.getLast_active_record_time();
        if (last_active_record_time != null) {
            stmt.bindLong(16, last_active_record_time);
        }
 
        Long last_order_time = entity.getLast_order_time();
        if (last_order_time != null) {
            stmt.bindLong(17, last_order_time);
        }
 
        Long back_opensea_time = entity.getBack_opensea_time();
        if (back_opensea_time != null) {
            stmt.bindLong(18, back_opensea_time);
        }
 
        String back_opensea_reason = entity.getBack_opensea_reason();
        if (back_opensea_reason != null) {
            stmt.bindString(19, back_opensea_reason);
        }
 
        String recovery_time = entity.getRecovery_time();
        if (recovery_time != null) {
            // The recovery, insert, update and action times are bound as strings exactly as the
            // entity holds them; no parsing or format check happens here.
            stmt.bindString(20, recovery_time);
        }
 
        String insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindString(21, insert_time);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(22, update_time);
        }
 
        String action_time = entity.getAction_time();
        if (action_time != null) {
            stmt.bindString(23, action_time);
        }
 
        Long update_uid = entity.getUpdate_uid();
        if (update_uid != null) {
            stmt.bindLong(24, update_uid);
        }
 
        Integer action_type = entity.getAction_type();
        if (action_type != null) {
            stmt.bindLong(25, action_type);
        }
 
        Integer order_count = entity.getOrder_count();
        if (order_count != null) {
            stmt.bindLong(26, order_count);
        }
 
        Long department_id = entity.getDepartment_id();
        if (department_id != null) {
            stmt.bindLong(27, department_id);
        }
 
        Long create_uid = entity.getCreate_uid();
        if (create_uid != null) {
            stmt.bindLong(28, create_uid);
        }
 
        Long crm_uid = entity.getCrm_uid();
        if (crm_uid != null) {
            stmt.bindLong(29, crm_uid);
        }
 
        Boolean is_white = entity.getIs_white();
        if (is_white != null) {
            stmt.bindLong(30, is_white ? 1L: 0L);
        }
 
        String cooperator_ids = entity.getCooperator_ids();
        if (cooperator_ids != null) {
            stmt.bindString(31, cooperator_ids);
        }
 
        String group_ids = entity.getGroup_ids();
        if (group_ids != null) {
            stmt.bindString(32, group_ids);
        }
 
        Long start_order_time = entity.getStart_order_time();
        if (start_order_time != null) {
            stmt.bindLong(33, start_order_time);
        }
 
        Boolean is_recycle = entity.getIs_recycle();
        if (is_recycle != null) {
            stmt.bindLong(34, is_recycle ? 1L: 0L);
        }
 
        Boolean is_inventory = entity.getIs_inventory();
        if (is_inventory != null) {
            stmt.bindLong(35, is_inventory ? 1L: 0L);
        }
 
        String customer_address = entity.getCustomer_address();
        if (customer_address != null) {
            stmt.bindString(36, customer_address);
        }
 
        String cooperatorString = entity.getCooperatorString();
        if (cooperatorString != null) {
            stmt.bindString(37, cooperatorString);
        }
 
        String formRule = entity.getFormRule();
        if (formRule != null) {
            stmt.bindString(38, formRule);
        }
 
        String customFields = entity.getCustomFields();
        if (customFields != null) {
            stmt.bindString(39, customFields);
        }
 
        Integer add_owner = entity.getAdd_owner();
        if (add_owner != null) {
            stmt.bindLong(40, add_owner);
        }
 
        Long wechat_relation_id = entity.getWechat_relation_id();
        if (wechat_relation_id != null) {
            // Index 41 is the last parameter, matching the 41 columns from ID to
            // WECHAT_RELATION_ID.
            stmt.bindLong(41, wechat_relation_id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, which is where this entity's columns start in the
        // cursor. The isNull check turns a NULL id into a null key instead of relying on what
        // getLong does for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBCustomer readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row, reading column i at offset + i in Properties order, so
        // with offset 5 the name comes from cursor column 6. Each value is null-checked first, so
        // NULL columns become null fields rather than primitive defaults. Boolean columns are read
        // with getShort and compared to 0, so a stored 1 gives true and 0 gives false. The
        // arguments must stay in this order to match DBCustomer's constructor.
        DBCustomer entity = new DBCustomer(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // owner_uid
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // is_important
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // company_id
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // is_delete
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // open_sea_id
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // primary_contact_id
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // last_active_time
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // last_active_content
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // last_fetch_uid
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // last_active_uid
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // active_count
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // back_opensea_count
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // change_owner_count
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // last_active_record_time
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // last_order_time
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // back_opensea_time
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // back_opensea_reason
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // recovery_time
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // insert_time
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // update_time
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // action_time
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // update_uid
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // action_type
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // order_count
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // department_id
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // create_uid
            cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28), // crm_uid
            cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0, // is_white
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // cooperator_ids
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // group_ids
            cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32), // start_order_time
            cursor.isNull(offset + 33) ? null : cursor.getShort(offset + 33) != 0, // is_recycle
            cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0, // is_inventory
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // customer_address
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // cooperatorString
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // formRule
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // customFields
            cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39), // add_owner
            cursor.isNull(offset + 40) ? null : cursor.getLong(offset + 40) // wechat_relation_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBCustomer entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same offsets as the
        // constructor-based readEntity. A NULL column sets the field to null, so none of the
        // values the entity held before survive.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOwner_uid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setIs_important(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCompany_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        // Same boolean rule as elsewhere: any non-zero value is true, so a stored 2 would also
        // read back as true.
        entity.setIs_delete(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setOpen_sea_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setPrimary_contact_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setLast_active_time(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setLast_active_content(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLast_fetch_uid(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setLast_active_uid(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setActive_count(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setBack_opensea_count(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setChange_owner_count(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setLast_active_record_time(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setLast_order_time(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setBack_opensea_time(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setBack_opensea_reason(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRecovery_time(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setInsert_time(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setUpdate_time(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAction_time(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setUpdate_uid(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setAction_type(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setOrder_count(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setDepartment_id(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setCreate_uid(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        entity.setCrm_uid(cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28));
        entity.setIs_white(cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0);
        entity.setCooperator_ids(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setGroup_ids(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setStart_order_time(cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32));
        entity.setIs_recycle(cursor.isNull(offset + 33) ? null : cursor.getShort(offset + 33) != 0);
        entity.setIs_inventory(cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0);
        entity.setCustomer_address(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setCooperatorString(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setFormRule(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setCustomFields(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setAdd_owner(cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39));
        // Offset + 40 is the last column read, so the cursor must hold all 41 columns starting at
        // offset for either readEntity method to work.
        entity.setWechat_relation_id(cursor.isNull(offset + 40) ? null : cursor.getLong(offset + 40));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBCustomer entity, long rowId) {
        // Runs after an insert with the row id SQLite assigned or kept. Storing it in the entity
        // lets later updates and deletes find the row by key, and the same value is returned as
        // the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBCustomer entity) {
        // A null entity gives a null key instead of throwing; a non-null entity whose id is still
        // null also gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated in place, not
        // only inserted and deleted.
        return true;
    }
    
}
