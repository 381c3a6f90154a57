/*
 * Carries the result of checking a contact email: the email that was checked and an is_recycle
 * integer, both printed by toString().
 */
package com.xm258.crm2.sale.model.bean;

/**
 * 文件描述：检查联系人email时返回的json数据bean。
 */
public class ContactEmailCheckBean {

    /**
     * is_recycle : 1
     */

    public String email;
    public int is_recycle;

    @Override
    public String toString() {
        return "ContactEmailCheckBean{" +
                "email='" + email + '\'' +
                ", is_recycle=" + is_recycle +
                '}';
    }
}
