/*
 * Serializable holder for the fields of one follow-up entry tied to a customer id, with a toString
 * that prints every field for logging.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

public class ActiveDataBean implements Serializable {

    //客户IDS
    public long customer_id;
    /**
     * A boxed Integer, so it can stay null when no importance flag is given, while the primitive
     * customer_id defaults to 0.
     */
    public Integer is_importance;
    //	跟进内容
    public String content;
    //地址
    public String address;
    //图片
    public String images;
    //语音
    public String voices;
    //常用文档
    public String files;

    @Override
    public String toString() {
        return "ActiveDataBean{" +
                "customer_id=" + customer_id +
                ", is_importance=" + is_importance +
                ", content='" + content + '\'' +
                ", address='" + address + '\'' +
                ", images='" + images + '\'' +
                ", voices='" + voices + '\'' +
                ", files='" + files + '\'' +
                '}';
    }
}
