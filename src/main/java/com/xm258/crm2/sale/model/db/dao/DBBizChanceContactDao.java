package com.xm258.crm2.sale.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.crm2.sale.model.db.bean.DBBizChanceContact;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DBBIZ_CHANCE_CONTACT".
*/
public class DBBizChanceContactDao extends AbstractDao<DBBizChanceContact, Long> {

    public static final String TABLENAME = "DBBIZ_CHANCE_CONTACT";

    /**
     * Properties of entity DBBizChanceContact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Business_id = new Property(1, Long.class, "business_id", false, "BUSINESS_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Customer_id = new Property(3, Long.class, "customer_id", false, "CUSTOMER_ID");
        public final static Property Mobile = new Property(4, String.class, "mobile", false, "MOBILE");
        public final static Property Email = new Property(5, String.class, "email", false, "EMAIL");
        public final static Property Is_primary = new Property(6, Boolean.class, "is_primary", false, "IS_PRIMARY");
        public final static Property Insert_time = new Property(7, Long.class, "insert_time", false, "INSERT_TIME");
        public final static Property Create_uid = new Property(8, Long.class, "create_uid", false, "CREATE_UID");
        public final static Property Update_time = new Property(9, Long.class, "update_time", false, "UPDATE_TIME");
        public final static Property Update_uid = new Property(10, Long.class, "update_uid", false, "UPDATE_UID");
        public final static Property Company_id = new Property(11, Long.class, "company_id", false, "COMPANY_ID");
        public final static Property Service_open_sea_id = new Property(12, Long.class, "service_open_sea_id", false, "SERVICE_OPEN_SEA_ID");
        public final static Property Module = new Property(13, Integer.class, "module", false, "MODULE");
        public final static Property Is_service_primary = new Property(14, Boolean.class, "is_service_primary", false, "IS_SERVICE_PRIMARY");
        public final static Property CustomFields = new Property(15, String.class, "customFields", false, "CUSTOM_FIELDS");
        public final static Property FormRule = new Property(16, String.class, "formRule", false, "FORM_RULE");
    };


    public DBBizChanceContactDao(DaoConfig config) {
        super(config);
    }
    
    public DBBizChanceContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBBIZ_CHANCE_CONTACT' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'BUSINESS_ID' INTEGER," + // 1: business_id
                "'NAME' TEXT," + // 2: name
                "'CUSTOMER_ID' INTEGER," + // 3: customer_id
                "'MOBILE' TEXT," + // 4: mobile
                "'EMAIL' TEXT," + // 5: email
                "'IS_PRIMARY' INTEGER," + // 6: is_primary
                "'INSERT_TIME' INTEGER," + // 7: insert_time
                "'CREATE_UID' INTEGER," + // 8: create_uid
                "'UPDATE_TIME' INTEGER," + // 9: update_time
                "'UPDATE_UID' INTEGER," + // 10: update_uid
                "'COMPANY_ID' INTEGER," + // 11: company_id
                "'SERVICE_OPEN_SEA_ID' INTEGER," + // 12: service_open_sea_id
                "'MODULE' INTEGER," + // 13: module
                "'IS_SERVICE_PRIMARY' INTEGER," + // 14: is_service_primary
                "'CUSTOM_FIELDS' TEXT," + // 15: customFields
                "'FORM_RULE' TEXT);"); // 16: formRule
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBBIZ_CHANCE_CONTACT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBBizChanceContact entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long business_id = entity.getBusiness_id();
        if (business_id != null) {
            stmt.bindLong(2, business_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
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
 
        Boolean is_primary = entity.getIs_primary();
        if (is_primary != null) {
            stmt.bindLong(7, is_primary ? 1L: 0L);
        }
 
        Long insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindLong(8, insert_time);
        }
 
        Long create_uid = entity.getCreate_uid();
        if (create_uid != null) {
            stmt.bindLong(9, create_uid);
        }
 
        Long update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(10, update_time);
        }
 
        Long update_uid = entity.getUpdate_uid();
        if (update_uid != null) {
            stmt.bindLong(11, update_uid);
        }
 
        Long company_id = entity.getCompany_id();
        if (company_id != null) {
            stmt.bindLong(12, company_id);
        }
 
        Long service_open_sea_id = entity.getService_open_sea_id();
        if (service_open_sea_id != null) {
            stmt.bindLong(13, service_open_sea_id);
        }
 
        Integer module = entity.getModule();
        if (module != null) {
            stmt.bindLong(14, module);
        }
 
        Boolean is_service_primary = entity.getIs_service_primary();
        if (is_service_primary != null) {
            stmt.bindLong(15, is_service_primary ? 1L: 0L);
        }
 
        String customFields = entity.getCustomFields();
        if (customFields != null) {
            stmt.bindString(16, customFields);
        }
 
        String formRule = entity.getFormRule();
        if (formRule != null) {
            stmt.bindString(17, formRule);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBBizChanceContact readEntity(Cursor cursor, int offset) {
        DBBizChanceContact entity = new DBBizChanceContact( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // business_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // customer_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mobile
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // email
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // is_primary
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // insert_time
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // create_uid
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // update_time
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // update_uid
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // company_id
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // service_open_sea_id
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // module
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // is_service_primary
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // customFields
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // formRule
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBBizChanceContact entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBusiness_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCustomer_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setMobile(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIs_primary(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setInsert_time(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCreate_uid(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setUpdate_time(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setUpdate_uid(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setCompany_id(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setService_open_sea_id(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setModule(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setIs_service_primary(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setCustomFields(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFormRule(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBBizChanceContact entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBBizChanceContact entity) {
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
