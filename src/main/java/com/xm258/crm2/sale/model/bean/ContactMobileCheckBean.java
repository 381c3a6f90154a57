/*
 * Carries the result of checking a contact mobile number: the number that was checked and an
 * is_recycle integer, both printed by toString().
 */
package com.xm258.crm2.sale.model.bean;

/**
 * 文件描述：联系人检查时返回的json数据bean
 */
public class ContactMobileCheckBean {

    /**
     * mobile : 165145
     * is_recycle : 1
     */

    public String mobile;
    public int is_recycle;

    @Override
    public String toString() {
        return "ContactMobileCheckBean{" +
                "mobile='" + mobile + '\'' +
                ", is_recycle=" + is_recycle +
                '}';
    }
}
