/*
 * Holds the fields shared by the record kinds this bean covers, together with order totals,
 * products, custom fields and form rules. toFormFieldModelMap flattens a subset of these into a
 * new string-keyed map, and toString prints every field.
 */
package com.xm258.crm2.sale.model.bean;

import com.xm258.common.bean.FormField;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  退款，退货，退票 的任意一个的公共字段的bean
 *
 */
public class OrderReturnBean implements Serializable {

    public long id;
    public long returned_time;
    public long order_id;
    public long customer_id;
    public long business_id;
    public int action_type;
    public long action_time;
    public long approve_id;
    public int approve_status;
    public long create_uid;
    public boolean is_delete;
    public boolean is_recycle;
    public long insert_time;
    public long update_time;
    public long update_uid;
    public long company_id;
    public int module;
    //    订单所需公共字段
//    -	订单的收款金额
    public double receive_total;
    //    -	订单的收款笔数
    public int receive_count;
    //    -	订单的退款金额
    public double refund_total;
    //    -	订单的退款笔数
    public int refund_count;
    //    -	订单的开票金额
    public double invoice_total;
    //    -	订单的开票笔数
    public double invoice_count;

    public OrderProductListBean products;
    public Map<String, Object> custom_fields;
    public List<FormField> form_rule;
    public String order_no;
    public int order_type;



    /**
     * Builds a new HashMap on each call. Primitive fields are stored boxed, so receive_count and
     * refund_count come out as Integer and invoice_count as Double. returned_time, order_id,
     * action_type, action_time, is_delete, is_recycle, update_uid, module and form_rule are not
     * put in the map.
     */
    public HashMap<String, Object> toFormFieldModelMap() {
        HashMap<String, Object> model = new HashMap<>();

        model.put("id", this.id);
        model.put("customer_id", this.customer_id);
        model.put("business_id", this.business_id);
        model.put("order_type",this.order_type);

        model.put("order_no", this.order_no);
        // order_type was already put above with the same value, so this put only replaces that
        // entry and the map keeps one order_type key.
        model.put("order_type", this.order_type);
        model.put("approve_id", this.approve_id);
        model.put("approve_status", this.approve_status);
        model.put("create_uid", this.create_uid);

        model.put("insert_time", this.insert_time);
        model.put("update_time", this.update_time);

        model.put("receive_total", this.receive_total);
        model.put("receive_count", this.receive_count);
        model.put("refund_total", this.refund_total);
        model.put("refund_count", this.refund_count);

        model.put("invoice_total", this.invoice_total);

        model.put("invoice_count", this.invoice_count);

        model.put("company_id", this.company_id);

        // Skipping a null products field leaves the key absent from the map, rather than present
        // with a null value.
        if (products != null) {
            model.put("products", this.products);
        }
        // Custom fields are merged last, so a custom key that matches a fixed key wins. For
        // example, if custom_fields maps id to 7 while this.id is 3, the map returns 7 for id.
        if (this.custom_fields != null) {
            model.putAll(this.custom_fields);
        }


        return model;
    }

    /**
     * Prints all fields, including those that toFormFieldModelMap leaves out. order_no is quoted,
     * and other values use their own string forms.
     */
    @Override
    public String toString() {
        return "OrderReturnBean{" +
                "id=" + id +
                ", returned_time=" + returned_time +
                ", order_id=" + order_id +
                ", customer_id=" + customer_id +
                ", business_id=" + business_id +
                ", approve_id=" + approve_id +
                ", approve_status=" + approve_status +
                ", create_uid=" + create_uid +
                ", is_delete=" + is_delete +
                ", is_recycle=" + is_recycle +
                ", insert_time=" + insert_time +
                ", update_time=" + update_time +
                ", update_uid=" + update_uid +
                ", company_id=" + company_id +
                ", module=" + module +
                ", action_time=" + action_time +
                ", action_type=" + action_type +
                ", receive_total=" + receive_total +
                ", receive_count=" + receive_count +
                ", refund_total=" + refund_total +
                ", refund_count=" + refund_count +
                ", invoice_total=" + invoice_total +
                ", invoice_count=" + invoice_count +
                ", products=" + products +
                ", custom_fields=" + custom_fields +
                ", form_rule=" + form_rule +
                ", order_no='" + order_no + '\'' +
                ", order_type=" + order_type +
                '}';
    }
}
