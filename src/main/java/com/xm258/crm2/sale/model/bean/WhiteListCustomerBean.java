package com.xm258.crm2.sale.model.bean;

import com.xm258.crm2.sale.model.vo.WhiteListBiz;

import java.io.Serializable;
import java.util.List;

/**
 *  白名单实体
 *
 */
public class WhiteListCustomerBean implements Serializable {
    //    总数
    public int total_count;
    //    白名单列表
    public List<WhiteListBiz> list;
}
