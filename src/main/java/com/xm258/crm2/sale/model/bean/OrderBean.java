/*
 * Holds one order as public fields and turns it into DBOrder or DBSOrder objects. Both transfer
 * methods run the same steps: build a new target, pass it the same fields through setters in the
 * same order, and return it, so neither one changes this bean. Nothing ties the two methods
 * together, so a field that must reach either target has to be added to both by hand.
 */
package com.xm258.crm2.sale.model.bean;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.crm2.sale.model.db.bean.DBOrder;
import com.xm258.crm2.sale.model.db.bean.DBSOrder;

import java.util.List;
import java.util.Map;

/**
 *  订单
 *
 */
public class OrderBean {

    public long id;               //订单id
    //    客户id
    public long customer_id;
    public String order_no;               //订单编号
    public long owner_uid;

    //订单开始日期（开单日期）
    public long start_time;
    //订单预期成交日期
    public long end_time;


    //订单审批相关
    public int approve_status;
    //该订单审批实例ID
    public long approve_id;
    /**
     * order_type is declared here, but neither transfer method passes it on, so it does not reach
     * the DBOrder or DBSOrder results.
     */
    public int order_type;


    //    订单创建人
    public long create_uid;
    //    订单创建时间
    public long insert_time;

    //    最近一次订单更新时间
    public long update_time;
    //    最近一次订单更新人
    public long update_uid;

    //-	订单操作的公司id
    public double company_id;

//    模块

    public int module;
    //-	订单的收款金额
    public double receive_total;
    //-	订单的收款笔数
    public double receive_count;
    //-	订单的退款金额
    public double refund_total;
    //-	订单的退款笔数
    public double refund_count;
    //-	订单的开票金额
    public double invoice_total;
    //-	订单的开票笔数
    public double invoice_count;

    /**
     * Passed to both targets as the same list reference, and this class makes no copy of it.
     */
    public List<DBFormField> form_rule;

    /**
     * Holds the product rows plus a discount and an amount. Like form_rule and custom_fields, it
     * is handed to the targets by reference.
     */
    public OrderProductListBean products;

    //    自定义字段
    public Map<String, Object> custom_fields;

    public CustomerInfo customer_info;


    /**
     * Builds a fresh DBOrder on each call and fills it from the current field values. Null
     * references such as form_rule or products are passed to the setters without checks.
     */
    public DBOrder transferToDBOrder() {
        DBOrder dbOrder = new DBOrder();
        dbOrder.setId(this.id);
        dbOrder.setCustomer_id(this.customer_id);
        dbOrder.setOwner_uid(this.owner_uid);
        dbOrder.setStart_time(this.start_time);
        dbOrder.setOrder_no(this.order_no);
        dbOrder.setEnd_time(this.end_time);
        dbOrder.setApprove_id(this.approve_id);
        dbOrder.setApprove_status(this.approve_status);
        dbOrder.setCreate_uid(this.create_uid);
        dbOrder.setInsert_time(this.insert_time);
        dbOrder.setUpdate_time(this.update_time);
        dbOrder.setUpdate_uid(this.update_uid);
        dbOrder.setReceive_total(this.receive_total);
        dbOrder.setReceive_count(this.receive_count);
        dbOrder.setRefund_total(this.refund_total);
        dbOrder.setRefund_count(this.refund_count);
        dbOrder.setInvoice_total(this.invoice_total);
        dbOrder.setInvoice_count(this.invoice_count);
        dbOrder.setCompany_id(this.company_id);
        dbOrder.setModule(this.module);
        dbOrder.setForm_rule(this.form_rule);
        dbOrder.setProducts(this.products);
        dbOrder.setCustom_fields(this.custom_fields);
        dbOrder.setCustomer_info(this.customer_info);
        return dbOrder;
    }

    /**
     * Does the same field-by-field copy as transferToDBOrder, but into a new DBSOrder. The two
     * results hold equal values for every field both methods set.
     */
    public DBSOrder transferToDBSOrder() {
        DBSOrder dbOrder = new DBSOrder();
        dbOrder.setId(this.id);
        dbOrder.setCustomer_id(this.customer_id);
        dbOrder.setOwner_uid(this.owner_uid);
        dbOrder.setStart_time(this.start_time);
        dbOrder.setOrder_no(this.order_no);
        dbOrder.setEnd_time(this.end_time);
        dbOrder.setApprove_id(this.approve_id);
        dbOrder.setApprove_status(this.approve_status);
        dbOrder.setCreate_uid(this.create_uid);
        dbOrder.setInsert_time(this.insert_time);
        dbOrder.setUpdate_time(this.update_time);
        dbOrder.setUpdate_uid(this.update_uid);
        dbOrder.setReceive_total(this.receive_total);
        dbOrder.setReceive_count(this.receive_count);
        dbOrder.setRefund_total(this.refund_total);
        dbOrder.setRefund_count(this.refund_count);
        dbOrder.setInvoice_total(this.invoice_total);
        dbOrder.setInvoice_count(this.invoice_count);
        dbOrder.setCompany_id(this.company_id);
        dbOrder.setModule(this.module);
        dbOrder.setForm_rule(this.form_rule);
        dbOrder.setProducts(this.products);
        dbOrder.setCustom_fields(this.custom_fields);
        dbOrder.setCustomer_info(this.customer_info);
        return dbOrder;
    }
}
