/*
 * Holds three booleans that mark which duplicate-check parts are shown: customer name, contact
 * name and contact mobile. Each starts false and reads false until it is set true.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

/**
 * 文件描述：查重各部分是否显示的bean
 */

public class DistinctFieldShowBean implements Serializable {

    /**
     * isShowCustomerName : true
     * isShowContactName : false
     * isShowContactMobile : true
     */

    public boolean isShowCustomerName;
    public boolean isShowContactName;
    public boolean isShowContactMobile;

    @Override
    public String toString() {
        return "DistinctFieldShowBean{" +
                "isShowCustomerName=" + isShowCustomerName +
                ", isShowContactName=" + isShowContactName +
                ", isShowContactMobile=" + isShowContactMobile +
                '}';
    }
}
