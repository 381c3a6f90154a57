/*
 * Maps DBUserInfo entities to rows of the SQLite table DBUSER_INFO for the greenDAO AbstractDao
 * base class, with the Long ID column as key. The nested Properties list the 46 columns by
 * ordinal, createTable and dropTable manage the schema, bindValues writes an entity into a
 * prepared statement and readEntity fills an entity from a cursor row. All four share one column
 * order: ordinal n in Properties is the n-th column in CREATE TABLE, is read at cursor offset + n
 * and is bound at statement index n + 1. A column change has to be made in all four places
 * together, otherwise values land in the wrong fields.
 */
package com.xm258.user.model.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.user.model.database.entity.DBUserInfo;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/** 
 * DAO for table "DBUSER_INFO".
*/
public class DBUserInfoDao extends AbstractDao<DBUserInfo, Long> {

    /**
     * The base class gets the table name from here, but the SQL in createTable and dropTable
     * spells the same name out literally, so a rename has to change those strings as well.
     */
    public static final String TABLENAME = "DBUSER_INFO";

    /**
     * Properties of entity DBUserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property whose primary-key flag is true, marking ID as the key
         * column; it must stay at ordinal 0 because readKey and readEntity read the key at cursor
         * offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * The first argument of each Property is its ordinal, which must equal the column's
         * position in createTable and its read position in readEntity; the last argument is the
         * SQL column name that query builders use.
         */
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        /**
         * Long properties map to INTEGER columns and are written with bindLong and read back with
         * getLong.
         */
        public final static Property Account_uid = new Property(2, Long.class, "account_uid", false, "ACCOUNT_UID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        /**
         * Integer properties also map to INTEGER columns; bindValues widens them to long for
         * bindLong and readEntity reads them back with getInt.
         */
        public final static Property Sex = new Property(5, Integer.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(6, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Homeplace_province = new Property(7, String.class, "homeplace_province", false, "HOMEPLACE_PROVINCE");
        public final static Property Homeplace_city = new Property(8, String.class, "homeplace_city", false, "HOMEPLACE_CITY");
        public final static Property Homeplace_county = new Property(9, String.class, "homeplace_county", false, "HOMEPLACE_COUNTY");
        public final static Property Education = new Property(10, String.class, "education", false, "EDUCATION");
        public final static Property Salary = new Property(11, Long.class, "salary", false, "SALARY");
        public final static Property Hire_date = new Property(12, String.class, "hire_date", false, "HIRE_DATE");
        public final static Property Fire_date = new Property(13, String.class, "fire_date", false, "FIRE_DATE");
        public final static Property Fire_reason = new Property(14, String.class, "fire_reason", false, "FIRE_REASON");
        public final static Property Work_date = new Property(15, String.class, "work_date", false, "WORK_DATE");
        public final static Property Probation_end_time = new Property(16, String.class, "probation_end_time", false, "PROBATION_END_TIME");
        public final static Property Max = new Property(17, String.class, "max", false, "MAX");
        /**
         * Columns whose names end in _json are plain TEXT here; this DAO stores and returns the
         * string unchanged and does no parsing.
         */
        public final static Property Email_info_json = new Property(18, String.class, "email_info_json", false, "EMAIL_INFO_JSON");
        public final static Property Tel_json = new Property(19, String.class, "tel_json", false, "TEL_JSON");
        public final static Property Guide_step = new Property(20, String.class, "guide_step", false, "GUIDE_STEP");
        public final static Property Emergency_contact_person = new Property(21, String.class, "emergency_contact_person", false, "EMERGENCY_CONTACT_PERSON");
        public final static Property Emergency_contact_mobile = new Property(22, String.class, "emergency_contact_mobile", false, "EMERGENCY_CONTACT_MOBILE");
        public final static Property Is_marry = new Property(23, Integer.class, "is_marry", false, "IS_MARRY");
        public final static Property Children_num = new Property(24, Integer.class, "children_num", false, "CHILDREN_NUM");
        public final static Property Push_info = new Property(25, String.class, "push_info", false, "PUSH_INFO");
        public final static Property Description = new Property(26, String.class, "description", false, "DESCRIPTION");
        public final static Property First_letter = new Property(27, String.class, "first_letter", false, "FIRST_LETTER");
        public final static Property Header_letters = new Property(28, String.class, "header_letters", false, "HEADER_LETTERS");
        public final static Property Pinyin = new Property(29, String.class, "pinyin", false, "PINYIN");
        public final static Property Last_device_id = new Property(30, String.class, "last_device_id", false, "LAST_DEVICE_ID");
        public final static Property Org_version = new Property(31, String.class, "org_version", false, "ORG_VERSION");
        public final static Property Source = new Property(32, String.class, "source", false, "SOURCE");
        public final static Property Induction_nums = new Property(33, String.class, "induction_nums", false, "INDUCTION_NUMS");
        public final static Property Untreated_type = new Property(34, String.class, "untreated_type", false, "UNTREATED_TYPE");
        public final static Property Position = new Property(35, Long.class, "position", false, "POSITION");
        public final static Property Boss_type = new Property(36, Integer.class, "boss_type", false, "BOSS_TYPE");
        public final static Property Is_admin = new Property(37, Integer.class, "is_admin", false, "IS_ADMIN");
        public final static Property Is_leader = new Property(38, Integer.class, "is_leader", false, "IS_LEADER");
        public final static Property Is_manager = new Property(39, Integer.class, "is_manager", false, "IS_MANAGER");
        public final static Property Dimission_step = new Property(40, Integer.class, "dimission_step", false, "DIMISSION_STEP");
        public final static Property Is_delete = new Property(41, Integer.class, "is_delete", false, "IS_DELETE");
        /**
         * The timestamp columns are Long INTEGER values, while date fields such as birthday and
         * hire_date are TEXT, so SQL comparisons on the two kinds follow numeric order and string
         * order respectively.
         */
        public final static Property Update_time = new Property(42, Long.class, "update_time", false, "UPDATE_TIME");
        public final static Property Insert_time = new Property(43, Long.class, "insert_time", false, "INSERT_TIME");
        public final static Property Delete_time = new Property(44, Long.class, "delete_time", false, "DELETE_TIME");
        /**
         * Ordinal 45 is the last of 46 columns; a new column would take ordinal 46, cursor offset
         * + 46 and bind index 47.
         */
        public final static Property Blood_type = new Property(45, Integer.class, "blood_type", false, "BLOOD_TYPE");
    }


    /**
     * Config-only constructor; no DaoSession is passed to the base class.
     */
    public DBUserInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session through to the base class along with the config.
     */
    public DBUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is applied to the table and to every index, so with ifNotExists true a
        // repeated call on an existing database does not fail, while with false an existing table
        // or index makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes positions 0 to 45 that Properties, bindValues and readEntity
        // rely on; declaring ID as INTEGER PRIMARY KEY makes it an alias of the SQLite rowid, so
        // an insert that leaves ID NULL gets a fresh rowid.
        db.execSQL("CREATE TABLE " + constraint + "'DBUSER_INFO' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'USERNAME' TEXT," + // 1: username
                "'ACCOUNT_UID' INTEGER," + // 2: account_uid
                "'TITLE' TEXT," + // 3: title
                "'AVATAR' TEXT," + // 4: avatar
                "'SEX' INTEGER," + // 5: sex
                "'BIRTHDAY' TEXT," + // 6: birthday
                "'HOMEPLACE_PROVINCE' TEXT," + // 7: homeplace_province
                "'HOMEPLACE_CITY' TEXT," + // 8: homeplace_city
                "'HOMEPLACE_COUNTY' TEXT," + // 9: homeplace_county
                "'EDUCATION' TEXT," + // 10: education
                "'SALARY' INTEGER," + // 11: salary
                "'HIRE_DATE' TEXT," + // 12: hire_date
                "'FIRE_DATE' TEXT," + // 13: fire_date
                "'FIRE_REASON' TEXT," + // 14: fire_reason
                "'WORK_DATE' TEXT," + // 15: work_date
                "'PROBATION_END_TIME' TEXT," + // 16: probation_end_time
                "'MAX' TEXT," + // 17: max
                "'EMAIL_INFO_JSON' TEXT," + // 18: email_info_json
                "'TEL_JSON' TEXT," + // 19: tel_json
                "'GUIDE_STEP' TEXT," + // 20: guide_step
                "'EMERGENCY_CONTACT_PERSON' TEXT," + // 21: emergency_contact_person
                "'EMERGENCY_CONTACT_MOBILE' TEXT," + // 22: emergency_contact_mobile
                "'IS_MARRY' INTEGER," + // 23: is_marry
                "'CHILDREN_NUM' INTEGER," + // 24: children_num
                "'PUSH_INFO' TEXT," + // 25: push_info
                "'DESCRIPTION' TEXT," + // 26: description
                "'FIRST_LETTER' TEXT," + // 27: first_letter
                "'HEADER_LETTERS' TEXT," + // 28: header_letters
                "'PINYIN' TEXT," + // 29: pinyin
                "'LAST_DEVICE_ID' TEXT," + // 30: last_device_id
                "'ORG_VERSION' TEXT," + // 31: org_version
                "'SOURCE' TEXT," + // 32: source
                "'INDUCTION_NUMS' TEXT," + // 33: induction_nums
                "'UNTREATED_TYPE' TEXT," + // 34: untreated_type
                "'POSITION' INTEGER," + // 35: position
                "'BOSS_TYPE' INTEGER," + // 36: boss_type
                "'IS_ADMIN' INTEGER," + // 37: is_admin
                "'IS_LEADER' INTEGER," + // 38: is_leader
                "'IS_MANAGER' INTEGER," + // 39: is_manager
                "'DIMISSION_STEP' INTEGER," + // 40: dimission_step
                "'IS_DELETE' INTEGER," + // 41: is_delete
                "'UPDATE_TIME' INTEGER," + // 42: update_time
                "'INSERT_TIME' INTEGER," + // 43: insert_time
                "'DELETE_TIME' INTEGER," + // 44: delete_time
                "'BLOOD_TYPE' INTEGER);"); // 45: blood_type
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBUSER_INFO_ID ON DBUSER_INFO" +
                " (ID);");
        // Each index is its own statement with the same optional IF NOT EXISTS prefix, run after
        // the table exists because CREATE INDEX fails on a missing table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBUSER_INFO_USERNAME ON DBUSER_INFO" +
                " (USERNAME);");
        // Index names carry the table name as a prefix, keeping them distinct, since SQLite index
        // names are shared across the whole database.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBUSER_INFO_FIRST_LETTER ON DBUSER_INFO" +
                " (FIRST_LETTER);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBUSER_INFO_HEADER_LETTERS ON DBUSER_INFO" +
                " (HEADER_LETTERS);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBUSER_INFO_PINYIN ON DBUSER_INFO" +
                " (PINYIN);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Only the table is dropped explicitly; SQLite removes the five indexes made in
        // createTable along with it. With ifExists false, dropping a missing table makes execSQL
        // throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBUSER_INFO'";
        db.execSQL(sql);
    }

    /**
     * The base class calls this with a statement whose parameters follow the CREATE TABLE column
     * order; every non-null field is bound and every null field is skipped.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBUserInfo entity) {
        // Clears values left from any earlier use of the statement, so a skipped null field below
        // ends up NULL instead of repeating a previous entity's value.
        stmt.clearBindings();
 
        // Bind indexes start at 1 while ordinals start at 0, so property n goes to index n + 1;
        // the id at ordinal 0 goes to index 1.
        Long id = entity.getId();
        // A null id leaves index 1 NULL, so on insert SQLite chooses a new rowid, which
        // updateKeyAfterInsert then writes back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        Long account_uid = entity.getAccount_uid();
        if (account_uid != null) {
            stmt.bindLong(3, account_uid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        // sex is an Integer widened to long for bindLong; every Integer field below is bound the
        // same way.
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(6, sex);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(7, birthday);
        }
 
        String homeplace_province = entity.getHomeplace_province();
        if (homeplace_province != null) {
            stmt.bindString(8, homeplace_province);
        }
 
        String homeplace_city = entity.getHomeplace_city();
        if (homeplace_city != null) {
            stmt.bindString(9, homeplace_city);
        }
 
        String homeplace_county = entity.getHomeplace_county();
        if (homeplace_county != null) {
            stmt.bindString(10, homeplace_county);
        }
 
        String education = entity.getEducation();
        if (education != null) {
            stmt.bindString(11, education);
        }
 
        // salary is a Long and is bound as is, with no narrowing.
        Long salary = entity.getSalary();
        if (salary != null) {
            stmt.bindLong(12, salary);
        }
 
        String hire_date = entity.getHire_date();
        if (hire_date != null) {
            stmt.bindString(13, hire_date);
        }
 
        String fire_date = entity.getFire_date();
        if (fire_date != null) {
            stmt.bindString(14, fire_date);
        }
 
        String fire_reason = entity.getFire_reason();
        if (fire_reason != null) {
            stmt.bindString(15, fire_reason);
        }
 
        String work_date = entity.getWork_date();
        if (work_date != null) {
            stmt.bindString(16, work_date);
        }
 
        String probation_end_time = entity.getProbation_end_time();
        if (probation_end_time != null) {
            stmt.bindString(17, probation_end_time);
        }
 
        String max = entity.getMax();
        if (max != null) {
            stmt.bindString(18, max);
        }
 
        String email_info_json = entity.getEmail_info_json();
        if (email_info_json != null) {
            stmt.bindString(19, email_info_json);
        }
 
        String tel_json = entity.getTel_json();
        if (tel_json != null) {
            stmt.bindString(20, tel_json);
        }
 
        String guide_step = entity.getGuide_step();
        if (guide_step != null) {
            stmt.bindString(21, guide_step);
        }
 
        String emergency_contact_person = entity.getEmergency_contact_person();
        if (emergency_contact_person != null) {
            stmt.bindString(22, emergency_contact_person);
        }
 
        String emergency_contact_mobile = entity.getEmergency_contact_mobile();
        if (emergency_contact_mobile != null) {
            stmt.bindString(23, emergency_contact_mobile);
        }
 
        Integer is_marry = entity.getIs_marry();
        if (is_marry != null) {
            stmt.bindLong(24, is_marry);
        }
 
        Integer children_num = entity.getChildren_num();
        if (children_num != null) {
            stmt.bindLong(25, children_num);
        }
 
        String push_info = entity.getPush_info();
        if (push_info != null) {
            stmt.bindString(26, push_info);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(27, description);
        }
 
        String first_letter = entity.getFirst_letter();
        if (first_letter != null) {
            stmt.bindString(28, first_letter);
        }
 
        String header_letters = entity.getHeader_letters();
        if (header_letters != null) {
            stmt.bindString(29, header_letters);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(30, pinyin);
        }
 
        String last_device_id = entity.getLast_device_id();
        if (last_device_id != null) {
            stmt.bindString(31, last_device_id);
        }
 
        String org_version = entity.getOrg_version();
        if (org_version != null) {
            stmt.bindString(32, org_version);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(33, source);
        }
 
        String induction_nums = entity.getInduction_nums();
        if (induction_nums != null) {
            stmt.bindString(34, induction_nums);
        }
 
        String untreated_type = entity.getUntreated_type();
        if (untreated_type != null) {
            stmt.bindString(35, untreated_type);
        }
 
        // position is a Long, unlike the Integer flags that follow it.
        Long position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(36, position);
        }
 
        Integer boss_type = entity.getBoss_type();
        if (boss_type != null) {
            stmt.bindLong(37, boss_type);
        }
 
        Integer is_admin = entity.getIs_admin();
        if (is_admin != null) {
            stmt.bindLong(38, is_admin);
        }
 
        Integer is_leader = entity.getIs_leader();
        if (is_leader != null) {
            stmt.bindLong(39, is_leader);
        }
 
        Integer is_manager = entity.getIs_manager();
        if (is_manager != null) {
            stmt.bindLong(40, is_manager);
        }
 
        Integer dimission_step = entity.getDimission_step();
        if (dimission_step != null) {
            stmt.bindLong(41, dimission_step);
        }
 
        Integer is_delete = entity.getIs_delete();
        if (is_delete != null) {
            stmt.bindLong(42, is_delete);
        }
 
        Long update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(43, update_time);
        }
 
        Long insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindLong(44, insert_time);
        }
 
        Long delete_time = entity.getDelete_time();
        if (delete_time != null) {
            stmt.bindLong(45, delete_time);
        }
 
        // Last field: blood_type at ordinal 45 binds to index 46, the highest index used here.
        Integer blood_type = entity.getBlood_type();
        if (blood_type != null) {
            stmt.bindLong(46, blood_type);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset is where this entity's columns start in the cursor, 0
        // when the cursor holds just this table's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBUserInfo readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the three-argument readEntity, so both read
        // paths share one column mapping.
        DBUserInfo entity = new DBUserInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBUserInfo entity, int offset) {
        // Every column is read at offset + ordinal, and isNull is checked first, so a NULL column
        // becomes a null field rather than 0 or an empty string. With offset 0, username comes
        // from column 1; with offset 3 it comes from column 4.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccount_uid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Integer fields are read with getInt, matching the bindLong widening done in bindValues.
        entity.setSex(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setBirthday(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHomeplace_province(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHomeplace_city(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHomeplace_county(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEducation(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // salary is read with getLong to match its Long type, and the same holds for every Long
        // field.
        entity.setSalary(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setHire_date(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFire_date(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFire_reason(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setWork_date(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setProbation_end_time(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMax(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setEmail_info_json(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTel_json(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setGuide_step(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setEmergency_contact_person(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setEmergency_contact_mobile(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setIs_marry(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setChildren_num(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setPush_info(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setDescription(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setFirst_letter(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setHeader_letters(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setPinyin(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setLast_device_id(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setOrg_version(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setSource(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setInduction_nums(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setUntreated_type(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setPosition(cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35));
        entity.setBoss_type(cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36));
        entity.setIs_admin(cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37));
        entity.setIs_leader(cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38));
        entity.setIs_manager(cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39));
        entity.setDimission_step(cursor.isNull(offset + 40) ? null : cursor.getInt(offset + 40));
        entity.setIs_delete(cursor.isNull(offset + 41) ? null : cursor.getInt(offset + 41));
        entity.setUpdate_time(cursor.isNull(offset + 42) ? null : cursor.getLong(offset + 42));
        entity.setInsert_time(cursor.isNull(offset + 43) ? null : cursor.getLong(offset + 43));
        entity.setDelete_time(cursor.isNull(offset + 44) ? null : cursor.getLong(offset + 44));
        // Reads the last column, offset + 45; one entity spans the 46 cursor columns from offset
        // to offset + 45.
        entity.setBlood_type(cursor.isNull(offset + 45) ? null : cursor.getInt(offset + 45));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBUserInfo entity, long rowId) {
        // Stores the rowid that SQLite returned for the insert, which for an INTEGER PRIMARY KEY
        // column equals the stored ID, so the entity can be updated or deleted by key afterwards.
        entity.setId(rowId);
        // Returns the same value so the base class has the key of the newly inserted entity.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBUserInfo entity) {
        // A null entity yields a null key instead of a NullPointerException; an entity whose id
        // was never set also yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations on DBUserInfo entities.
        return true;
    }
    
}
