package com.xm258.drp.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.drp.model.db.bean.DBDRPContact;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DBDRPCONTACT".
*/
public class DBDRPContactDao extends AbstractDao<DBDRPContact, Long> {

    public static final String TABLENAME = "DBDRPCONTACT";

    /**
     * Properties of entity DBDRPContact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Contact_pinyin = new Property(2, String.class, "contact_pinyin", false, "CONTACT_PINYIN");
        public final static Property Customer_id = new Property(3, Long.class, "customer_id", false, "CUSTOMER_ID");
        public final static Property Mobile = new Property(4, String.class, "mobile", false, "MOBILE");
        public final static Property Email = new Property(5, String.class, "email", false, "EMAIL");
        public final static Property Insert_time = new Property(6, Long.class, "insert_time", false, "INSERT_TIME");
        public final static Property Create_uid = new Property(7, Long.class, "create_uid", false, "CREATE_UID");
        public final static Property Update_time = new Property(8, Long.class, "update_time", false, "UPDATE_TIME");
        public final static Property Update_uid = new Property(9, Long.class, "update_uid", false, "UPDATE_UID");
        public final static Property Company_id = new Property(10, Long.class, "company_id", false, "COMPANY_ID");
        public final static Property Module = new Property(11, Integer.class, "module", false, "MODULE");
        public final static Property Is_primary = new Property(12, Boolean.class, "is_primary", false, "IS_PRIMARY");
        public final static Property Is_service_primary = new Property(13, Boolean.class, "is_service_primary", false, "IS_SERVICE_PRIMARY");
        public final static Property Is_drp_primary = new Property(14, Boolean.class, "is_drp_primary", false, "IS_DRP_PRIMARY");
        public final static Property Recovery_time = new Property(15, Long.class, "recovery_time", false, "RECOVERY_TIME");
        public final static Property CustomFields = new Property(16, String.class, "customFields", false, "CUSTOM_FIELDS");
        public final static Property FormRule = new Property(17, String.class, "formRule", false, "FORM_RULE");
    };


    public DBDRPContactDao(DaoConfig config) {
        super(config);
    }
    
    public DBDRPContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBDRPCONTACT' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'CONTACT_PINYIN' TEXT," + // 2: contact_pinyin
                "'CUSTOMER_ID' INTEGER," + // 3: customer_id
                "'MOBILE' TEXT," + // 4: mobile
                "'EMAIL' TEXT," + // 5: email
                "'INSERT_TIME' INTEGER," + // 6: insert_time
                "'CREATE_UID' INTEGER," + // 7: create_uid
                "'UPDATE_TIME' INTEGER," + // 8: update_time
                "'UPDATE_UID' INTEGER," + // 9: update_uid
                "'COMPANY_ID' INTEGER," + // 10: company_id
                "'MODULE' INTEGER," + // 11: module
                "'IS_PRIMARY' INTEGER," + // 12: is_primary
                "'IS_SERVICE_PRIMARY' INTEGER," + // 13: is_service_primary
                "'IS_DRP_PRIMARY' INTEGER," + // 14: is_drp_primary
                "'RECOVERY_TIME' INTEGER," + // 15: recovery_time
                "'CUSTOM_FIELDS' TEXT," + // 16: customFields
                "'FORM_RULE' TEXT);"); // 17: formRule
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBDRPCONTACT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBDRPContact entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String contact_pinyin = entity.getContact_pinyin();
        if (contact_pinyin != null) {
            stmt.bindString(3, contact_pinyin);
        }
 
        Long customer_id = entity.getCustomer_id();
        if (customer_id != null) {
            stmt.bindLong(4, customer_id);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(5, mobile);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(6, email);
        }
 
        Long insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindLong(7, insert_time);
        }
 
        Long create_uid = entity.getCreate_uid();
        if (create_uid != null) {
            stmt.bindLong(8, create_uid);
        }
 
        Long update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(9, update_time);
        }
 
        Long update_uid = entity.getUpdate_uid();
        if (update_uid != null) {
            stmt.bindLong(10, update_uid);
        }
 
        Long company_id = entity.getCompany_id();
        if (company_id != null) {
            stmt.bindLong(11, company_id);
        }
 
        Integer module = entity.getModule();
        if (module != null) {
            stmt.bindLong(12, module);
        }
 
        Boolean is_primary = entity.getIs_primary();
        if (is_primary != null) {
            stmt.bindLong(13, is_primary ? 1L: 0L);
        }
 
        Boolean is_service_primary = entity.getIs_service_primary();
        if (is_service_primary != null) {
            stmt.bindLong(14, is_service_primary ? 1L: 0L);
        }
 
        Boolean is_drp_primary = entity.getIs_drp_primary();
        if (is_drp_primary != null) {
            stmt.bindLong(15, is_drp_primary ? 1L: 0L);
        }
 
        Long recovery_time = entity.getRecovery_time();
        if (recovery_time != null) {
            stmt.bindLong(16, recovery_time);
        }
 
        String customFields = entity.getCustomFields();
        if (customFields != null) {
            stmt.bindString(17, customFields);
        }
 
        String formRule = entity.getFormRule();
        if (formRule != null) {
            stmt.bindString(18, formRule);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBDRPContact readEntity(Cursor cursor, int offset) {
        DBDRPContact entity = new DBDRPContact( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contact_pinyin
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // customer_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mobile
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // email
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // insert_time
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // create_uid
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // update_time
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // update_uid
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // company_id
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // module
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // is_primary
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // is_service_primary
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // is_drp_primary
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // recovery_time
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // customFields
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // formRule
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBDRPContact entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContact_pinyin(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCustomer_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setMobile(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInsert_time(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setCreate_uid(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setUpdate_time(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setUpdate_uid(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setCompany_id(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setModule(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setIs_primary(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setIs_service_primary(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setIs_drp_primary(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setRecovery_time(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setCustomFields(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFormRule(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBDRPContact entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBDRPContact entity) {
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
