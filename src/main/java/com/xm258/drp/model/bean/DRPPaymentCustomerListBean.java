package com.xm258.drp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个客户的收付款记录（分页）
 */
public class DRPPaymentCustomerListBean implements Serializable {

    private int total;
    private List<DRPPaymentListBean.DataBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DRPPaymentListBean.DataBean> getData() {
        return data;
    }

    public void setData(List<DRPPaymentListBean.DataBean> data) {
        this.data = data;
    }
}
