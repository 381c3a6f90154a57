/*
 * Maps DBStageRelation objects to rows of the DBSTAGE_RELATION table through greenDAO's
 * AbstractDao. bindValues writes an entity's seven nullable Long fields into an insert or update
 * statement, and readEntity and readKey read them back from a cursor at the same column positions.
 * Rows are keyed by ID, which is filled from the SQLite row id after an insert. The
 * business-chance lookup reuses one query built once and copied per thread. The "deep" methods
 * join each row to DBBIZ_CHANCE on BUSINESS_ID, so the related chance arrives in the same cursor.
 * Both rely on the session passed to the two-argument constructor.
 */
package com.xm258.crm2.sale.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.crm2.sale.model.db.bean.DBStageRelation;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for table "DBSTAGE_RELATION".
*/
public class DBStageRelationDao extends AbstractDao<DBStageRelation, Long> {

    public static final String TABLENAME = "DBSTAGE_RELATION";

    /**
     * Properties of entity DBStageRelation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's index in this table's SELECT results and the offset used by
         * readEntity. The bind index in bindValues is the ordinal plus one, so Business_id,
         * ordinal 6, binds at 7. Only Id carries the primary-key flag.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Stage_id = new Property(1, Long.class, "stage_id", false, "STAGE_ID");
        public final static Property Flow_id = new Property(2, Long.class, "flow_id", false, "FLOW_ID");
        public final static Property Relation_id = new Property(3, Long.class, "relation_id", false, "RELATION_ID");
        public final static Property Start_time = new Property(4, Long.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(5, Long.class, "end_time", false, "END_TIME");
        public final static Property Business_id = new Property(6, Long.class, "business_id", false, "BUSINESS_ID");
    };

    /**
     * Session that created this DAO. It is null when the one-argument constructor is used, yet
     * attachEntity, getSelectDeep and loadCurrentDeep all read it.
     */
    private DaoSession daoSession;


    public DBStageRelationDao(DaoConfig config) {
        super(config);
    }
    
    public DBStageRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY, so SQLite treats it as the row id and assigns one when an
        // insert leaves it unbound. Every other column is a nullable INTEGER with no constraint.
        db.execSQL("CREATE TABLE " + constraint + "'DBSTAGE_RELATION' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'STAGE_ID' INTEGER," + // 1: stage_id
                "'FLOW_ID' INTEGER," + // 2: flow_id
                "'RELATION_ID' INTEGER," + // 3: relation_id
                "'START_TIME' INTEGER," + // 4: start_time
                "'END_TIME' INTEGER," + // 5: end_time
                "'BUSINESS_ID' INTEGER);"); // 6: business_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBSTAGE_RELATION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBStageRelation entity) {
        // The statement is reused from one entity to the next, so clearing first stops a value
        // left from the previous entity from staying bound where this one holds null. Parameters
        // left unbound are written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so on insert SQLite picks a new row id, which
        // updateKeyAfterInsert then copies back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long stage_id = entity.getStage_id();
        if (stage_id != null) {
            stmt.bindLong(2, stage_id);
        }
 
        Long flow_id = entity.getFlow_id();
        if (flow_id != null) {
            stmt.bindLong(3, flow_id);
        }
 
        Long relation_id = entity.getRelation_id();
        if (relation_id != null) {
            stmt.bindLong(4, relation_id);
        }
 
        Long start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindLong(5, start_time);
        }
 
        Long end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindLong(6, end_time);
        }
 
        Long business_id = entity.getBusiness_id();
        if (business_id != null) {
            stmt.bindLong(7, business_id);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(DBStageRelation entity) {
        super.attachEntity(entity);
        // After the base class's own bookkeeping, this stores this DAO's session on the entity.
        // The session is null if the DAO was built without one.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset + 0. A NULL there reads as a null key, not 0. The offset
        // lets callers read an entity whose columns start partway along a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBStageRelation readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its Properties ordinal. SQL NULL is kept as null
        // instead of the 0 that getLong would return.
        DBStageRelation entity = new DBStageRelation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // stage_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // flow_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // relation_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // start_time
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // end_time
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // business_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBStageRelation entity, int offset) {
        // Same column mapping as the method above, but it overwrites the fields of an entity that
        // already exists instead of building a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStage_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFlow_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setRelation_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setStart_time(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setEnd_time(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setBusiness_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBStageRelation entity, long rowId) {
        // For an INTEGER PRIMARY KEY table, the insert's row id equals the ID column. Copying it
        // back keeps the entity matched to its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBStageRelation entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows greenDAO's update operations on this entity.
        return true;
    }
    
    /** Internal query to resolve the "dBBizChance_Stage_relation" to-many relationship of DBBizChance. */
    public List<DBStageRelation> _queryDBBizChance_Stage_relation(Long business_id) {
        // The query is built once while locked on this DAO, so two first calls can't race. The
        // null in eq only reserves parameter 0.
        synchronized (this) {
            if (dBBizChance_Stage_relationQuery == null) {
                QueryBuilder<DBStageRelation> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Business_id.eq((Object) null));
                dBBizChance_Stage_relationQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setParameter here cannot change the
        // value another thread's call is using. For example, business_id 42 lists every row whose
        // BUSINESS_ID is 42.
        Query<DBStageRelation> query = dBBizChance_Stage_relationQuery.forCurrentThread();
        query.setParameter(0, business_id);
        return query.list();
    }

    /**
     * Built on first use by the method above and then shared. It is guarded by synchronized(this).
     */
    private Query<DBStageRelation> dBBizChance_Stage_relationQuery;

    /**
     * SELECT-and-JOIN prefix, built once and cached.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // T's columns come first and T0's after them. In each row, DBStageRelation columns
            // therefore occupy indexes 0 to 6, and DBBizChance columns start at 7.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getDBBizChanceDao().getAllColumns());
            builder.append(" FROM DBSTAGE_RELATION T");
            // LEFT JOIN keeps relation rows whose BUSINESS_ID is null or matches no chance. Their
            // T0 columns come back NULL.
            builder.append(" LEFT JOIN DBBIZ_CHANCE T0 ON T.'BUSINESS_ID'=T0.'ID'");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected DBStageRelation loadCurrentDeep(Cursor cursor, boolean lock) {
        // lock is passed through to loadCurrent. Batch loading passes false because it already
        // holds the identity-scope lock.
        DBStageRelation entity = loadCurrent(cursor, 0, lock);
        // The 7 columns of this table come first, so the joined DBBizChance columns start at
        // offset 7.
        int offset = getAllColumns().length;

        entity.setDBBizChance(loadCurrentOther(daoSession.getDBBizChanceDao(), cursor, offset));

        return entity;    
    }
    public DBStageRelation loadDeep(Long key) {
        // Requires a single primary-key column, which ID is.
        assertSinglePk();
        // A null key returns null without running any query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T's primary-key column compared with a ? placeholder, which is bound to the
        // key's text form.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null, and more than one row throws. The cursor is closed in finally
            // either way.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because no outer lock is held for this single row.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new DBStageRelation objects. */
    public List<DBStageRelation> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<DBStageRelation> list = new ArrayList<DBStageRelation>(count);
        
        // An empty cursor returns the empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole batch and room is reserved for count
                // entries, so each row is then loaded with lock set to false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks even if loading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor whether loading succeeds or throws, so callers must not use it afterwards.
     */
    protected List<DBStageRelation> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<DBStageRelation> queryDeep(String where, String... selectionArg) {
        // where is appended straight after the prefix's trailing space, so it must carry its own
        // keyword, as in "WHERE T.'STAGE_ID'=?". Columns need the T or T0 alias, and selectionArg
        // fills the ? marks in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
