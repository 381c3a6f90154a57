/*
 * Holds one row of an order list as private fields, each with a getter and a setter that read and
 * write it with no checks. The money values amount, receive_total, invoice_total and refund_total
 * are doubles, while ids, user ids and times are longs. The class is Serializable, and
 * OrderFilterListBean carries a list of it.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;
import java.util.Map;

/**
 *
 *
 * 订单列表中的单个订单
 */
public class OrderSingleBean implements Serializable {
    //订单id
    private long id;
    private long insert_time;
    //订单编号
    private String order_no;

    private String customer_name;

    /**
     * customer_id and customer_name sit side by side, but the setters do not keep them in step, so
     * a caller changing one must also set the other.
     */
    private long customer_id;
    //总金额

    private double amount;
    //收款

    private double receive_total;

    //发票
    private double invoice_total;
    //退款
    private double refund_total;

    private int approve_status;

    private long approve_id;

    private long owner_uid;
    private long business_id;
    private long create_uid;
    /**
     * Not transient, so Java serialization of this bean also serializes the map, which needs the
     * map and each of its values to be serializable.
     */
    private Map<String, Object> custom_fields;

    //    修改时间
    private long update_time;



    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public long getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(long customer_id) {
        this.customer_id = customer_id;
    }

    public long getApprove_id() {
        return approve_id;
    }

    public void setApprove_id(long approve_id) {
        this.approve_id = approve_id;
    }

    public long getCreate_uid() {
        return create_uid;
    }

    public void setCreate_uid(long create_uid) {
        this.create_uid = create_uid;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }

    /**
     * amount is set only through setAmount and is not computed here from the other totals.
     */
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getApprove_status() {
        return approve_status;
    }

    public void setApprove_status(int approve_status) {
        this.approve_status = approve_status;
    }

    public double getReceive_total() {
        return receive_total;
    }

    public void setReceive_total(double receive_total) {
        this.receive_total = receive_total;
    }

    public double getInvoice_total() {
        return invoice_total;
    }

    public void setInvoice_total(double invoice_total) {
        this.invoice_total = invoice_total;
    }

    public double getRefund_total() {
        return refund_total;
    }

    public void setRefund_total(double refund_total) {
        this.refund_total = refund_total;
    }

    /**
     * Returns the stored map itself, so changes made through the returned reference show up in
     * this bean.
     */
    public Map<String, Object> getCustom_fields() {
        return custom_fields;
    }

    /**
     * Keeps the given reference as it is, so later changes to the caller's map are seen here. Null
     * is accepted.
     */
    public void setCustom_fields(Map<String, Object> custom_fields) {
        this.custom_fields = custom_fields;
    }

    public long getOwner_uid() {
        return owner_uid;
    }

    public void setOwner_uid(long owner_uid) {
        this.owner_uid = owner_uid;
    }

    public long getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(long business_id) {
        this.business_id = business_id;
    }
}
