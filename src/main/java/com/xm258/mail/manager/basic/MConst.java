/*
 * Shared constants for the mail client: integer true/false values, row counts, polling intervals
 * in milliseconds, default server ports, protocol codes and folder names.
 */
package com.xm258.mail.manager.basic;

public class MConst {
    public static final int TRUE = 1;
    public static final int FALSE = 0;

    public static final int INIT_ROWS = 100;
    public static final int LIST_ROWS = 30;

    /**
     * Intervals are in milliseconds: 20 * 1000 is 20 seconds, and 3 * 60 * 1000 is 180000, or
     * three minutes.
     */
    public static final int LOOPER_TIME_INBOX = 20 * 1000;
    public static final int LOOPER_TIME_SENDING = 30 * 1000;
    public static final int LOOPER_TIME = 3 * 60 * 1000;

    /**
     * 993 and 465 are the standard ports for IMAP and SMTP over implicit TLS.
     */
    public static final int IMAP_DEFAULT_PORT = 993;
    public static final int SMTP_DEFAULT_PORT = 465;

    public static final int MAIL_PROTOCOL_IMAP = 1;
    public static final int MAIL_PROTOCOL_POP3 = 2;

    //Folder
    public static final String FOLDER_INBOX = "INBOX";      // 收件箱
    public static final String FOLDER_SENDING = "SENDING";
    public static final String FOLDER_SENT = "SENT";        // 已发送
    public static final String FOLDER_DRAFTS = "Drafts";    //草稿箱
    public static final String FOLDER_TRASH = "TRASH";      // 已删除
    public static final String FOLDER_STAR = "STAR";        // 星标邮件
    public static final String FOLDER_JUNK = "JUNK";        // 垃圾邮件
}
