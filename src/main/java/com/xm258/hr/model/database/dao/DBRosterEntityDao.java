/*
 * Converts between DBRosterEntity objects and rows of the DBROSTER_ENTITY table for greenDAO,
 * across 23 columns. The Properties ordinals, the CREATE TABLE column list and readEntity's cursor
 * offsets share one set of column positions; bindValues uses the same positions shifted up by one
 * for SQLite's 1-based parameters. On insert, bindValues fills a statement and
 * updateKeyAfterInsert stores the new row id in the entity. On load, readKey and readEntity pull
 * values back out of a cursor.
 */
package com.xm258.hr.model.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.hr.model.database.entity.DBRosterEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBROSTER_ENTITY".
*/
public class DBRosterEntityDao extends AbstractDao<DBRosterEntity, Long> {

    /**
     * Must agree with the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DBROSTER_ENTITY";

    /**
     * Properties of entity DBRosterEntity.
    */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key. Every Property's ordinal is its column
         * position, e.g. Email at 12 is read at offset+12 and bound at index 13.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Uid = new Property(1, Long.class, "uid", false, "UID");
        public final static Property Company_id = new Property(2, Long.class, "company_id", false, "COMPANY_ID");
        public final static Property Operation_uid = new Property(3, Long.class, "operation_uid", false, "OPERATION_UID");
        public final static Property Update_time = new Property(4, Long.class, "update_time", false, "UPDATE_TIME");
        /**
         * Update, insert and delete times are Long values stored as INTEGER; this DAO does not
         * interpret their units.
         */
        public final static Property Insert_time = new Property(5, Long.class, "insert_time", false, "INSERT_TIME");
        public final static Property Delete_time = new Property(6, Long.class, "delete_time", false, "DELETE_TIME");
        public final static Property Is_delete = new Property(7, Integer.class, "is_delete", false, "IS_DELETE");
        public final static Property Invite_nums = new Property(8, Integer.class, "invite_nums", false, "INVITE_NUMS");
        public final static Property Form_id = new Property(9, Integer.class, "form_id", false, "FORM_ID");
        public final static Property Username = new Property(10, String.class, "username", false, "USERNAME");
        public final static Property Mobile = new Property(11, String.class, "mobile", false, "MOBILE");
        public final static Property Email = new Property(12, String.class, "email", false, "EMAIL");
        public final static Property Sex = new Property(13, Integer.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(14, Long.class, "birthday", false, "BIRTHDAY");
        public final static Property Hire_date = new Property(15, Long.class, "hire_date", false, "HIRE_DATE");
        public final static Property Hire_type = new Property(16, Integer.class, "hire_type", false, "HIRE_TYPE");
        public final static Property Card_type = new Property(17, Integer.class, "card_type", false, "CARD_TYPE");
        /**
         * Card numbers are TEXT, so a stored string keeps any leading zeros.
         */
        public final static Property Card_no = new Property(18, String.class, "card_no", false, "CARD_NO");
        public final static Property Header_letters = new Property(19, String.class, "header_letters", false, "HEADER_LETTERS");
        public final static Property Pinyin = new Property(20, String.class, "pinyin", false, "PINYIN");
        public final static Property First_letter = new Property(21, String.class, "first_letter", false, "FIRST_LETTER");
        /**
         * The property name formJson differs from the column name FORM_JSON. Query conditions
         * built from this Property use the column name, so the two must stay paired here.
         */
        public final static Property FormJson = new Property(22, String.class, "formJson", false, "FORM_JSON");
    }


    public DBRosterEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used by DaoSession with a per-session cloned config, so this DAO shares that session's
     * identity scope.
     */
    public DBRosterEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the cursor positions read in readEntity. Adding a column means
        // changing the Properties ordinals, the bindValues indexes and the readEntity offsets
        // together. ID INTEGER PRIMARY KEY makes the id SQLite's rowid.
        db.execSQL("CREATE TABLE " + constraint + "'DBROSTER_ENTITY' (" +
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'UID' INTEGER," + // 1: uid
                "'COMPANY_ID' INTEGER," + // 2: company_id
                "'OPERATION_UID' INTEGER," + // 3: operation_uid
                "'UPDATE_TIME' INTEGER," + // 4: update_time
                "'INSERT_TIME' INTEGER," + // 5: insert_time
                "'DELETE_TIME' INTEGER," + // 6: delete_time
                "'IS_DELETE' INTEGER," + // 7: is_delete
                "'INVITE_NUMS' INTEGER," + // 8: invite_nums
                "'FORM_ID' INTEGER," + // 9: form_id
                "'USERNAME' TEXT," + // 10: username
                "'MOBILE' TEXT," + // 11: mobile
                "'EMAIL' TEXT," + // 12: email
                "'SEX' INTEGER," + // 13: sex
                "'BIRTHDAY' INTEGER," + // 14: birthday
                "'HIRE_DATE' INTEGER," + // 15: hire_date
                "'HIRE_TYPE' INTEGER," + // 16: hire_type
                "'CARD_TYPE' INTEGER," + // 17: card_type
                "'CARD_NO' TEXT," + // 18: card_no
                "'HEADER_LETTERS' TEXT," + // 19: header_letters
                "'PINYIN' TEXT," + // 20: pinyin
                "'FIRST_LETTER' TEXT," + // 21: first_letter
                "'FORM_JSON' TEXT);"); // 22: formJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true; otherwise dropping an absent table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBROSTER_ENTITY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBRosterEntity entity) {
        // Null fields are skipped, not bound. Clearing every binding first makes such a slot NULL
        // rather than a leftover value from the previous entity bound to this statement.
        stmt.clearBindings();
 
        // Leaving id unbound when it is null makes SQLite generate the row id, which
        // updateKeyAfterInsert then copies back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }
 
        Long company_id = entity.getCompany_id();
        if (company_id != null) {
            stmt.bindLong(3, company_id);
        }
 
        Long operation_uid = entity.getOperation_uid();
        if (operation_uid != null) {
            stmt.bindLong(4, operation_uid);
        }
 
        Long update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(5, update_time);
        }
 
        Long insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindLong(6, insert_time);
        }
 
        Long delete_time = entity.getDelete_time();
        if (delete_time != null) {
            stmt.bindLong(7, delete_time);
        }
 
        Integer is_delete = entity.getIs_delete();
        if (is_delete != null) {
            // Integer columns such as is_delete go through bindLong; the int widens to long
            // unchanged, e.g. 1 is stored as 1.
            stmt.bindLong(8, is_delete);
        }
 
        Integer invite_nums = entity.getInvite_nums();
        if (invite_nums != null) {
            stmt.bindLong(9, invite_nums);
        }
 
        Integer form_id = entity.getForm_id();
        if (form_id != null) {
            stmt.bindLong(10, form_id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(11, username);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(12, mobile);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(13, email);
        }
 
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(14, sex);
        }
 
        // Birthday and hire date are plain Long values here; the DAO stores whatever number the
        // entity holds without converting it.
        Long birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindLong(15, birthday);
        }
 
        Long hire_date = entity.getHire_date();
        if (hire_date != null) {
            stmt.bindLong(16, hire_date);
        }
 
        Integer hire_type = entity.getHire_type();
        if (hire_type != null) {
            stmt.bindLong(17, hire_type);
        }
 
        Integer card_type = entity.getCard_type();
        if (card_type != null) {
            stmt.bindLong(18, card_type);
        }
 
        String card_no = entity.getCard_no();
        if (card_no != null) {
            stmt.bindString(19, card_no);
        }
 
        String header_letters = entity.getHeader_letters();
        if (header_letters != null) {
            stmt.bindString(20, header_letters);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(21, pinyin);
        }
 
        String first_letter = entity.getFirst_letter();
        if (first_letter != null) {
            stmt.bindString(22, first_letter);
        }
 
        String formJson = entity.getFormJson();
        if (formJson != null) {
            stmt.bindString(23, formJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor. With offset 0 the key is
        // column 0; with offset 5 it is column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBRosterEntity readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and delegates to the filling overload, so both read paths share
        // the same mapping.
        DBRosterEntity entity = new DBRosterEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBRosterEntity entity, int offset) {
        // isNull is checked for every column because getLong and getInt would read a NULL column
        // as 0. A NULL SEX column, for instance, leaves sex null instead of 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCompany_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setOperation_uid(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUpdate_time(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setInsert_time(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setDelete_time(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setIs_delete(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setInvite_nums(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setForm_id(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setUsername(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMobile(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setEmail(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSex(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setBirthday(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setHire_date(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setHire_type(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setCard_type(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setCard_no(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setHeader_letters(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPinyin(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFirst_letter(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // The last column, FORM_JSON, is read at offset+22, matching ordinal 22 and bind index 23.
        entity.setFormJson(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
     }
    
    @Override
    protected Long updateKeyAfterInsert(DBRosterEntity entity, long rowId) {
        // rowId is the value SQLite returned from the insert. Writing it into the entity keeps its
        // key in step with the stored row for later updates, deletes and identity-scope lookups.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBRosterEntity entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returning true tells greenDAO the entity has setters, so existing instances can be refilled
     * in place through the three-argument readEntity.
     */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
