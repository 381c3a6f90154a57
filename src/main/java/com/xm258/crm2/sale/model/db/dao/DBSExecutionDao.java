package com.xm258.crm2.sale.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.crm2.sale.model.db.bean.DBSExecution;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DBSEXECUTION".
*/
public class DBSExecutionDao extends AbstractDao<DBSExecution, Long> {

    public static final String TABLENAME = "DBSEXECUTION";

    /**
     * Properties of entity DBSExecution.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Customer_id = new Property(1, Long.class, "customer_id", false, "CUSTOMER_ID");
        public final static Property Form_id = new Property(2, Long.class, "form_id", false, "FORM_ID");
        public final static Property Insert_time = new Property(3, Long.class, "insert_time", false, "INSERT_TIME");
        public final static Property Update_time = new Property(4, Long.class, "update_time", false, "UPDATE_TIME");
        public final static Property Company_id = new Property(5, Long.class, "company_id", false, "COMPANY_ID");
        public final static Property Create_uid = new Property(6, Long.class, "create_uid", false, "CREATE_UID");
        public final static Property Update_uid = new Property(7, Long.class, "update_uid", false, "UPDATE_UID");
        public final static Property CustomFields = new Property(8, String.class, "customFields", false, "CUSTOM_FIELDS");
        public final static Property FormRule = new Property(9, String.class, "formRule", false, "FORM_RULE");
        public final static Property Praise_count = new Property(10, Integer.class, "praise_count", false, "PRAISE_COUNT");
        public final static Property Comment_count = new Property(11, Integer.class, "comment_count", false, "COMMENT_COUNT");
        public final static Property Is_praise = new Property(12, Boolean.class, "is_praise", false, "IS_PRAISE");
        public final static Property Form_name = new Property(13, String.class, "form_name", false, "FORM_NAME");
        public final static Property Icon_id = new Property(14, Long.class, "icon_id", false, "ICON_ID");
    };


    public DBSExecutionDao(DaoConfig config) {
        super(config);
    }
    
    public DBSExecutionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBSEXECUTION' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'CUSTOMER_ID' INTEGER," + // 1: customer_id
                "'FORM_ID' INTEGER," + // 2: form_id
                "'INSERT_TIME' INTEGER," + // 3: insert_time
                "'UPDATE_TIME' INTEGER," + // 4: update_time
                "'COMPANY_ID' INTEGER," + // 5: company_id
                "'CREATE_UID' INTEGER," + // 6: create_uid
                "'UPDATE_UID' INTEGER," + // 7: update_uid
                "'CUSTOM_FIELDS' TEXT," + // 8: customFields
                "'FORM_RULE' TEXT," + // 9: formRule
                "'PRAISE_COUNT' INTEGER," + // 10: praise_count
                "'COMMENT_COUNT' INTEGER," + // 11: comment_count
                "'IS_PRAISE' INTEGER," + // 12: is_praise
                "'FORM_NAME' TEXT," + // 13: form_name
                "'ICON_ID' INTEGER);"); // 14: icon_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBSEXECUTION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBSExecution entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long customer_id = entity.getCustomer_id();
        if (customer_id != null) {
            stmt.bindLong(2, customer_id);
        }
 
        Long form_id = entity.getForm_id();
        if (form_id != null) {
            stmt.bindLong(3, form_id);
        }
 
        Long insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindLong(4, insert_time);
        }
 
        Long update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(5, update_time);
        }
 
        Long company_id = entity.getCompany_id();
        if (company_id != null) {
            stmt.bindLong(6, company_id);
        }
 
        Long create_uid = entity.getCreate_uid();
        if (create_uid != null) {
            stmt.bindLong(7, create_uid);
        }
 
        Long update_uid = entity.getUpdate_uid();
        if (update_uid != null) {
            stmt.bindLong(8, update_uid);
        }
 
        String customFields = entity.getCustomFields();
        if (customFields != null) {
            stmt.bindString(9, customFields);
        }
 
        String formRule = entity.getFormRule();
        if (formRule != null) {
            stmt.bindString(10, formRule);
        }
 
        Integer praise_count = entity.getPraise_count();
        if (praise_count != null) {
            stmt.bindLong(11, praise_count);
        }
 
        Integer comment_count = entity.getComment_count();
        if (comment_count != null) {
            stmt.bindLong(12, comment_count);
        }
 
        Boolean is_praise = entity.getIs_praise();
        if (is_praise != null) {
            stmt.bindLong(13, is_praise ? 1L: 0L);
        }
 
        String form_name = entity.getForm_name();
        if (form_name != null) {
            stmt.bindString(14, form_name);
        }
 
        Long icon_id = entity.getIcon_id();
        if (icon_id != null) {
            stmt.bindLong(15, icon_id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBSExecution readEntity(Cursor cursor, int offset) {
        DBSExecution entity = new DBSExecution( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // customer_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // form_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // insert_time
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // update_time
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // company_id
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // create_uid
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // update_uid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // customFields
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // formRule
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // praise_count
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // comment_count
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // is_praise
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // form_name
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14) // icon_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBSExecution entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustomer_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setForm_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setInsert_time(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUpdate_time(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCompany_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setCreate_uid(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUpdate_uid(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCustomFields(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFormRule(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPraise_count(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setComment_count(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setIs_praise(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setForm_name(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIcon_id(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBSExecution entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBSExecution entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
