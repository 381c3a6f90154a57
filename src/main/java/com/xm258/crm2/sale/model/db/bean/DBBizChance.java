/*
 * Models one business opportunity as a greenDAO entity whose stored columns are scalars plus three
 * JSON text columns: customFields, formRule and productStr. Each text column has an object twin
 * (custom_fields, form_rule, products). A getter fills whichever side is null from the other using
 * Gson or JSONUtils, then caches the result. A DaoSession attached through __setDaoSession is
 * required for the first load in getStage_relation and for delete, update and refresh; without it
 * they throw DaoException. toFormFieldModelMap combines core fields, products and custom fields
 * into one map.
 */
package com.xm258.crm2.sale.model.db.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.utils.JSONUtils;
import com.xm258.crm2.sale.model.db.dao.DBBizChanceDao;
import com.xm258.crm2.sale.model.db.dao.DaoSession;
import com.xm258.crm2.sale.model.request.dto.OrderProductModel;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBBizChance implements Serializable {
    /**
     * Primary key. getStage_relation uses it as the lookup value for the related stage rows.
     */
    private Long id;
    /**
     * 商机标题
     */
    private String name;
    /**
     * 客户
     */
    private Long customer_id;
    /**
     * 负责人
     */
    private Long owner_uid;
    /**
     * 销售流程
     */
    private Long flow_id;
    /**
     * 销售阶段
     */
    private Long stage_id;
    /**
     * 预计金额
     */
    private Double expected_money;
    /**
     * 预计结单时间
     */
    private Long expected_time;
    /**
     * 输单原因
     */
    private String lose_reason;
    /**
     * 是否是回收站
     */
    private Boolean is_recycle;
    /**
     * 创建时间
     */
    private Long insert_time;
    /**
     * 创建人
     */
    private Long create_uid;
    /**
     * 更新时间
     */
    private Long update_time;
    /**
     * 更新人
     */
    private Long update_uid;
    /**
     * 操作时间
     */
    private Long action_time;
    /**
     * 操作类型
     */
    private Integer action_type;
    /**
     * 企业ID
     */
    private Long company_id;
    /**
     * 是否删除
     */
    private Boolean is_delete;

    /**
     * 最后跟进时间
     */
    private Long last_active_time;
    /**
     * 当前阶段停留时间
     */
    private Long current_stage_time;
    /**
     * 协作人
     */
    private String cooperator_ids;

    /**
     * Stored and returned as given. It is separate from productStr and products and is not derived
     * from them.
     */
    private String product_ids;
    /**
     * 状态
     */
    private Integer status;

    /**
     * 自定义字段
     */
    private String customFields;
    /**
     * 字段配置
     */
    private String formRule;
    /**
     * JSON text of products. It comes from the full constructor or setProductStr, or getProductStr
     * builds it from products when it is null.
     */
    private String productStr;
    /**
     * Marked transient, so Java serialization and Gson's default rules skip it. A deserialized or
     * JSON-copied entity therefore has no session and must be attached again before lazy loads,
     * delete, update or refresh.
     */
    private transient DaoSession daoSession;
    /**
     * DAO for this entity type, derived from daoSession in __setDaoSession. delete, update and
     * refresh check this field, not daoSession.
     */
    private transient DBBizChanceDao myDao;
    /**
     * Lazily loaded to-many list; null means not loaded yet.
     */
    private List<DBStageRelation> stage_relation;
    /**
     * Object form of customFields, filled from the text on first read by getCustom_fields.
     */
    private Map<String, Object> custom_fields;
    private List<DBFormField> form_rule;
    /**
     * intention_type, remind_num and all_expired are primitives that the full constructor does not
     * set. They start at 0, 0 and false and change only through their setters.
     */
    private int intention_type;
    private int remind_num;
    private boolean all_expired;
    private List<OrderProductModel> products;

    public DBBizChance() {
    }

    public DBBizChance(Long id) {
        this.id = id;
    }

    /**
     * Takes the three JSON columns as text; their object forms stay null until first read. Fields
     * outside this list, such as the session, relation and primitives, keep their defaults.
     */
    public DBBizChance(Long id, String name, Long customer_id, Long owner_uid, Long flow_id, Long stage_id, Double expected_money, Long expected_time, String lose_reason, Boolean is_recycle, Long insert_time, Long create_uid, Long update_time, Long update_uid, Long action_time, Integer action_type, Long company_id, Boolean is_delete, Long last_active_time, Long current_stage_time, String cooperator_ids, String product_ids, Integer status, String customFields, String formRule, String productStr) {
        this.id = id;
        this.name = name;
        this.customer_id = customer_id;
        this.owner_uid = owner_uid;
        this.flow_id = flow_id;
        this.stage_id = stage_id;
        this.expected_money = expected_money;
        this.expected_time = expected_time;
        this.lose_reason = lose_reason;
        this.is_recycle = is_recycle;
        this.insert_time = insert_time;
        this.create_uid = create_uid;
        this.update_time = update_time;
        this.update_uid = update_uid;
        this.action_time = action_time;
        this.action_type = action_type;
        this.company_id = company_id;
        this.is_delete = is_delete;
        this.last_active_time = last_active_time;
        this.current_stage_time = current_stage_time;
        this.cooperator_ids = cooperator_ids;
        this.product_ids = product_ids;
        this.status = status;
        this.customFields = customFields;
        this.formRule = formRule;
        this.productStr = productStr;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing a null session also clears myDao. This detaches the entity, so delete, update
        // and refresh throw again.
        myDao = daoSession != null ? daoSession.getDBBizChanceDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(Long customer_id) {
        this.customer_id = customer_id;
    }

    public Long getOwner_uid() {
        return owner_uid;
    }

    public void setOwner_uid(Long owner_uid) {
        this.owner_uid = owner_uid;
    }

    public Long getFlow_id() {
        return flow_id;
    }

    public void setFlow_id(Long flow_id) {
        this.flow_id = flow_id;
    }

    public Long getStage_id() {
        return stage_id;
    }

    public void setStage_id(Long stage_id) {
        this.stage_id = stage_id;
    }

    public Double getExpected_money() {
        return expected_money;
    }

    public void setExpected_money(Double expected_money) {
        this.expected_money = expected_money;
    }

    public Long getExpected_time() {
        return expected_time;
    }

    public void setExpected_time(Long expected_time) {
        this.expected_time = expected_time;
    }

    public String getLose_reason() {
        return lose_reason;
    }

    public void setLose_reason(String lose_reason) {
        this.lose_reason = lose_reason;
    }

    public Boolean getIs_recycle() {
        return is_recycle;
    }

    public void setIs_recycle(Boolean is_recycle) {
        this.is_recycle = is_recycle;
    }

    public Long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }

    public Long getCreate_uid() {
        return create_uid;
    }

    public void setCreate_uid(Long create_uid) {
        this.create_uid = create_uid;
    }

    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    public Long getUpdate_uid() {
        return update_uid;
    }

    public void setUpdate_uid(Long update_uid) {
        this.update_uid = update_uid;
    }

    public Long getAction_time() {
        return action_time;
    }

    public void setAction_time(Long action_time) {
        this.action_time = action_time;
    }

    public Integer getAction_type() {
        return action_type;
    }

    public void setAction_type(Integer action_type) {
        this.action_type = action_type;
    }

    public Long getCompany_id() {
        return company_id;
    }

    public void setCompany_id(Long company_id) {
        this.company_id = company_id;
    }

    public Boolean getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(Boolean is_delete) {
        this.is_delete = is_delete;
    }

    public Long getLast_active_time() {
        return last_active_time;
    }

    public void setLast_active_time(Long last_active_time) {
        this.last_active_time = last_active_time;
    }

    public Long getCurrent_stage_time() {
        return current_stage_time;
    }

    public void setCurrent_stage_time(Long current_stage_time) {
        this.current_stage_time = current_stage_time;
    }

    public String getCooperator_ids() {
        return cooperator_ids;
    }

    public void setCooperator_ids(String cooperator_ids) {
        this.cooperator_ids = cooperator_ids;
    }

    public String getProduct_ids() {
        return product_ids;
    }

    public void setProduct_ids(String product_ids) {
        this.product_ids = product_ids;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Replacing the text does not clear a cached custom_fields map, so getCustom_fields keeps
     * returning the earlier map. Passing null makes the next getCustomFields rebuild the text from
     * the map.
     */
    public void setCustomFields(String customFields) {
        this.customFields = customFields;
    }

    public void setFormRule(String formRule) {
        this.formRule = formRule;
    }

    public void setProductStr(String productStr) {
        this.productStr = productStr;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<DBStageRelation> getStage_relation() {
        // Loaded once. A non-null list is returned as is, even after the session is removed, until
        // resetStage_relation clears it.
        if (stage_relation == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both query. The synchronized
            // re-check keeps only the first result, and every caller then sees the same list.
            List<DBStageRelation> stage_relationNew = daoSession.getDBStageRelationDao()._queryDBBizChance_Stage_relation(id);
            synchronized (this) {
                if (stage_relation == null) {
                    stage_relation = stage_relationNew;
                }
            }
        }
        return stage_relation;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetStage_relation() {
        // Synchronized on the same monitor as the assignment in getStage_relation, so a reset
        // cannot interleave with its check-and-set.
        stage_relation = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is null both before any session is attached and after a null session is set.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public int getIntention_type() {
        return intention_type;
    }

    public void setIntention_type(int intention_type) {
        this.intention_type = intention_type;
    }

    public int getRemind_num() {
        return remind_num;
    }

    public void setRemind_num(int remind_num) {
        this.remind_num = remind_num;
    }

    public boolean getAll_expired() {
        return all_expired;
    }

    public void setAll_expired(boolean all_expired) {
        this.all_expired = all_expired;
    }

    public String getCustomFields() {
        // Serializes custom_fields only when no text is cached. Gson turns a null map into the
        // text "null", which is then cached as well. Once set, the text is not rebuilt when the
        // map changes, for example after setCustom_fields, unless the text is reset to null first.
        if (customFields == null) {
            customFields = new Gson().toJson(custom_fields);
        }

        return customFields;

    }

    public String getFormRule() {
        // Same rule as getCustomFields: the text is built from form_rule once, while it is null,
        // and kept after that.
        if (formRule == null) {
            formRule = new Gson().toJson(form_rule);
        }

        return formRule;
    }

    public String getProductStr() {
        // Same rule again: products is serialized only while productStr is null.
        if (productStr == null) {
            productStr = new Gson().toJson(products);
        }

        return productStr;
    }

    public Map<String, Object> getCustom_fields() {
        if (custom_fields == null) {
            // The anonymous TypeToken subclass keeps the generic Map<String, Object> type at
            // runtime, so the parse yields that map type. The result is cached and not refreshed
            // if customFields changes later.
            custom_fields = JSONUtils.fromJson(customFields, new TypeToken<Map<String, Object>>() {
            }.getType());
        }

        return custom_fields;
    }

    /**
     * Leaves customFields untouched, so the stored text keeps its old value. The new map reaches
     * the text only if the text is still null.
     */
    public void setCustom_fields(Map<String, Object> custom_fields) {
        this.custom_fields = custom_fields;
    }

    public List<DBFormField> getForm_rule() {
        if (form_rule == null) {
            // Parsed once from formRule and cached, like custom_fields.
            form_rule = JSONUtils.fromJson(formRule, new TypeToken<List<DBFormField>>() {
            }.getType());
        }
        return form_rule;
    }

    public void setForm_rule(List<DBFormField> form_rule) {
        this.form_rule = form_rule;
    }

    public List<OrderProductModel> getProducts() {
        if (products == null) {
            // Parsed once from productStr and cached. toFormFieldModelMap reads products through
            // this getter.
            products = JSONUtils.fromJson(productStr, new TypeToken<List<OrderProductModel>>() {
            }.getType());
        }
        return products;

    }

    public void setProducts(List<OrderProductModel> products) {
        this.products = products;
    }

    /**
     * Produces a new map with seven base keys, reading products through getProducts so they are
     * parsed from productStr if needed. It then merges the custom fields on top. putAll runs last,
     * so a custom key equal to a base key wins: with name "A" and custom fields {"name": "B"}, the
     * map holds name "B".
     */
    public HashMap<String, Object> toFormFieldModelMap() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("name", this.name);
        params.put("customer_id", this.customer_id);
        params.put("flow_id", this.flow_id);
        params.put("stage_id", this.stage_id);
        params.put("expected_money", this.expected_money);
        params.put("expected_time", this.expected_time);
        params.put("products", this.getProducts());
        // getCustom_fields fills custom_fields as a side effect, which is why putAll can read the
        // field directly.
        if (this.getCustom_fields() != null) {
            // 合并自定义字段
            params.putAll(this.custom_fields);
        }
        return params;
    }

    @Override
    public String toString() {
        // Reads fields directly rather than through the getters, so it triggers no lazy load or
        // JSON conversion. Object forms that were never parsed print as null.
        return "DBBizChance{"
                + "id=" + id
                + ", name='" + name + '\''
                + ", customer_id=" + customer_id
                + ", owner_uid=" + owner_uid
                + ", flow_id=" + flow_id
                + ", stage_id=" + stage_id
                + ", expected_money=" + expected_money
                + ", expected_time=" + expected_time
                + ", lose_reason='" + lose_reason + '\''
                + ", is_recycle=" + is_recycle
                + ", insert_time=" + insert_time
                + ", create_uid=" + create_uid
                + ", update_time=" + update_time
                + ", update_uid=" + update_uid
                + ", action_time=" + action_time
                + ", action_type=" + action_type
                + ", company_id=" + company_id
                + ", is_delete=" + is_delete
                + ", last_active_time=" + last_active_time
                + ", current_stage_time=" + current_stage_time
                + ", cooperator_ids='" + cooperator_ids + '\''
                + ", product_ids='" + product_ids + '\''
                + ", status=" + status
                + ", customFields='" + customFields + '\''
                + ", formRule='" + formRule + '\''
                + ", productStr='" + productStr + '\''
                + ", daoSession=" + daoSession
                + ", myDao=" + myDao
                + ", stage_relation=" + stage_relation
                + ", custom_fields=" + custom_fields
                + ", form_rule=" + form_rule
                + ", remind_num=" + remind_num
                + ", all_expired=" + all_expired
                + ", products=" + products
                + '}';
    }
}
