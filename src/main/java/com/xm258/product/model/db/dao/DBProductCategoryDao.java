package com.xm258.product.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.product.model.db.bean.DBProductCategory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DBPRODUCTCATEGORY".
*/
public class DBProductCategoryDao extends AbstractDao<DBProductCategory, Long> {

    public static final String TABLENAME = "DBPRODUCTCATEGORY";

    /**
     * Properties of entity DBProductCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Parent_id = new Property(3, Long.class, "parent_id", false, "PARENT_ID");
        public final static Property Level = new Property(4, Integer.class, "level", false, "LEVEL");
        public final static Property Is_leaf = new Property(5, Boolean.class, "is_leaf", false, "IS_LEAF");
        public final static Property Is_system = new Property(6, Boolean.class, "is_system", false, "IS_SYSTEM");
        public final static Property Form_id = new Property(7, Long.class, "form_id", false, "FORM_ID");
        public final static Property Order = new Property(8, Integer.class, "order", false, "ORDER");
    };


    public DBProductCategoryDao(DaoConfig config) {
        super(config);
    }
    
    public DBProductCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBPRODUCTCATEGORY' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'DESCRIPTION' TEXT," + // 2: description
                "'PARENT_ID' INTEGER," + // 3: parent_id
                "'LEVEL' INTEGER," + // 4: level
                "'IS_LEAF' INTEGER," + // 5: is_leaf
                "'IS_SYSTEM' INTEGER," + // 6: is_system
                "'FORM_ID' INTEGER," + // 7: form_id
                "'ORDER' INTEGER);"); // 8: order
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBPRODUCTCATEGORY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBProductCategory entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        Long parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindLong(4, parent_id);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(5, level);
        }
 
        Boolean is_leaf = entity.getIs_leaf();
        if (is_leaf != null) {
            stmt.bindLong(6, is_leaf ? 1L: 0L);
        }
 
        Boolean is_system = entity.getIs_system();
        if (is_system != null) {
            stmt.bindLong(7, is_system ? 1L: 0L);
        }
 
        Long form_id = entity.getForm_id();
        if (form_id != null) {
            stmt.bindLong(8, form_id);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(9, order);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBProductCategory readEntity(Cursor cursor, int offset) {
        DBProductCategory entity = new DBProductCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // parent_id
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // level
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // is_leaf
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // is_system
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // form_id
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // order
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBProductCategory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParent_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setLevel(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIs_leaf(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setIs_system(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setForm_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setOrder(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBProductCategory entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBProductCategory entity) {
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
