package com.xm258.crm2.sale.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.crm2.sale.model.db.bean.DBStage;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "DBSTAGE".
*/
public class DBStageDao extends AbstractDao<DBStage, Long> {

    public static final String TABLENAME = "DBSTAGE";

    /**
     * Properties of entity DBStage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Order = new Property(2, Integer.class, "order", false, "ORDER");
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
        public final static Property Percent = new Property(4, Integer.class, "percent", false, "PERCENT");
        public final static Property Form_id = new Property(5, Long.class, "form_id", false, "FORM_ID");
        public final static Property Is_auto = new Property(6, Boolean.class, "is_auto", false, "IS_AUTO");
        public final static Property Is_remind = new Property(7, Boolean.class, "is_remind", false, "IS_REMIND");
        public final static Property Remind_day = new Property(8, Integer.class, "remind_day", false, "REMIND_DAY");
        public final static Property Process_id = new Property(9, Long.class, "process_id", false, "PROCESS_ID");
    };

    private DaoSession daoSession;


    public DBStageDao(DaoConfig config) {
        super(config);
    }
    
    public DBStageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBSTAGE' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'ORDER' INTEGER," + // 2: order
                "'STATUS' INTEGER," + // 3: status
                "'PERCENT' INTEGER," + // 4: percent
                "'FORM_ID' INTEGER," + // 5: form_id
                "'IS_AUTO' INTEGER," + // 6: is_auto
                "'IS_REMIND' INTEGER," + // 7: is_remind
                "'REMIND_DAY' INTEGER," + // 8: remind_day
                "'PROCESS_ID' INTEGER);"); // 9: process_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBSTAGE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBStage entity) {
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
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }
 
        Integer percent = entity.getPercent();
        if (percent != null) {
            stmt.bindLong(5, percent);
        }
 
        Long form_id = entity.getForm_id();
        if (form_id != null) {
            stmt.bindLong(6, form_id);
        }
 
        Boolean is_auto = entity.getIs_auto();
        if (is_auto != null) {
            stmt.bindLong(7, is_auto ? 1L: 0L);
        }
 
        Boolean is_remind = entity.getIs_remind();
        if (is_remind != null) {
            stmt.bindLong(8, is_remind ? 1L: 0L);
        }
 
        Integer remind_day = entity.getRemind_day();
        if (remind_day != null) {
            stmt.bindLong(9, remind_day);
        }
 
        Long process_id = entity.getProcess_id();
        if (process_id != null) {
            stmt.bindLong(10, process_id);
        }
    }

    @Override
    protected void attachEntity(DBStage entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBStage readEntity(Cursor cursor, int offset) {
        DBStage entity = new DBStage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // order
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // percent
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // form_id
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // is_auto
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // is_remind
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // remind_day
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // process_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBStage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrder(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPercent(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setForm_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setIs_auto(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setIs_remind(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setRemind_day(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setProcess_id(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBStage entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBStage entity) {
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
    
    /** Internal query to resolve the "stages" to-many relationship of DBSaleProcess. */
    public List<DBStage> _queryDBSaleProcess_Stages(Long process_id) {
        synchronized (this) {
            if (dBSaleProcess_StagesQuery == null) {
                QueryBuilder<DBStage> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Process_id.eq(null));
                queryBuilder.orderAsc(Properties.Order);
                dBSaleProcess_StagesQuery = queryBuilder.build();
            }
        }
        Query<DBStage> query = dBSaleProcess_StagesQuery.forCurrentThread();
        query.setParameter(0, process_id);
        return query.list();
    }

    private Query<DBStage> dBSaleProcess_StagesQuery;

}
