package com.xm258.drp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 库存（分页）
 */
public class DRPInventoryLogByCondition implements Serializable {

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
     * 一个产品的库存
     */
    public static class DataBean implements Serializable {

        private long inventory_id;
        private long product_id;
        private String product_name;
        private long category_id;
        private double available;

        public long getInventory_id() {
            return inventory_id;
        }

        public void setInventory_id(long inventory_id) {
            this.inventory_id = inventory_id;
        }

        public long getProduct_id() {
            return product_id;
        }

        public void setProduct_id(long product_id) {
            this.product_id = product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public long getCategory_id() {
            return category_id;
        }

        public void setCategory_id(long category_id) {
            this.category_id = category_id;
        }

        public double getAvailable() {
            return available;
        }

        public void setAvailable(double available) {
            this.available = available;
        }

    }
}
