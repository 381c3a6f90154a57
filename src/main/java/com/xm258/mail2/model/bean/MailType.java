/*
 * Protocols the mail code knows, each with a default plain port and a default TLS port, e.g. IMAP
 * 143 and 993.
 */
package com.xm258.mail2.model.bean;

public enum MailType {
    //IMAP协议的类型
    IMAP(143,993),
    //SMTP协议的类型
    SMTP(25,465),
    WebDAV(80,443),
    POP3(110,995);

    public final int defaultPort;
    public final int defaultTlsPort;

    MailType(int defaultPort, int defaultTlsPort){
        this.defaultPort = defaultPort;
        this.defaultTlsPort  = defaultTlsPort;
    }
}
