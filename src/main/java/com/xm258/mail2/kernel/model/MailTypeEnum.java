/*
 * Preset mail server settings for each account type, plus helpers keyed on three known address
 * suffixes. Each constant holds, in argument order, a type id, display name and protocol code,
 * then IMAP host, port and SSL flag, then SMTP host, port and SSL flag. doGetMail, isNeedAuthOpen
 * and isOtherMail all test the same three types or suffixes, so adding one means updating all
 * three.
 */
package com.xm258.mail2.kernel.model;

import android.text.TextUtils;

public enum MailTypeEnum {

    //代表含义：类型ID，邮箱类型名称，协议，IMAP服务器，IMAP端口，IMAP SSL开启，SMTP服务器，SMTP端口，SMTP SSL开启
    T_QQ_VIP_MAIL(0, "腾讯企业邮箱", 1, "imap.exmail.qq.com", 993, 1, "smtp.exmail.qq.com", 465, 1),
    T_QQ_MAIL(1, "QQ邮箱", 1, "imap.qq.com", 993, 1, "smtp.qq.com", 465, 1),
    T_163_MAIL(2, "163邮箱", 1, "imap.163.com", 993, 1, "smtp.163.com", 465, 1),
    T_126_MAIL(3, "126邮箱", 1, "imap.126.com", 993, 1, "smtp.126.com", 465, 1),
    /**
     * Hosts are empty here, so this constant supplies only ports and SSL flags.
     */
    T_OTHER_MAIL(4, "其他邮箱", 1, "", 993, 1, "", 465, 1),
    T_LIULIAN_MAIL(5, "榴莲邮箱", 1, "imap.mxhichina.com", 993, 1, "smtp.mxhichina.com", 465, 1),
    T_SHAOZI_MAIL(5, "哨子邮箱", 1, "imap.mxhichina.com", 993, 1, "smtp.mxhichina.com", 465, 1),
    /**
     * The plain ports 143 and 25 go with SSL flag 0, while the other constants use the SSL ports
     * 993 and 465 with flag 1.
     */
    T_258_MAIL(6, "示例邮箱", 1, "mail.example", 143, 0, "mail.example", 25, 0);

    /**
     * Public non-final fields: an assignment changes the one shared constant for every user of it.
     */
    public int typeId;
    public String typeName;

    public int protocol;

    public String imapHost;
    public int imapPort;
    public int imapSsl;

    public String smtpHost;
    public int smtpPort;
    public int smtpSsl;

    MailTypeEnum(int typeId, String typeName, int protocol, String imapHost, int imapPort, int imapSsl, String smtpHost, int smtpPort, int smtpSsl) {
        this.typeId = typeId;
        this.typeName = typeName;

        this.protocol = protocol;
        this.imapHost = imapHost;
        this.imapPort = imapPort;
        this.imapSsl = imapSsl;
        this.smtpHost = smtpHost;
        this.smtpPort = smtpPort;
        this.smtpSsl = smtpSsl;
    }


    /**
     * Any other type, including null, returns an empty string.
     */
    public static String doGetMail(MailTypeEnum mailType) {
        String result = "";
        if (mailType == T_126_MAIL) {
            result = "@126.com";
        } else if (mailType == T_163_MAIL) {
            result = "@163.com";
        } else if (mailType == T_QQ_MAIL) {
            result = "@qq.com";
        }
        return result;
    }

    /**
     * 是否需要授权开启绑定
     */
    public static boolean isNeedAuthOpen(MailTypeEnum mailType) {
        return (mailType == T_126_MAIL || mailType == T_163_MAIL || mailType == T_QQ_MAIL);
    }

    /**
     * 判断是不是其他邮箱
     */
    public static boolean isOtherMail(String accountEmail) {
        // Substring test, not a suffix test: an address with one of the three suffixes anywhere in
        // it, even mid-string, counts as not other. Null or empty counts as other.
        return TextUtils.isEmpty(accountEmail) || (!accountEmail.contains("@126.com") && !accountEmail.contains("@163.com") && !accountEmail.contains("@qq.com"));
    }
}
