/*
 * One mail server entry: domain suffix, host address, port and encryption code.
 */
package com.xm258.mail2.parse.entity;

import java.io.Serializable;

/**
 * 邮箱配置
 */
public class MailConfigEntity implements Serializable {
    public String suffix = "";
    public String address = "";
    public int port;
    /**
     * 值为2时表示开启SSL（见getSslFlag）
     */
    public int agreement_encrypt;

    /**
     * Maps agreement_encrypt 2 to 1 and any other value, such as 0, 1 or 3, to 0.
     */
    public int getSslFlag() {
        if(agreement_encrypt == 2) return 1;
        return 0;
    }
}
