/*
 * Serializable order bean built on DBOrder. Every field it reads or writes is inherited from
 * DBOrder; this subclass adds only constructors, plain accessors and a field-by-field toString.
 * Callers either create an empty instance and fill it through the setters, or pass all stored
 * columns to the long constructor in one call. productsStr, customFields and formRule are written
 * directly but read through DBOrder's getters, so whatever those getters do on read also applies
 * here. No accessor validates, converts or derives a value; each one only copies a reference in or
 * out.
 */
package com.xm258.crm2.sale.model.db.bean;

import java.io.Serializable;

/**
 * Declares no fields of its own: each name used below resolves to a DBOrder field, so renaming or
 * retyping one there changes this class too.
 */
public class DBSOrder extends DBOrder implements Serializable{
    /**
     * Prints every inherited field, including business_name, business_id and the object fields
     * products, form_rule, custom_fields and customer_info, which no constructor here sets; those
     * show whatever DBOrder left in them. String fields are wrapped in single quotes and numbers
     * and objects are not, so a null order_no prints as order_no='null'.
     */
    @Override
    public String toString() {
        return "DBSOrder{" +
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

    /**
     * Leaves every field at the value it has after DBOrder is constructed; fill the fields
     * afterwards through the setters.
     */
    public DBSOrder() {
    }

    /**
     * Assigns only the key, so the instance carries just id and every other field keeps its
     * initial value.
     */
    public DBSOrder(Long id) {
        this.id = id;
    }

    /**
     * Copies each argument into the inherited field of the same name, with no checks. Argument
     * positions must match exactly, because neighbours share types (the Long ids and times, the
     * Double totals and counts), and swapping two of them still compiles. business_name,
     * business_id and the parsed object fields are not parameters, so they stay unset.
     */
    public DBSOrder(Long id, Long customer_id, Long owner_uid, Long start_time, String order_no, Long end_time, Long approve_id, Integer approve_status, Long create_uid, Long insert_time, Long update_time, Long update_uid, Double receive_total, Double receive_count, Double refund_total, Double refund_count, Double invoice_total, Double invoice_count, Double company_id, Integer module, String productsStr, String customFields, String formRule, Long recovery_time, Double amount, Integer discount, Double balance_due) {
        this.id = id;
        this.customer_id = customer_id;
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
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Long getStart_time() {
        return start_time;
    }

    public void setStart_time(Long start_time) {
        this.start_time = start_time;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public Long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(Long end_time) {
        this.end_time = end_time;
    }

    public Long getApprove_id() {
        return approve_id;
    }

    public void setApprove_id(Long approve_id) {
        this.approve_id = approve_id;
    }

    public Integer getApprove_status() {
        return approve_status;
    }

    public void setApprove_status(Integer approve_status) {
        this.approve_status = approve_status;
    }

    public Long getCreate_uid() {
        return create_uid;
    }

    public void setCreate_uid(Long create_uid) {
        this.create_uid = create_uid;
    }

    public Long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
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

    /**
     * The receive, refund and invoice totals and counts are stored exactly as given; nothing here
     * keeps a total consistent with its count or with amount.
     */
    public Double getReceive_total() {
        return receive_total;
    }

    public void setReceive_total(Double receive_total) {
        this.receive_total = receive_total;
    }

    public Double getReceive_count() {
        return receive_count;
    }

    public void setReceive_count(Double receive_count) {
        this.receive_count = receive_count;
    }

    public Double getRefund_total() {
        return refund_total;
    }

    public void setRefund_total(Double refund_total) {
        this.refund_total = refund_total;
    }

    public Double getRefund_count() {
        return refund_count;
    }

    public void setRefund_count(Double refund_count) {
        this.refund_count = refund_count;
    }

    public Double getInvoice_total() {
        return invoice_total;
    }

    public void setInvoice_total(Double invoice_total) {
        this.invoice_total = invoice_total;
    }

    public Double getInvoice_count() {
        return invoice_count;
    }

    public void setInvoice_count(Double invoice_count) {
        this.invoice_count = invoice_count;
    }

    /**
     * Getter and setter follow the Double type of the inherited company_id, so callers pass and
     * receive the id as a Double.
     */
    public Double getCompany_id() {
        return company_id;
    }

    public void setCompany_id(Double company_id) {
        this.company_id = company_id;
    }

    public Integer getModule() {
        return module;
    }

    public void setModule(Integer module) {
        this.module = module;
    }

    /**
     * These three setters assign the inherited String fields directly instead of calling super.
     * Only that field changes; the parsed products, form_rule and custom_fields objects are not
     * touched.
     */
    @Override
    public void setProductsStr(String productsStr) {
        this.productsStr = productsStr;
    }

    @Override
    public void setCustomFields(String customFields) {
        this.customFields = customFields;
    }

    @Override
    public void setFormRule(String formRule) {
        this.formRule = formRule;
    }

    public Long getRecovery_time() {
        return recovery_time;
    }

    public void setRecovery_time(Long recovery_time) {
        this.recovery_time = recovery_time;
    }

    /**
     * amount, discount and balance_due are independent here: setting one does not recompute the
     * others, so a caller that changes one must keep the rest in step itself.
     */
    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Integer getDiscount() {
        return discount;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public Double getBalance_due() {
        return balance_due;
    }

    public void setBalance_due(Double balance_due) {
        this.balance_due = balance_due;
    }

    /**
     * Unlike the setters above, reads delegate to DBOrder, so any lazy or derived behaviour in the
     * parent getter runs on each call.
     */
    @Override
    public String getProductsStr() {
        return super.getProductsStr();
    }

    @Override
    public String getCustomFields() {
        return super.getCustomFields();
    }

    @Override
    public String getFormRule() {
        return super.getFormRule();
    }

}
