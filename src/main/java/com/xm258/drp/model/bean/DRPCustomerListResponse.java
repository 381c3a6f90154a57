package com.xm258.drp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分销客户（分页）
 */
public class DRPCustomerListResponse implements Serializable {

    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 一个客户和它的欠款；itemType 0 为客户行，其他为分类行
     */
    public static class DataBean implements Serializable {

        private int itemType;
        private CustomerBean customer;
        private double arrears_amount;

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public CustomerBean getCustomer() {
            return customer;
        }

        public void setCustomer(CustomerBean customer) {
            this.customer = customer;
        }

        public double getArrears_amount() {
            return arrears_amount;
        }

        public void setArrears_amount(double arrears_amount) {
            this.arrears_amount = arrears_amount;
        }

    }

    /**
     * 客户
     */
    public static class CustomerBean implements Serializable {

        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public void setId(long id) {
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
