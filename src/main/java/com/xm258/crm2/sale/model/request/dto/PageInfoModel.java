/*
 * Describes a page request by size, page number, an id and an identity value. Each constructor
 * sets a different subset of these, and any field it leaves out stays zero.
 */
package com.xm258.crm2.sale.model.request.dto;

import java.io.Serializable;

// 分页查询信息结构体
public class PageInfoModel implements Serializable{
    public int limit;        //每页条数
    public long id;
    public int page;         //页码
    public long identity;


    public PageInfoModel() {

    }

    /**
     * Java picks this overload only when the second argument is a long: new PageInfoModel(20, 5L)
     * lands here, while new PageInfoModel(20, 5) goes to the (int, int) constructor.
     */
    public PageInfoModel(int limit, long id) {
        this.limit = limit;
        this.id = id;
    }

    // 第一页时以当前时间作为identity，其余页为0
    public PageInfoModel(int limit, int page) {
        this.limit = limit;
        this.page = page;
        this.identity = page == 1 ? System.currentTimeMillis() : 0;
    }


    public PageInfoModel(int limit, int page, long identity) {
        this.limit = limit;
        this.page = page;
        this.identity = identity;
    }

    public PageInfoModel(int limit, long id, int page, long identity) {
        this.limit = limit;
        this.id = id;
        this.page = page;
        this.identity = identity;
    }

    /**
     * Static shortcut for the (limit, page) constructor, so getPageInfoModel(20, 1) stamps the
     * current time into identity and getPageInfoModel(20, 2) leaves it 0.
     */
    public static PageInfoModel getPageInfoModel(int limit, int page) {
        return new PageInfoModel(limit, page);
    }


    @Override
    public String toString() {
        return "PageInfoModel{" +
                "limit=" + limit +
                ", id=" + id +
                ", page=" + page +
                ", identity=" + identity +
                '}';
    }
}
