/*
 * Maps DBBizChanceActive objects to and from the 28-column SQLite table DBBIZ_CHANCE_ACTIVE, as a
 * greenDAO AbstractDao keyed by a Long id. The static createTable and dropTable methods manage the
 * schema. The greenDAO base class calls bindValues to write an entity into a compiled insert or
 * update statement, calls the two readEntity methods and readKey to turn cursor rows back into
 * objects, and calls updateKeyAfterInsert to store the new row id. One column order ties it all
 * together: a Properties ordinal, the CREATE TABLE position, the bind index minus one and the
 * cursor offset must all agree, or values land in the wrong fields.
 */
package com.xm258.crm2.sale.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.crm2.sale.model.db.bean.DBBizChanceActive;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBBIZ_CHANCE_ACTIVE".
*/
@SuppressWarnings("unused")
public class DBBizChanceActiveDao extends AbstractDao<DBBizChanceActive, Long> {

    /**
     * The CREATE and DROP statements below write this table name as their own literals instead of
     * using this constant, so a rename must change all three places.
     */
    public static final String TABLENAME = "DBBIZ_CHANCE_ACTIVE";

    /**
     * Properties of entity DBBizChanceActive.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's 0-based position in a row. Content has ordinal 2, so
         * bindValues binds it at index 3 and readEntity reads it at offset + 2. Id is the only
         * property flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Business_id = new Property(1, Long.class, "business_id", false, "BUSINESS_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Customer_id = new Property(3, Long.class, "customer_id", false, "CUSTOMER_ID");
        public final static Property Open_sea_id = new Property(4, Long.class, "open_sea_id", false, "OPEN_SEA_ID");
        public final static Property Create_uid = new Property(5, Long.class, "create_uid", false, "CREATE_UID");
        public final static Property Update_uid = new Property(6, Long.class, "update_uid", false, "UPDATE_UID");
        public final static Property Longitude = new Property(7, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(8, Double.class, "latitude", false, "LATITUDE");
        public final static Property Address = new Property(9, String.class, "address", false, "ADDRESS");
        public final static Property Company_id = new Property(10, Long.class, "company_id", false, "COMPANY_ID");
        public final static Property Insert_time = new Property(11, Long.class, "insert_time", false, "INSERT_TIME");
        public final static Property Update_time = new Property(12, Long.class, "update_time", false, "UPDATE_TIME");
        /**
         * Boolean properties such as this one are stored in INTEGER columns as 1 or 0, or as NULL
         * when the field is unset.
         */
        public final static Property Is_importance = new Property(13, Boolean.class, "is_importance", false, "IS_IMPORTANCE");
        public final static Property Active_module = new Property(14, Boolean.class, "active_module", false, "ACTIVE_MODULE");
        public final static Property Active_type = new Property(15, Integer.class, "active_type", false, "ACTIVE_TYPE");
        public final static Property Item_id = new Property(16, Long.class, "item_id", false, "ITEM_ID");
        public final static Property New_owner_uid = new Property(17, Long.class, "new_owner_uid", false, "NEW_OWNER_UID");
        public final static Property Old_owner_uid = new Property(18, Long.class, "old_owner_uid", false, "OLD_OWNER_UID");
        public final static Property Comment_count = new Property(19, Integer.class, "comment_count", false, "COMMENT_COUNT");
        public final static Property Praise_count = new Property(20, Integer.class, "praise_count", false, "PRAISE_COUNT");
        public final static Property Module = new Property(21, Integer.class, "module", false, "MODULE");
        public final static Property Active_way = new Property(22, Integer.class, "active_way", false, "ACTIVE_WAY");
        public final static Property Address_json = new Property(23, String.class, "address_json", false, "ADDRESS_JSON");
        public final static Property Images = new Property(24, String.class, "images", false, "IMAGES");
        public final static Property Files = new Property(25, String.class, "files", false, "FILES");
        public final static Property Voices = new Property(26, String.class, "voices", false, "VOICES");
        public final static Property Is_praise = new Property(27, Boolean.class, "is_praise", false, "IS_PRAISE");
    }


    /**
     * Builds the DAO from a column and table config only, with no owning session passed to the
     * base class.
     */
    public DBBizChanceActiveDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the DaoSession that this DAO belongs to up to AbstractDao.
     */
    public DBBizChanceActiveDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, the statement leaves an existing table alone instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in ordinal order 0 to 27, and the trailing comments give each one's
        // index. ID is declared INTEGER PRIMARY KEY, so SQLite treats it as the rowid and fills it
        // in when an insert leaves it NULL. Every other column is nullable and has no constraint.
        db.execSQL("CREATE TABLE " + constraint + "'DBBIZ_CHANCE_ACTIVE' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'BUSINESS_ID' INTEGER," + // 1: business_id
                "'CONTENT' TEXT," + // 2: content
                "'CUSTOMER_ID' INTEGER," + // 3: customer_id
                "'OPEN_SEA_ID' INTEGER," + // 4: open_sea_id
                "'CREATE_UID' INTEGER," + // 5: create_uid
                "'UPDATE_UID' INTEGER," + // 6: update_uid
                "'LONGITUDE' REAL," + // 7: longitude
                "'LATITUDE' REAL," + // 8: latitude
                "'ADDRESS' TEXT," + // 9: address
                "'COMPANY_ID' INTEGER," + // 10: company_id
                "'INSERT_TIME' INTEGER," + // 11: insert_time
                "'UPDATE_TIME' INTEGER," + // 12: update_time
                "'IS_IMPORTANCE' INTEGER," + // 13: is_importance
                "'ACTIVE_MODULE' INTEGER," + // 14: active_module
                "'ACTIVE_TYPE' INTEGER," + // 15: active_type
                "'ITEM_ID' INTEGER," + // 16: item_id
                "'NEW_OWNER_UID' INTEGER," + // 17: new_owner_uid
                "'OLD_OWNER_UID' INTEGER," + // 18: old_owner_uid
                "'COMMENT_COUNT' INTEGER," + // 19: comment_count
                "'PRAISE_COUNT' INTEGER," + // 20: praise_count
                "'MODULE' INTEGER," + // 21: module
                "'ACTIVE_WAY' INTEGER," + // 22: active_way
                "'ADDRESS_JSON' TEXT," + // 23: address_json
                "'IMAGES' TEXT," + // 24: images
                "'FILES' TEXT," + // 25: files
                "'VOICES' TEXT," + // 26: voices
                "'IS_PRAISE' INTEGER);"); // 27: is_praise
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw an SQL error instead
        // of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBBIZ_CHANCE_ACTIVE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBBizChanceActive entity) {
        // The base class reuses compiled statements across entities. Null fields below are skipped
        // and never bound, so without this reset a slot could keep the previous entity's value.
        // After clearing, every skipped slot goes in as SQL NULL.
        stmt.clearBindings();
 
        // SQLiteStatement parameters are 1-based, so each field binds at its ordinal plus one. A
        // null id stays NULL, which lets SQLite assign the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long business_id = entity.getBusiness_id();
        if (business_id != null) {
            stmt.bindLong(2, business_id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        Long customer_id = entity.getCustomer_id();
        if (customer_id != null) {
            stmt.bindLong(4, customer_id);
        }
 
        Long open_sea_id = entity.getOpen_sea_id();
        if (open_sea_id != null) {
            stmt.bindLong(5, open_sea_id);
        }
 
        Long create_uid = entity.getCreate_uid();
        if (create_uid != null) {
            stmt.bindLong(6, create_uid);
        }
 
        Long update_uid = entity.getUpdate_uid();
        if (update_uid != null) {
            stmt.bindLong(7, update_uid);
        }
 
        // Coordinates are bound as doubles into REAL columns. A null coordinate is left as NULL
        // rather than stored as 0.0.
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(8, longitude);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(9, latitude);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(10, address);
        }
 
        Long company_id = entity.getCompany_id();
        if (company_id != null) {
            stmt.bindLong(11, company_id);
        }
 
        Long insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindLong(12, insert_time);
        }
 
        Long update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(13, update_time);
        }
 
        // Converts the Boolean to an integer: true becomes 1, false becomes 0, and null skips the
        // bind so the column is NULL. All three states survive a round trip through readEntity.
        Boolean is_importance = entity.getIs_importance();
        if (is_importance != null) {
            stmt.bindLong(14, is_importance ? 1L: 0L);
        }
 
        Boolean active_module = entity.getActive_module();
        if (active_module != null) {
            stmt.bindLong(15, active_module ? 1L: 0L);
        }
 
        // Integer fields are widened to long for bindLong, because SQLiteStatement has no
        // int-specific binder.
        Integer active_type = entity.getActive_type();
        if (active_type != null) {
            stmt.bindLong(16, active_type);
        }
 
        Long item_id = entity.getItem_id();
        if (item_id != null) {
            stmt.bindLong(17, item_id);
        }
 
        Long new_owner_uid = entity.getNew_owner_uid();
        if (new_owner_uid != null) {
            stmt.bindLong(18, new_owner_uid);
        }
 
        Long old_owner_uid = entity.getOld_owner_uid();
        if (old_owner_uid != null) {
            stmt.bindLong(19, old_owner_uid);
        }
 
        Integer comment_count = entity.getComment_count();
        if (comment_count != null) {
            stmt.bindLong(20, comment_count);
        }
 
        Integer praise_count = entity.getPraise_count();
        if (praise_count != null) {
            stmt.bindLong(21, praise_count);
        }
 
        Integer module = entity.getModule();
        if (module != null) {
            stmt.bindLong(22, module);
        }
 
        Integer active_way = entity.getActive_way();
        if (active_way != null) {
            stmt.bindLong(23, active_way);
        }
 
        String address_json = entity.getAddress_json();
        if (address_json != null) {
            stmt.bindString(24, address_json);
        }
 
        String images = entity.getImages();
        if (images != null) {
            stmt.bindString(25, images);
        }
 
        String files = entity.getFiles();
        if (files != null) {
            stmt.bindString(26, files);
        }
 
        String voices = entity.getVoices();
        if (voices != null) {
            stmt.bindString(27, voices);
        }
 
        // Index 28 is the last parameter, matching the 28 columns declared in createTable.
        Boolean is_praise = entity.getIs_praise();
        if (is_praise != null) {
            stmt.bindLong(28, is_praise ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column. The offset is the position of this entity's first column in
        // the cursor row, so it also works when those columns do not start at 0. A NULL id gives
        // null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBBizChanceActive readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-fields constructor, so the argument order must match
        // that constructor's parameter order exactly. Each column is checked with isNull first so
        // SQL NULL becomes Java null, not 0 or false. Booleans are decoded with getShort != 0, so
        // any non-zero value, such as 2, reads as true.
        DBBizChanceActive entity = new DBBizChanceActive( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // business_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // customer_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // open_sea_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // create_uid
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // update_uid
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // longitude
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // latitude
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // address
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // company_id
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // insert_time
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // update_time
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // is_importance
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // active_module
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // active_type
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // item_id
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // new_owner_uid
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // old_owner_uid
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // comment_count
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // praise_count
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // module
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // active_way
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // address_json
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // images
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // files
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // voices
            cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0 // is_praise
        );
        // The returned entity holds every column, including the id, read from the row at the given
        // offset.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBBizChanceActive entity, int offset) {
        // Refreshes an existing instance in place instead of allocating a new one. Every field is
        // overwritten, and a NULL column sets the field to null rather than keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBusiness_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCustomer_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setOpen_sea_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCreate_uid(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setUpdate_uid(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        // NULL coordinates become null here, so callers can tell a missing location from 0.0.
        entity.setLongitude(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setLatitude(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCompany_id(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setInsert_time(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setUpdate_time(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        // Same decoding as the constructor path: NULL gives null, 0 gives false, and any other
        // value gives true.
        entity.setIs_importance(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setActive_module(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setActive_type(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setItem_id(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setNew_owner_uid(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setOld_owner_uid(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        // Count columns are read as int, so a stored value beyond the int range would not come
        // back as the same number.
        entity.setComment_count(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setPraise_count(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setModule(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setActive_way(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setAddress_json(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setImages(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setFiles(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setVoices(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // Last column, offset + 27, which matches the Is_praise ordinal and bind index 28.
        entity.setIs_praise(cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0);
    }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBBizChanceActive entity, long rowId) {
        // Because ID is INTEGER PRIMARY KEY, the row id returned by the insert is the id value
        // itself. For example, an entity inserted with a null id that gets row 15 now has id 15,
        // so later update and delete calls can find its row. The base class uses the returned
        // value as the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBBizChanceActive entity) {
        // A null entity gives a null key instead of throwing, and so does an entity that has not
        // been inserted yet and has no id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be updated and
        // refreshed from the database, not treated as read-only.
        return true;
    }
    
}
