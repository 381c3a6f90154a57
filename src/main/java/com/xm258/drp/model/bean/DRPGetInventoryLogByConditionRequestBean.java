package com.xm258.drp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 库存查询的条件：页码、排序、分类、产品名称
 */
public class DRPGetInventoryLogByConditionRequestBean implements Serializable {

    private int page;
    private List<DRPSortBean> sort;
    private List<Long> categories;
    private String product_name;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<DRPSortBean> getSort() {
        return sort;
    }

    public void setSort(List<DRPSortBean> sort) {
        this.sort = sort;
    }

    public List<Long> getCategories() {
        return categories;
    }

    public void setCategories(List<Long> categories) {
        this.categories = categories;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }
}
