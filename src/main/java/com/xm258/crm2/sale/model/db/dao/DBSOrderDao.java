/*
 * Maps DBSOrder entities to and from rows of the DBSORDER SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id. Properties, createTable, bindValues and both readEntity methods
 * describe the same 27 columns in one fixed order, so a column is found by its ordinal: cursor
 * offset plus ordinal when reading, ordinal plus one when binding. Writes go through bindValues,
 * after which the base class passes the new row id to updateKeyAfterInsert. Reads either build a
 * new entity or refill an existing one, turning SQL NULL into Java null and back.
 */
package com.xm258.crm2.sale.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.crm2.sale.model.db.bean.DBSOrder;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBSORDER".
*/
public class DBSOrderDao extends AbstractDao<DBSOrder, Long> {

    /**
     * Must equal the table name spelled out in createTable and dropTable, since those statements
     * write the name literally rather than using this constant.
     */
    public static final String TABLENAME = "DBSORDER";

    /**
     * Properties of entity DBSOrder, one per column.
    */
    public static class Properties {
        /**
         * Each Property gives the column ordinal, Java type, entity field name, whether it is the
         * primary key, and SQL column name; only Id is marked as the key. Ordinals must stay in
         * step with createTable, bindValues and both readEntity methods, so adding or reordering a
         * column means changing all of them together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Customer_id = new Property(1, Long.class, "customer_id", false, "CUSTOMER_ID");
        public final static Property Owner_uid = new Property(2, Long.class, "owner_uid", false, "OWNER_UID");
        public final static Property Start_time = new Property(3, Long.class, "start_time", false, "START_TIME");
        public final static Property Order_no = new Property(4, String.class, "order_no", false, "ORDER_NO");
        public final static Property End_time = new Property(5, Long.class, "end_time", false, "END_TIME");
        public final static Property Approve_id = new Property(6, Long.class, "approve_id", false, "APPROVE_ID");
        public final static Property Approve_status = new Property(7, Integer.class, "approve_status", false, "APPROVE_STATUS");
        public final static Property Create_uid = new Property(8, Long.class, "create_uid", false, "CREATE_UID");
        public final static Property Insert_time = new Property(9, Long.class, "insert_time", false, "INSERT_TIME");
        public final static Property Update_time = new Property(10, Long.class, "update_time", false, "UPDATE_TIME");
        public final static Property Update_uid = new Property(11, Long.class, "update_uid", false, "UPDATE_UID");
        public final static Property Receive_total = new Property(12, Double.class, "receive_total", false, "RECEIVE_TOTAL");
        public final static Property Receive_count = new Property(13, Double.class, "receive_count", false, "RECEIVE_COUNT");
        public final static Property Refund_total = new Property(14, Double.class, "refund_total", false, "REFUND_TOTAL");
        public final static Property Refund_count = new Property(15, Double.class, "refund_count", false, "REFUND_COUNT");
        public final static Property Invoice_total = new Property(16, Double.class, "invoice_total", false, "INVOICE_TOTAL");
        public final static Property Invoice_count = new Property(17, Double.class, "invoice_count", false, "INVOICE_COUNT");
        /**
         * Typed Double here, stored as REAL, and handled with bindDouble and getDouble below, so
         * any change to its type must be made in all of those places at once.
         */
        public final static Property Company_id = new Property(18, Double.class, "company_id", false, "COMPANY_ID");
        public final static Property Module = new Property(19, Integer.class, "module", false, "MODULE");
        public final static Property ProductsStr = new Property(20, String.class, "productsStr", false, "PRODUCTS_STR");
        public final static Property CustomFields = new Property(21, String.class, "customFields", false, "CUSTOM_FIELDS");
        public final static Property FormRule = new Property(22, String.class, "formRule", false, "FORM_RULE");
        public final static Property Recovery_time = new Property(23, Long.class, "recovery_time", false, "RECOVERY_TIME");
        public final static Property Amount = new Property(24, Double.class, "amount", false, "AMOUNT");
        public final static Property Discount = new Property(25, Integer.class, "discount", false, "DISCOUNT");
        public final static Property Balance_due = new Property(26, Double.class, "balance_due", false, "BALANCE_DUE");
    };


    /**
     * Builds the DAO from a config alone, with no owning session.
     */
    public DBSOrderDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the owning DaoSession to the base class along with the config.
     */
    public DBSOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'DBSORDER' (...),
        // so running it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the rowid.
        // Inserting a row with ID left NULL lets SQLite pick the next id, which
        // updateKeyAfterInsert then copies into the entity. No other column carries a constraint,
        // so every other field may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "'DBSORDER' (" +
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'CUSTOMER_ID' INTEGER," + // 1: customer_id
                "'OWNER_UID' INTEGER," + // 2: owner_uid
                "'START_TIME' INTEGER," + // 3: start_time
                "'ORDER_NO' TEXT," + // 4: order_no
                "'END_TIME' INTEGER," + // 5: end_time
                "'APPROVE_ID' INTEGER," + // 6: approve_id
                "'APPROVE_STATUS' INTEGER," + // 7: approve_status
                "'CREATE_UID' INTEGER," + // 8: create_uid
                "'INSERT_TIME' INTEGER," + // 9: insert_time
                "'UPDATE_TIME' INTEGER," + // 10: update_time
                "'UPDATE_UID' INTEGER," + // 11: update_uid
                "'RECEIVE_TOTAL' REAL," + // 12: receive_total
                "'RECEIVE_COUNT' REAL," + // 13: receive_count
                "'REFUND_TOTAL' REAL," + // 14: refund_total
                "'REFUND_COUNT' REAL," + // 15: refund_count
                "'INVOICE_TOTAL' REAL," + // 16: invoice_total
                "'INVOICE_COUNT' REAL," + // 17: invoice_count
                "'COMPANY_ID' REAL," + // 18: company_id
                "'MODULE' INTEGER," + // 19: module
                "'PRODUCTS_STR' TEXT," + // 20: productsStr
                "'CUSTOM_FIELDS' TEXT," + // 21: customFields
                "'FORM_RULE' TEXT," + // 22: formRule
                "'RECOVERY_TIME' INTEGER," + // 23: recovery_time
                "'AMOUNT' REAL," + // 24: amount
                "'DISCOUNT' INTEGER," + // 25: discount
                "'BALANCE_DUE' REAL);"); // 26: balance_due
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw an
        // SQLException; passing true turns that case into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBSORDER'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBSOrder entity) {
        // The base class reuses compiled statements, so earlier bindings are cleared first. Any
        // field that is null below is then simply not bound and is written as SQL NULL. Without
        // the clear, a null field would silently keep the previous entity's value.
        stmt.clearBindings();
 
        // Parameter indexes are one-based, so each one is the Property ordinal plus one: id
        // (ordinal 0) is parameter 1 and balance_due (ordinal 26) is parameter 27. A null id
        // leaves parameter 1 NULL, which lets SQLite assign the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long customer_id = entity.getCustomer_id();
        if (customer_id != null) {
            stmt.bindLong(2, customer_id);
        }
 
        Long owner_uid = entity.getOwner_uid();
        if (owner_uid != null) {
            stmt.bindLong(3, owner_uid);
        }
 
        Long start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindLong(4, start_time);
        }
 
        String order_no = entity.getOrder_no();
        if (order_no != null) {
            stmt.bindString(5, order_no);
        }
 
        Long end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindLong(6, end_time);
        }
 
        Long approve_id = entity.getApprove_id();
        if (approve_id != null) {
            stmt.bindLong(7, approve_id);
        }
 
        // The Integer fields approve_status, module and discount are bound with bindLong, which
        // widens the int value without loss; they are read back with getInt.
        Integer approve_status = entity.getApprove_status();
        if (approve_status != null) {
            stmt.bindLong(8, approve_status);
        }
 
        Long create_uid = entity.getCreate_uid();
        if (create_uid != null) {
            stmt.bindLong(9, create_uid);
        }
 
        Long insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindLong(10, insert_time);
        }
 
        Long update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(11, update_time);
        }
 
        Long update_uid = entity.getUpdate_uid();
        if (update_uid != null) {
            stmt.bindLong(12, update_uid);
        }
 
        // The amount and count fields from here on are doubles bound with bindDouble, matching
        // their REAL columns.
        Double receive_total = entity.getReceive_total();
        if (receive_total != null) {
            stmt.bindDouble(13, receive_total);
        }
 
        Double receive_count = entity.getReceive_count();
        if (receive_count != null) {
            stmt.bindDouble(14, receive_count);
        }
 
        Double refund_total = entity.getRefund_total();
        if (refund_total != null) {
            stmt.bindDouble(15, refund_total);
        }
 
        Double refund_count = entity.getRefund_count();
        if (refund_count != null) {
            stmt.bindDouble(16, refund_count);
        }
 
        Double invoice_total = entity.getInvoice_total();
        if (invoice_total != null) {
            stmt.bindDouble(17, invoice_total);
        }
 
        Double invoice_count = entity.getInvoice_count();
        if (invoice_count != null) {
            stmt.bindDouble(18, invoice_count);
        }
 
        Double company_id = entity.getCompany_id();
        if (company_id != null) {
            stmt.bindDouble(19, company_id);
        }
 
        Integer module = entity.getModule();
        if (module != null) {
            stmt.bindLong(20, module);
        }
 
        String productsStr = entity.getProductsStr();
        if (productsStr != null) {
            stmt.bindString(21, productsStr);
        }
 
        String customFields = entity.getCustomFields();
        if (customFields != null) {
            stmt.bindString(22, customFields);
        }
 
        String formRule = entity.getFormRule();
        if (formRule != null) {
            stmt.bindString(23, formRule);
        }
 
        Long recovery_time = entity.getRecovery_time();
        if (recovery_time != null) {
            stmt.bindLong(24, recovery_time);
        }
 
        Double amount = entity.getAmount();
        if (amount != null) {
            stmt.bindDouble(25, amount);
        }
 
        Integer discount = entity.getDiscount();
        if (discount != null) {
            stmt.bindLong(26, discount);
        }
 
        Double balance_due = entity.getBalance_due();
        if (balance_due != null) {
            stmt.bindDouble(27, balance_due);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, the first of this entity's columns, as a Long, and returns
        // null when that cell is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBSOrder readEntity(Cursor cursor, int offset) {
        // Builds a new DBSOrder through the all-fields constructor, so argument order must match
        // that constructor's parameter order as well as the column ordinals. offset is where this
        // entity's first column sits in the cursor row: with offset 3, order_no (ordinal 4) is
        // read from cursor column 7. Each value is checked with isNull first because the primitive
        // getters cannot return null.
        DBSOrder entity = new DBSOrder(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // customer_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // owner_uid
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // start_time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // order_no
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // end_time
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // approve_id
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // approve_status
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // create_uid
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // insert_time
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // update_time
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // update_uid
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // receive_total
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // receive_count
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // refund_total
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // refund_count
            cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // invoice_total
            cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17), // invoice_count
            cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18), // company_id
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // module
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // productsStr
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // customFields
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // formRule
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // recovery_time
            cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24), // amount
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // discount
            cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26) // balance_due
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBSOrder entity, int offset) {
        // Refills an existing entity in place, using the same offsets and null handling as the
        // constructor path. Every field is overwritten, so a NULL cell clears a value the entity
        // held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustomer_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setOwner_uid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setStart_time(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setOrder_no(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEnd_time(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setApprove_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setApprove_status(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setCreate_uid(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setInsert_time(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setUpdate_time(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setUpdate_uid(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setReceive_total(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setReceive_count(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setRefund_total(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setRefund_count(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setInvoice_total(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setInvoice_count(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
        entity.setCompany_id(cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18));
        entity.setModule(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setProductsStr(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCustomFields(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setFormRule(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setRecovery_time(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setAmount(cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24));
        entity.setDiscount(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setBalance_due(cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26));
     }
    
    @Override
    protected Long updateKeyAfterInsert(DBSOrder entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; because ID aliases the rowid, it becomes
        // the entity's id and is also returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBSOrder entity) {
        // Returns null both for a null entity and for one not yet inserted, whose id is still
        // null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
    @Override    
    protected boolean isEntityUpdateable() {
        // Reports that DBSOrder instances can be changed in place, which the setter-based
        // readEntity and updateKeyAfterInsert above rely on.
        return true;
    }
    
}
