package com.xm258.workspace.card.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.workspace.card.model.db.bean.DBWCGroup;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBWCGROUP".
*/
public class DBWCGroupDao extends AbstractDao<DBWCGroup, Long> {

    public static final String TABLENAME = "DBWCGROUP";

    /**
     * Properties of entity DBWCGroup.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Order = new Property(2, Integer.class, "order", false, "ORDER");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property Is_system = new Property(4, Boolean.class, "is_system", false, "IS_SYSTEM");
        public final static Property Group_type = new Property(5, Integer.class, "group_type", false, "GROUP_TYPE");
        public final static Property Num = new Property(6, Integer.class, "num", false, "NUM");
    }


    public DBWCGroupDao(DaoConfig config) {
        super(config);
    }
    
    public DBWCGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBWCGROUP' (" +
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'ORDER' INTEGER," + // 2: order
                "'DESCRIPTION' TEXT," + // 3: description
                "'IS_SYSTEM' INTEGER," + // 4: is_system
                "'GROUP_TYPE' INTEGER," + // 5: group_type
                "'NUM' INTEGER);"); // 6: num
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBWCGROUP'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBWCGroup entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(3, order);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        Boolean is_system = entity.getIs_system();
        if (is_system != null) {
            stmt.bindLong(5, is_system ? 1L : 0L);
        }
 
        Integer group_type = entity.getGroup_type();
        if (group_type != null) {
            stmt.bindLong(6, group_type);
        }
 
        Integer num = entity.getNum();
        if (num != null) {
            stmt.bindLong(7, num);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBWCGroup readEntity(Cursor cursor, int offset) {
        DBWCGroup entity = new DBWCGroup();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBWCGroup entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrder(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIs_system(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setGroup_type(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setNum(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    @Override
    protected Long updateKeyAfterInsert(DBWCGroup entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBWCGroup entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
