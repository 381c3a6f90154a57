/*
 * Holds the search and paging parameters for the DRP customer search at /customer/search. Every
 * field is read and written through a plain getter and setter pair. No method checks or combines
 * the values.
 */
package com.xm258.drp.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.bean.ConditionSoreModel;
import com.xm258.drp.common.DrpHostUrl;

import java.util.List;

/**
 * 描述：客户列表
 */
public class DRPCustomerListRequest extends BasicRequest {



    /**
     * 	当前被请求的分页号
     */
    private int page;

    /**
     * 每页返回条数
     */
    private Integer per_page;

    /**
     * 排序参数
     */
    private List<ConditionSoreModel> sort;

    /**
     * Boxed, so it stays null until setOrder_count is called. This differs from page and
     * search_type, which default to 0.
     */
    private Integer order_count;

    /**
     * Boxed like order_count; it is null unless set.
     */
    private Integer arrears_amount ;


    /**
     * 	搜索关键字
     */
    private String keyword ;



    /**
     * A primitive int, so an instance that never calls setSearch_type carries 0.
     */
    private int search_type;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Unboxes the Integer field into an int on return.
     */
    public int getPer_page() {
        return per_page;
    }

    /**
     * Takes a primitive int, so the boxed field can be set through this method but never set back
     * to null.
     */
    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public List<ConditionSoreModel> getSort() {
        return sort;
    }

    public void setSort(List<ConditionSoreModel> sort) {
        this.sort = sort;
    }

    public Integer getOrder_count() {
        return order_count;
    }

    public void setOrder_count(Integer order_count) {
        this.order_count = order_count;
    }

    public Integer getArrears_amount() {
        return arrears_amount;
    }

    public void setArrears_amount(Integer arrears_amount) {
        this.arrears_amount = arrears_amount;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getSearch_type() {
        return search_type;
    }

    public void setSearch_type(int search_type) {
        this.search_type = search_type;
    }



    @Override
    public String getHttpRequestPath() {
        return DrpHostUrl.getDrpUrl()+"/customer/search";
    }
}
