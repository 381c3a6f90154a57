package com.xm258.product.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.xm258.product.model.db.bean.DBProduct;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DBPRODUCT".
*/
public class DBProductDao extends AbstractDao<DBProduct, Long> {

    public static final String TABLENAME = "DBPRODUCT";

    /**
     * Properties of entity DBProduct.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Category_id = new Property(2, Long.class, "category_id", false, "CATEGORY_ID");
        public final static Property Form_id = new Property(3, long.class, "form_id", false, "FORM_ID");
        public final static Property Source = new Property(4, int.class, "source", false, "SOURCE");
        public final static Property Price = new Property(5, Double.class, "price", false, "PRICE");
        public final static Property Promotion_price = new Property(6, Double.class, "promotion_price", false, "PROMOTION_PRICE");
        public final static Property Cost_price = new Property(7, Double.class, "cost_price", false, "COST_PRICE");
        public final static Property Unit = new Property(8, String.class, "unit", false, "UNIT");
        public final static Property Product_images = new Property(9, String.class, "product_images", false, "PRODUCT_IMAGES");
        public final static Property Remark = new Property(10, String.class, "remark", false, "REMARK");
        public final static Property Crm_visible = new Property(11, Integer.class, "crm_visible", false, "CRM_VISIBLE");
        public final static Property Wechat_visible = new Property(12, Integer.class, "wechat_visible", false, "WECHAT_VISIBLE");
        public final static Property Crm_show = new Property(13, String.class, "crm_show", false, "CRM_SHOW");
        public final static Property Insert_time = new Property(14, Long.class, "insert_time", false, "INSERT_TIME");
        public final static Property Update_time = new Property(15, Long.class, "update_time", false, "UPDATE_TIME");
        public final static Property CustomFields = new Property(16, String.class, "customFields", false, "CUSTOM_FIELDS");
    };


    public DBProductDao(DaoConfig config) {
        super(config);
    }
    
    public DBProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DBPRODUCT' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'CATEGORY_ID' INTEGER," + // 2: category_id
                "'FORM_ID' INTEGER NOT NULL," + // 3: form_id
                "'SOURCE' INTEGER NOT NULL," + // 4: source
                "'PRICE' REAL," + // 5: price
                "'PROMOTION_PRICE' REAL," + // 6: promotion_price
                "'COST_PRICE' REAL," + // 7: cost_price
                "'UNIT' TEXT," + // 8: unit
                "'PRODUCT_IMAGES' TEXT," + // 9: product_images
                "'REMARK' TEXT," + // 10: remark
                "'CRM_VISIBLE' INTEGER," + // 11: crm_visible
                "'WECHAT_VISIBLE' INTEGER," + // 12: wechat_visible
                "'CRM_SHOW' TEXT," + // 13: crm_show
                "'INSERT_TIME' INTEGER," + // 14: insert_time
                "'UPDATE_TIME' INTEGER," + // 15: update_time
                "'CUSTOM_FIELDS' TEXT);"); // 16: customFields
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBPRODUCT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBProduct entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Long category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindLong(3, category_id);
        }
        stmt.bindLong(4, entity.getForm_id());
        stmt.bindLong(5, entity.getSource());
 
        Double price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(6, price);
        }
 
        Double promotion_price = entity.getPromotion_price();
        if (promotion_price != null) {
            stmt.bindDouble(7, promotion_price);
        }
 
        Double cost_price = entity.getCost_price();
        if (cost_price != null) {
            stmt.bindDouble(8, cost_price);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(9, unit);
        }
 
        String product_images = entity.getProduct_images();
        if (product_images != null) {
            stmt.bindString(10, product_images);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(11, remark);
        }
 
        Integer crm_visible = entity.getCrm_visible();
        if (crm_visible != null) {
            stmt.bindLong(12, crm_visible);
        }
 
        Integer wechat_visible = entity.getWechat_visible();
        if (wechat_visible != null) {
            stmt.bindLong(13, wechat_visible);
        }
 
        String crm_show = entity.getCrm_show();
        if (crm_show != null) {
            stmt.bindString(14, crm_show);
        }
 
        Long insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindLong(15, insert_time);
        }
 
        Long update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(16, update_time);
        }
 
        String customFields = entity.getCustomFields();
        if (customFields != null) {
            stmt.bindString(17, customFields);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBProduct readEntity(Cursor cursor, int offset) {
        DBProduct entity = new DBProduct( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // category_id
            cursor.getLong(offset + 3), // form_id
            cursor.getInt(offset + 4), // source
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // price
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // promotion_price
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // cost_price
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // unit
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // product_images
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // remark
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // crm_visible
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // wechat_visible
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // crm_show
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // insert_time
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // update_time
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // customFields
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBProduct entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategory_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setForm_id(cursor.getLong(offset + 3));
        entity.setSource(cursor.getInt(offset + 4));
        entity.setPrice(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setPromotion_price(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setCost_price(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setUnit(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProduct_images(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRemark(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCrm_visible(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setWechat_visible(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setCrm_show(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setInsert_time(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setUpdate_time(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setCustomFields(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBProduct entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBProduct entity) {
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
