/*
 * Maps DBOrder records onto the 29-column SQLite table DBORDER and back, on top of greenDAO's
 * AbstractDao, which runs inserts, updates, loads and deletes and calls the overrides here. On
 * writes the base class hands a prepared statement to bindValues, which fills parameters 1 to 29
 * from the entity's getters. On reads it hands a cursor to readKey or to either readEntity, which
 * read columns at offset plus 0 to 28. The Properties ordinals, the CREATE TABLE column order, the
 * bind indices and the cursor offsets all follow one sequence, so a column added or moved must
 * change every one of them together. After an insert, updateKeyAfterInsert writes the new row id
 * into the entity.
 */
package com.xm258.crm2.sale.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.crm2.sale.model.db.bean.DBOrder;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBORDER".
 */
public class DBOrderDao extends AbstractDao<DBOrder, Long> {

    /**
     * Must stay equal to the table name written literally in createTable and dropTable, which do
     * not read this constant.
     */
    public static final String TABLENAME = "DBORDER";

    /**
     * Properties of entity DBOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property records its ordinal, Java type, entity field name, whether it is the
         * primary key, and column name. Id is the only one flagged as key. Its ordinal 0 is the
         * cursor column readKey reads, and ordinal plus one gives bind index 1 in bindValues.
         * Query builders can use these fields as column references.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Customer_id = new Property(1, Long.class, "customer_id", false, "CUSTOMER_ID");
        public final static Property Business_name = new Property(2, String.class, "business_name", false, "BUSINESS_NAME");
        public final static Property Business_id = new Property(3, Long.class, "business_id", false, "BUSINESS_ID");
        public final static Property Owner_uid = new Property(4, Long.class, "owner_uid", false, "OWNER_UID");
        public final static Property Start_time = new Property(5, Long.class, "start_time", false, "START_TIME");
        public final static Property Order_no = new Property(6, String.class, "order_no", false, "ORDER_NO");
        public final static Property End_time = new Property(7, Long.class, "end_time", false, "END_TIME");
        public final static Property Approve_id = new Property(8, Long.class, "approve_id", false, "APPROVE_ID");
        public final static Property Approve_status = new Property(9, Integer.class, "approve_status", false, "APPROVE_STATUS");
        public final static Property Create_uid = new Property(10, Long.class, "create_uid", false, "CREATE_UID");
        public final static Property Insert_time = new Property(11, Long.class, "insert_time", false, "INSERT_TIME");
        public final static Property Update_time = new Property(12, Long.class, "update_time", false, "UPDATE_TIME");
        public final static Property Update_uid = new Property(13, Long.class, "update_uid", false, "UPDATE_UID");
        public final static Property Receive_total = new Property(14, Double.class, "receive_total", false, "RECEIVE_TOTAL");
        public final static Property Receive_count = new Property(15, Double.class, "receive_count", false, "RECEIVE_COUNT");
        public final static Property Refund_total = new Property(16, Double.class, "refund_total", false, "REFUND_TOTAL");
        public final static Property Refund_count = new Property(17, Double.class, "refund_count", false, "REFUND_COUNT");
        public final static Property Invoice_total = new Property(18, Double.class, "invoice_total", false, "INVOICE_TOTAL");
        public final static Property Invoice_count = new Property(19, Double.class, "invoice_count", false, "INVOICE_COUNT");
        public final static Property Company_id = new Property(20, Double.class, "company_id", false, "COMPANY_ID");
        public final static Property Module = new Property(21, Integer.class, "module", false, "MODULE");
        public final static Property ProductsStr = new Property(22, String.class, "productsStr", false, "PRODUCTS_STR");
        public final static Property CustomFields = new Property(23, String.class, "customFields", false, "CUSTOM_FIELDS");
        public final static Property FormRule = new Property(24, String.class, "formRule", false, "FORM_RULE");
        public final static Property Recovery_time = new Property(25, Long.class, "recovery_time", false, "RECOVERY_TIME");
        public final static Property Amount = new Property(26, Double.class, "amount", false, "AMOUNT");
        public final static Property Discount = new Property(27, Integer.class, "discount", false, "DISCOUNT");
        public final static Property Balance_due = new Property(28, Double.class, "balance_due", false, "BALANCE_DUE");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no session; the base class takes the database
     * and table metadata from the config.
     */
    public DBOrderDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the config-only constructor, but also ties the DAO to the given DaoSession through
     * the base class.
     */
    public DBOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS 'DBORDER'
        // (...)", so running it on a database that already has the table does nothing instead of
        // throwing an SQLException.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is declared INTEGER PRIMARY KEY, which in SQLite makes it the rowid, so an insert
        // with no bound ID gets a key assigned by SQLite. Long and Integer fields map to INTEGER,
        // Double to REAL and String to TEXT. The trailing numbers are the Property ordinals.
        db.execSQL("CREATE TABLE " + constraint + "'DBORDER' (" +
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'CUSTOMER_ID' INTEGER," + // 1: customer_id
                "'BUSINESS_NAME' TEXT," + // 2: business_name
                "'BUSINESS_ID' INTEGER," + // 3: business_id
                "'OWNER_UID' INTEGER," + // 4: owner_uid
                "'START_TIME' INTEGER," + // 5: start_time
                "'ORDER_NO' TEXT," + // 6: order_no
                "'END_TIME' INTEGER," + // 7: end_time
                "'APPROVE_ID' INTEGER," + // 8: approve_id
                "'APPROVE_STATUS' INTEGER," + // 9: approve_status
                "'CREATE_UID' INTEGER," + // 10: create_uid
                "'INSERT_TIME' INTEGER," + // 11: insert_time
                "'UPDATE_TIME' INTEGER," + // 12: update_time
                "'UPDATE_UID' INTEGER," + // 13: update_uid
                "'RECEIVE_TOTAL' REAL," + // 14: receive_total
                "'RECEIVE_COUNT' REAL," + // 15: receive_count
                "'REFUND_TOTAL' REAL," + // 16: refund_total
                "'REFUND_COUNT' REAL," + // 17: refund_count
                "'INVOICE_TOTAL' REAL," + // 18: invoice_total
                "'INVOICE_COUNT' REAL," + // 19: invoice_count
                "'COMPANY_ID' REAL," + // 20: company_id
                "'MODULE' INTEGER," + // 21: module
                "'PRODUCTS_STR' TEXT," + // 22: productsStr
                "'CUSTOM_FIELDS' TEXT," + // 23: customFields
                "'FORM_RULE' TEXT," + // 24: formRule
                "'RECOVERY_TIME' INTEGER," + // 25: recovery_time
                "'AMOUNT' REAL," + // 26: amount
                "'DISCOUNT' INTEGER," + // 27: discount
                "'BALANCE_DUE' REAL);"); // 28: balance_due
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws; with true that case is a
        // no-op. Either way every stored order row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBORDER'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBOrder entity) {
        // The statement is reused between entities and a null field below is simply not bound.
        // Clearing first makes such a field go to SQLite as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        // Bind indices are 1-based, so each one is the Property ordinal plus one: ID at 1,
        // balance_due at 29. A null id leaves the key unbound, which on insert lets SQLite pick
        // the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long customer_id = entity.getCustomer_id();
        if (customer_id != null) {
            stmt.bindLong(2, customer_id);
        }

        String business_name = entity.getBusiness_name();
        if (business_name != null) {
            stmt.bindString(3, business_name);
        }

        Long business_id = entity.getBusiness_id();
        if (business_id != null) {
            stmt.bindLong(4, business_id);
        }

        Long owner_uid = entity.getOwner_uid();
        if (owner_uid != null) {
            stmt.bindLong(5, owner_uid);
        }

        Long start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindLong(6, start_time);
        }

        String order_no = entity.getOrder_no();
        if (order_no != null) {
            stmt.bindString(7, order_no);
        }

        Long end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindLong(8, end_time);
        }

        Long approve_id = entity.getApprove_id();
        if (approve_id != null) {
            stmt.bindLong(9, approve_id);
        }

        // Integer fields such as approve_status, module and discount are widened to long for
        // bindLong and stored in INTEGER columns.
        Integer approve_status = entity.getApprove_status();
        if (approve_status != null) {
            stmt.bindLong(10, approve_status);
        }

        Long create_uid = entity.getCreate_uid();
        if (create_uid != null) {
            stmt.bindLong(11, create_uid);
        }

        Long insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindLong(12, insert_time);
        }

        Long update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(13, update_time);
        }

        Long update_uid = entity.getUpdate_uid();
        if (update_uid != null) {
            stmt.bindLong(14, update_uid);
        }

        // Double fields go through bindDouble into REAL columns; a null stays NULL and is not
        // turned into 0.0.
        Double receive_total = entity.getReceive_total();
        if (receive_total != null) {
            stmt.bindDouble(15, receive_total);
        }

        Double receive_count = entity.getReceive_count();
        if (receive_count != null) {
            stmt.bindDouble(16, receive_count);
        }

        Double refund_total = entity.getRefund_total();
        if (refund_total != null) {
            stmt.bindDouble(17, refund_total);
        }

        Double refund_count = entity.getRefund_count();
        if (refund_count != null) {
            stmt.bindDouble(18, refund_count);
        }

        Double invoice_total = entity.getInvoice_total();
        if (invoice_total != null) {
            stmt.bindDouble(19, invoice_total);
        }

        Double invoice_count = entity.getInvoice_count();
        if (invoice_count != null) {
            stmt.bindDouble(20, invoice_count);
        }

        Double company_id = entity.getCompany_id();
        if (company_id != null) {
            stmt.bindDouble(21, company_id);
        }

        Integer module = entity.getModule();
        if (module != null) {
            stmt.bindLong(22, module);
        }

        String productsStr = entity.getProductsStr();
        if (productsStr != null) {
            stmt.bindString(23, productsStr);
        }

        String customFields = entity.getCustomFields();
        if (customFields != null) {
            stmt.bindString(24, customFields);
        }

        String formRule = entity.getFormRule();
        if (formRule != null) {
            stmt.bindString(25, formRule);
        }

        Long recovery_time = entity.getRecovery_time();
        if (recovery_time != null) {
            stmt.bindLong(26, recovery_time);
        }

        Double amount = entity.getAmount();
        if (amount != null) {
            stmt.bindDouble(27, amount);
        }

        Integer discount = entity.getDiscount();
        if (discount != null) {
            stmt.bindLong(28, discount);
        }

        // balance_due is the last column, ordinal 28, so it is bound at index 29.
        Double balance_due = entity.getBalance_due();
        if (balance_due != null) {
            stmt.bindDouble(29, balance_due);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key, at column offset, and returns null when the ID column is
        // NULL. The offset lets the base class read rows in which this entity's columns start
        // after other columns; with offset 5, for example, the key comes from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DBOrder readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before reading, so a NULL column yields a null field
        // instead of whatever the typed getter returns for NULL. Arguments are passed in ordinal
        // order, which must match the parameter order of DBOrder's constructor. With offset 0,
        // balance_due comes from column 28.
        DBOrder entity = new DBOrder(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // customer_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // business_name
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // business_id
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // owner_uid
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // start_time
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // order_no
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // end_time
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // approve_id
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // approve_status
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // create_uid
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // insert_time
                cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // update_time
                cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // update_uid
                cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // receive_total
                cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // receive_count
                cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // refund_total
                cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17), // refund_count
                cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18), // invoice_total
                cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19), // invoice_count
                cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20), // company_id
                cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // module
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // productsStr
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // customFields
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // formRule
                cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // recovery_time
                cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26), // amount
                cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // discount
                cursor.isNull(offset + 28) ? null : cursor.getDouble(offset + 28) // balance_due
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DBOrder entity, int offset) {
        // Refills an existing entity in place, using the same column-to-field mapping as the
        // constructor path, so the base class can refresh an object it already holds. Every field
        // is overwritten, and a NULL column sets its field back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustomer_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBusiness_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBusiness_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setOwner_uid(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setStart_time(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setOrder_no(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEnd_time(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setApprove_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setApprove_status(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setCreate_uid(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setInsert_time(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setUpdate_time(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setUpdate_uid(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setReceive_total(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setReceive_count(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setRefund_total(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setRefund_count(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
        entity.setInvoice_total(cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18));
        entity.setInvoice_count(cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19));
        entity.setCompany_id(cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20));
        entity.setModule(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setProductsStr(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCustomFields(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setFormRule(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setRecovery_time(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setAmount(cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26));
        entity.setDiscount(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setBalance_due(cursor.isNull(offset + 28) ? null : cursor.getDouble(offset + 28));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(DBOrder entity, long rowId) {
        // Called after an insert with the row id SQLite returned. Storing it in the entity makes a
        // later update or delete of the same object address that row. For example, an order
        // inserted with a null id that gets row 42 then reports getId() == 42.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(DBOrder entity) {
        // A null entity gives a null key instead of a NullPointerException; an entity not yet
        // inserted, whose id is still null, also gives null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows from this entity and refill
        // entities through the setters used in readEntity.
        return true;
    }

}
