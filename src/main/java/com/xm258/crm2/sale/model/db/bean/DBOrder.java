/*
 * Holds one sales order as a flat record. Three structured parts, the product list, the custom
 * field values and the form rule, are each kept in two forms: JSON text (productsStr,
 * customFields, formRule) and a parsed object (products, custom_fields, form_rule). Each getter
 * fills its form from the other only while its own form is null, then caches the result. So a
 * record built from text yields objects on first read, and one built from objects yields text on
 * first read. toFormFieldModelMap then flattens chosen columns, the parsed product list and every
 * custom field into one map keyed by name.
 */
package com.xm258.crm2.sale.model.db.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.utils.JSONUtils;
import com.xm258.crm2.sale.model.bean.CustomerInfo;
import com.xm258.crm2.sale.model.bean.OrderProductListBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBOrder implements Serializable {

    protected Long id;
    protected Long customer_id;
    protected String business_name;
    protected Long business_id;
    protected Long owner_uid;
    protected Long start_time;
    protected String order_no;
    protected Long end_time;
    protected Long approve_id;
    protected Integer approve_status;
    protected Long create_uid;
    protected Long insert_time;
    protected Long update_time;
    protected Long update_uid;

    protected Double receive_total;
    protected Double receive_count;
    protected Double refund_total;
    protected Double refund_count;
    protected Double invoice_total;
    protected Double invoice_count;

    protected Double company_id;
    protected Integer module;
    /**
     * Text forms of the structured parts: the matching getters parse these into products,
     * custom_fields and form_rule. Each text is generated from its object only while the text is
     * still null.
     */
    protected String productsStr;
    protected String customFields;
    protected String formRule;

    protected Long recovery_time;
    protected Double amount;
    protected Integer discount;
    protected Double balance_due;

    /**
     * Parsed forms of the text fields above. The long constructor never sets them, so a record
     * built from stored columns starts with these null and fills them on first get.
     */
    protected OrderProductListBean products;
    protected List<DBFormField> form_rule;
    protected Map<String, Object> custom_fields;

    /**
     * Attached customer details, outside both constructors, the JSON pairs and
     * toFormFieldModelMap; they are reached only through the getter, the setter and toString.
     */
    protected CustomerInfo customer_info;


    public DBOrder() {

    }

    public DBOrder(final Long id) {
        this.id = id;
    }

    /**
     * Takes the text forms of the structured parts, not the parsed objects, and leaves
     * customer_info unset. Many neighbouring parameters share a type (runs of Long and Double), so
     * swapped arguments still compile.
     */
    public DBOrder(final Long id, final Long customer_id, final String business_name, final Long business_id, final Long owner_uid, final Long start_time, final String order_no, final Long end_time, final Long approve_id, final Integer approve_status, final Long create_uid, final Long insert_time, final Long update_time, final Long update_uid, final Double receive_total, final Double receive_count, final Double refund_total, final Double refund_count, final Double invoice_total, final Double invoice_count, final Double company_id, final Integer module, final String productsStr, final String customFields, final String formRule, final Long recovery_time, final Double amount, final Integer discount, final Double balance_due) {
        this.id = id;
        this.customer_id = customer_id;
        this.business_name = business_name;
        this.business_id = business_id;
        this.owner_uid = owner_uid;
        this.start_time = start_time;
        this.order_no = order_no;
        this.end_time = end_time;
        this.approve_id = approve_id;
        this.approve_status = approve_status;
        this.create_uid = create_uid;
        this.insert_time = insert_time;
        this.update_time = update_time;
        this.update_uid = update_uid;
        this.receive_total = receive_total;
        this.receive_count = receive_count;
        this.refund_total = refund_total;
        this.refund_count = refund_count;
        this.invoice_total = invoice_total;
        this.invoice_count = invoice_count;
        this.company_id = company_id;
        this.module = module;
        this.productsStr = productsStr;
        this.customFields = customFields;
        this.formRule = formRule;
        this.recovery_time = recovery_time;
        this.amount = amount;
        this.discount = discount;
        this.balance_due = balance_due;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public Long getCustomer_id() {
        return this.customer_id;
    }

    public void setCustomer_id(final Long customer_id) {
        this.customer_id = customer_id;
    }

    public String getBusiness_name() {
        return this.business_name;
    }

    public void setBusiness_name(final String business_name) {
        this.business_name = business_name;
    }

    public Long getBusiness_id() {
        return this.business_id;
    }

    public void setBusiness_id(final Long business_id) {
        this.business_id = business_id;
    }

    public Long getOwner_uid() {
        return this.owner_uid;
    }

    public void setOwner_uid(final Long owner_uid) {
        this.owner_uid = owner_uid;
    }

    public Long getStart_time() {
        return this.start_time;
    }

    public void setStart_time(final Long start_time) {
        this.start_time = start_time;
    }

    public String getOrder_no() {
        return this.order_no;
    }

    public void setOrder_no(final String order_no) {
        this.order_no = order_no;
    }

    public Long getEnd_time() {
        return this.end_time;
    }

    public void setEnd_time(final Long end_time) {
        this.end_time = end_time;
    }

    public Long getApprove_id() {
        return this.approve_id;
    }

    public void setApprove_id(final Long approve_id) {
        this.approve_id = approve_id;
    }

    public Integer getApprove_status() {
        return this.approve_status;
    }

    public void setApprove_status(final Integer approve_status) {
        this.approve_status = approve_status;
    }

    public Long getCreate_uid() {
        return this.create_uid;
    }

    public void setCreate_uid(final Long create_uid) {
        this.create_uid = create_uid;
    }

    public Long getInsert_time() {
        return this.insert_time;
    }

    public void setInsert_time(final Long insert_time) {
        this.insert_time = insert_time;
    }

    public Long getUpdate_time() {
        return this.update_time;
    }

    public void setUpdate_time(final Long update_time) {
        this.update_time = update_time;
    }

    public Long getUpdate_uid() {
        return this.update_uid;
    }

    public void setUpdate_uid(final Long update_uid) {
        this.update_uid = update_uid;
    }

    public Double getReceive_total() {
        return this.receive_total;
    }

    public void setReceive_total(final Double receive_total) {
        this.receive_total = receive_total;
    }

    public Double getReceive_count() {
        return this.receive_count;
    }

    public void setReceive_count(final Double receive_count) {
        this.receive_count = receive_count;
    }

    public Double getRefund_total() {
        return this.refund_total;
    }

    public void setRefund_total(final Double refund_total) {
        this.refund_total = refund_total;
    }

    public Double getRefund_count() {
        return this.refund_count;
    }

    public void setRefund_count(final Double refund_count) {
        this.refund_count = refund_count;
    }

    public Double getInvoice_total() {
        return this.invoice_total;
    }

    public void setInvoice_total(final Double invoice_total) {
        this.invoice_total = invoice_total;
    }

    public Double getInvoice_count() {
        return this.invoice_count;
    }

    public void setInvoice_count(final Double invoice_count) {
        this.invoice_count = invoice_count;
    }

    public Double getCompany_id() {
        return this.company_id;
    }

    public void setCompany_id(final Double company_id) {
        this.company_id = company_id;
    }

    public Integer getModule() {
        return this.module;
    }

    public void setModule(final Integer module) {
        this.module = module;
    }

    /**
     * Replacing the text does not clear a parsed products object already cached. getProducts keeps
     * returning the old object until products is set back to null.
     */
    public void setProductsStr(final String productsStr) {
        this.productsStr = productsStr;
    }

    public void setCustomFields(final String customFields) {
        this.customFields = customFields;
    }

    public void setFormRule(final String formRule) {
        this.formRule = formRule;
    }

    public Long getRecovery_time() {
        return this.recovery_time;
    }

    public void setRecovery_time(final Long recovery_time) {
        this.recovery_time = recovery_time;
    }

    public Double getAmount() {
        return this.amount;
    }

    public void setAmount(final Double amount) {
        this.amount = amount;
    }

    public Integer getDiscount() {
        return this.discount;
    }

    public void setDiscount(final Integer discount) {
        this.discount = discount;
    }

    public Double getBalance_due() {
        return this.balance_due;
    }

    public void setBalance_due(final Double balance_due) {
        this.balance_due = balance_due;
    }

    public CustomerInfo getCustomer_info() {
        return this.customer_info;
    }

    public void setCustomer_info(final CustomerInfo customer_info) {
        this.customer_info = customer_info;
    }

    /**
     * Serializes products with a fresh Gson only while no text is cached, so later setProducts
     * calls are not reflected here. Gson writes a null object as the text "null", so calling this
     * while products is null caches that string, and the string then counts as present.
     */
    public String getProductsStr() {
        if (this.productsStr == null) {
            this.productsStr = new Gson().toJson(this.products);
        }

        return this.productsStr;
    }

    /**
     * Same rule as getProductsStr: custom_fields is serialized once, and a null map becomes the
     * cached text "null".
     */
    public String getCustomFields() {
        if (this.customFields == null) {
            this.customFields = new Gson().toJson(this.custom_fields);
        }

        return this.customFields;
    }

    /**
     * Same rule as getProductsStr: form_rule is serialized once, and a null list becomes the
     * cached text "null".
     */
    public String getFormRule() {
        if (this.formRule == null) {
            this.formRule = new Gson().toJson(this.form_rule);
        }

        return this.formRule;
    }

    /**
     * Parses productsStr through JSONUtils only while no object is cached. The same instance is
     * then returned on every call, so edits made on it are seen by later callers but not by a
     * productsStr that is already cached.
     */
    public OrderProductListBean getProducts() {
        if (this.products == null) {
            this.products = JSONUtils.fromJson(this.productsStr, OrderProductListBean.class);
        }
        return this.products;
    }

    public Map<String, Object> getCustom_fields() {
        if (this.custom_fields == null) {
            // The anonymous TypeToken subclass keeps the generic Map<String,Object> type at
            // runtime, which a plain class literal cannot carry, so the parser knows to build a
            // map.
            this.custom_fields = JSONUtils.fromJson(this.customFields, new TypeToken<Map<String,Object>>(){}.getType());
        }

        return this.custom_fields;
    }

    public List<DBFormField> getForm_rule() {
        if (this.form_rule == null) {
            this.form_rule = JSONUtils.fromJson(this.formRule, new TypeToken<List<DBFormField>>(){}.getType());
        }

        return this.form_rule;
    }

    /**
     * Replaces only the parsed object; a productsStr produced earlier stays cached and out of
     * date. Callers that need the text to follow must also call setProductsStr(null).
     */
    public void setProducts(final OrderProductListBean products) {
        this.products = products;
    }

    public void setForm_rule(final List<DBFormField> form_rule) {
        this.form_rule = form_rule;
    }

    public void setCustom_fields(final Map<String, Object> custom_fields) {
        this.custom_fields = custom_fields;
    }

    /**
     * Builds a new map of the listed columns plus the product list and custom fields.
     * business_name, start_time, end_time, update_uid, module, recovery_time, amount, discount,
     * balance_due and customer_info are left out. Null columns still appear as keys with null
     * values, since HashMap accepts them.
     */
    public HashMap<String, Object> toFormFieldModelMap(){
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", this.id);
        hashMap.put("customer_id", this.customer_id);
        hashMap.put("business_id", this.business_id);
        hashMap.put("owner_uid", this.owner_uid);
        hashMap.put("order_no", this.order_no);
        hashMap.put("approve_id", this.approve_id);
        hashMap.put("approve_status", this.approve_status);
        hashMap.put("create_uid", this.create_uid);
        hashMap.put("insert_time", this.insert_time);
        hashMap.put("update_time", this.update_time);
        hashMap.put("receive_total", this.receive_total);
        hashMap.put("receive_count", this.receive_count);
        hashMap.put("refund_total", this.refund_total);
        hashMap.put("refund_count", this.refund_count);
        hashMap.put("invoice_total", this.invoice_total);
        hashMap.put("invoice_count", this.invoice_count);
        hashMap.put("company_id", this.company_id);

        // getProducts may parse productsStr on first use; when no product list results, the key is
        // left out entirely rather than mapped to null.
        if (this.getProducts() != null) {
            hashMap.put("products", this.getProducts());
        }

        // getCustom_fields runs first so that the field read on the next line is filled. Custom
        // values are merged at top level after the columns, so a custom key equal to a column
        // name, such as "id", replaces that column's value.
        if (this.getCustom_fields() != null) {
            hashMap.putAll(this.custom_fields);
        }

        return hashMap;
    }

    /**
     * Reads fields directly instead of calling the lazy getters, so a form that has not been
     * converted yet prints as null.
     */
    @Override
    public String toString() {
        return "DBOrder{" +
                "id=" + id +
                ", customer_id=" + customer_id +
                ", business_name='" + business_name + '\'' +
                ", business_id=" + business_id +
                ", owner_uid=" + owner_uid +
                ", start_time=" + start_time +
                ", order_no='" + order_no + '\'' +
                ", end_time=" + end_time +
                ", approve_id=" + approve_id +
                ", approve_status=" + approve_status +
                ", create_uid=" + create_uid +
                ", insert_time=" + insert_time +
                ", update_time=" + update_time +
                ", update_uid=" + update_uid +
                ", receive_total=" + receive_total +
                ", receive_count=" + receive_count +
                ", refund_total=" + refund_total +
                ", refund_count=" + refund_count +
                ", invoice_total=" + invoice_total +
                ", invoice_count=" + invoice_count +
                ", company_id=" + company_id +
                ", module=" + module +
                ", productsStr='" + productsStr + '\'' +
                ", customFields='" + customFields + '\'' +
                ", formRule='" + formRule + '\'' +
                ", recovery_time=" + recovery_time +
                ", amount=" + amount +
                ", discount=" + discount +
                ", balance_due=" + balance_due +
                ", products=" + products +
                ", form_rule=" + form_rule +
                ", custom_fields=" + custom_fields +
                ", customer_info=" + customer_info +
                '}';
    }
}
