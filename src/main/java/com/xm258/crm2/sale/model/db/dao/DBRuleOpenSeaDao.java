package com.xm258.crm2.sale.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.crm2.sale.model.db.bean.DBRuleOpenSea;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DBRULE_OPEN_SEA".
*/
public class DBRuleOpenSeaDao extends AbstractDao<DBRuleOpenSea, Long> {

    public static final String TABLENAME = "DBRULE_OPEN_SEA";

    /**
     * Properties of entity DBRuleOpenSea.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Is_using = new Property(2, Boolean.class, "is_using", false, "IS_USING");
        public final static Property Is_system = new Property(3, Boolean.class, "is_system", false, "IS_SYSTEM");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property Fetch_type = new Property(5, Integer.class, "fetch_type", false, "FETCH_TYPE");
        public final static Property Insert_time = new Property(6, Long.class, "insert_time", false, "INSERT_TIME");
        public final static Property Update_time = new Property(7, Long.class, "update_time", false, "UPDATE_TIME");
        public final static Property Create_uid = new Property(8, Long.class, "create_uid", false, "CREATE_UID");
        public final static Property Update_uid = new Property(9, Long.class, "update_uid", false, "UPDATE_UID");
        public final static Property Company_id = new Property(10, Long.class, "company_id", false, "COMPANY_ID");
        public final static Property FetchRuleString = new Property(11, String.class, "fetchRuleString", false, "FETCH_RULE_STRING");
        public final static Property RecoveryRuleString = new Property(12, String.class, "recoveryRuleString", false, "RECOVERY_RULE_STRING");
        public final static Property UsersString = new Property(13, String.class, "usersString", false, "USERS_STRING");
    };


    public DBRuleOpenSeaDao(DaoConfig config) {
        super(config);
    }
    
    public DBRuleOpenSeaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBRULE_OPEN_SEA' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'TITLE' TEXT," + // 1: title
                "'IS_USING' INTEGER," + // 2: is_using
                "'IS_SYSTEM' INTEGER," + // 3: is_system
                "'DESCRIPTION' TEXT," + // 4: description
                "'FETCH_TYPE' INTEGER," + // 5: fetch_type
                "'INSERT_TIME' INTEGER," + // 6: insert_time
                "'UPDATE_TIME' INTEGER," + // 7: update_time
                "'CREATE_UID' INTEGER," + // 8: create_uid
                "'UPDATE_UID' INTEGER," + // 9: update_uid
                "'COMPANY_ID' INTEGER," + // 10: company_id
                "'FETCH_RULE_STRING' TEXT," + // 11: fetchRuleString
                "'RECOVERY_RULE_STRING' TEXT," + // 12: recoveryRuleString
                "'USERS_STRING' TEXT);"); // 13: usersString
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBRULE_OPEN_SEA'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBRuleOpenSea entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        Boolean is_using = entity.getIs_using();
        if (is_using != null) {
            stmt.bindLong(3, is_using ? 1L: 0L);
        }
 
        Boolean is_system = entity.getIs_system();
        if (is_system != null) {
            stmt.bindLong(4, is_system ? 1L: 0L);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        Integer fetch_type = entity.getFetch_type();
        if (fetch_type != null) {
            stmt.bindLong(6, fetch_type);
        }
 
        Long insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindLong(7, insert_time);
        }
 
        Long update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(8, update_time);
        }
 
        Long create_uid = entity.getCreate_uid();
        if (create_uid != null) {
            stmt.bindLong(9, create_uid);
        }
 
        Long update_uid = entity.getUpdate_uid();
        if (update_uid != null) {
            stmt.bindLong(10, update_uid);
        }
 
        Long company_id = entity.getCompany_id();
        if (company_id != null) {
            stmt.bindLong(11, company_id);
        }
 
        String fetchRuleString = entity.getFetchRuleString();
        if (fetchRuleString != null) {
            stmt.bindString(12, fetchRuleString);
        }
 
        String recoveryRuleString = entity.getRecoveryRuleString();
        if (recoveryRuleString != null) {
            stmt.bindString(13, recoveryRuleString);
        }
 
        String usersString = entity.getUsersString();
        if (usersString != null) {
            stmt.bindString(14, usersString);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBRuleOpenSea readEntity(Cursor cursor, int offset) {
        DBRuleOpenSea entity = new DBRuleOpenSea( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // is_using
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // is_system
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // fetch_type
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // insert_time
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // update_time
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // create_uid
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // update_uid
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // company_id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fetchRuleString
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // recoveryRuleString
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // usersString
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBRuleOpenSea entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIs_using(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setIs_system(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFetch_type(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setInsert_time(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUpdate_time(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCreate_uid(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setUpdate_uid(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setCompany_id(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setFetchRuleString(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRecoveryRuleString(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUsersString(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBRuleOpenSea entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBRuleOpenSea entity) {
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
