/*
 * Describes one sales return detail record tied to an earlier sale through sales_order_id and
 * sales_order_no, with a nested CustomerBean and a list of DRPProductBean lines. Each member is a
 * plain field with a getter that returns it and a setter that overwrites it. Nothing validates
 * values or derives one from another. Totals, amounts and counts are stored as given, reference
 * fields start null and numbers start at 0.
 */
package com.xm258.drp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no serialVersionUID. Writing it also writes customer and every product_list
 * element, which must be serializable at runtime.
 */
public class DRPSalesReturnDetaileBean implements Serializable {
    private String order_no;
    private String sales_order_no;
    private long insert_time;
    private long id;
    private CustomerBean customer;
    /**
     * sales_order_id and sales_order_no are kept separately; nothing here ensures they describe
     * the same order.
     */
    private long sales_order_id;
    private int order_status;
    /**
     * return_total_amonut is a double while return_total_count is an int, so the count holds only
     * whole numbers. Nothing checks either value against product_list.
     */
    private double return_total_amonut;
    private int return_total_count;
    private long insert_uid;
    private long return_time;
    private int pay_way;
    private String comment;
    private double discount;
    private double receivable_amount;//应收余额
    private double payed_amount;//已收余额
    private List<DRPProductBean> product_list;

    public String getSales_order_no() {
        return sales_order_no;
    }

    public void setSales_order_no(String sales_order_no) {
        this.sales_order_no = sales_order_no;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public double getPayed_amount() {
        return payed_amount;
    }

    public void setPayed_amount(double payed_amount) {
        this.payed_amount = payed_amount;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }


    public long getSales_order_id() {
        return sales_order_id;
    }

    public void setSales_order_id(long sales_order_id) {
        this.sales_order_id = sales_order_id;
    }



    public int getReturn_total_count() {
        return return_total_count;
    }

    public void setReturn_total_count(int return_total_count) {
        this.return_total_count = return_total_count;
    }

    public long getInsert_uid() {
        return insert_uid;
    }

    public void setInsert_uid(long insert_uid) {
        this.insert_uid = insert_uid;
    }

    public double getReturn_total_amonut() {
        return return_total_amonut;
    }

    public void setReturn_total_amonut(double return_total_amonut) {
        this.return_total_amonut = return_total_amonut;
    }

    public long getReturn_time() {
        return return_time;
    }

    public void setReturn_time(long return_time) {
        this.return_time = return_time;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }



    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getReceivable_amount() {
        return receivable_amount;
    }

    public void setReceivable_amount(double receivable_amount) {
        this.receivable_amount = receivable_amount;
    }

    public int getPay_way() {
        return pay_way;
    }

    public void setPay_way(int pay_way) {
        this.pay_way = pay_way;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Returns the held list itself, not a copy, so changes through it alter this bean; it is null
     * until set.
     */
    public List<DRPProductBean> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<DRPProductBean> product_list) {
        this.product_list = product_list;
    }

    public CustomerBean getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerBean customer) {
        this.customer = customer;
    }

    /**
     * Its own static type, not interchangeable with DRPSalesDetailBean.CustomerBean despite
     * identical fields. Its int id cannot exceed 2147483647, unlike the long ids of the outer
     * class.
     */
    public static class CustomerBean implements Serializable{

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


}
