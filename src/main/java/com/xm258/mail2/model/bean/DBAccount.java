/*
 * Serializable holder for one mail account: login credentials, a protocol code, and host, port and
 * SSL flag for IMAP, POP3 and SMTP. MailConfigModel.getDbAccount builds one from server-assigned
 * configuration, and MailConfigModel.parseImapConfig and parseSmtpConfig turn one back into
 * MailConfigEntity objects. Every numeric field is a boxed Integer or Long, so an unset field is
 * null, and code that reads it into an int unboxes it.
 */
package com.xm258.mail2.model.bean;

import java.io.Serializable;

public class DBAccount implements Serializable {
    private Long id;
    private Integer type;
    private String username;
    private String password;
    /**
     * Protocol code; getDbAccount stores 1 for an account built from an IMAP entry.
     */
    private Integer protocol;
    private String IMAPHost;
    private Integer IMAPPort;
    /**
     * SSL flag as 0 or 1, the form MailConfigEntity.getSslFlag returns; parseImapConfig adds 1 to
     * it, so 1 becomes agreement_encrypt 2 and 0 becomes 1.
     */
    private Integer IMAPSSL;
    private String POP3Host;
    private Integer POP3Port;
    private Integer POP3SSL;
    private String SMTPHost;
    private Integer SMTPPort;
    /**
     * Same 0 or 1 convention as IMAPSSL; getDbAccount copies it from the first SMTP entry and
     * parseSmtpConfig converts it back the same way.
     */
    private Integer SMTPSSL;
    private Integer isUsed;

    /**
     * Leaves every field null; getDbAccount starts from this and fills only the IMAP, SMTP and
     * credential fields, so id, type, the POP3 fields and isUsed stay null there.
     */
    public DBAccount() {
    }

    public DBAccount(Long id) {
        this.id = id;
    }

    /**
     * Assigns every field from the argument of the same name; the arguments follow field order, so
     * two swapped Integer arguments still compile without error.
     */
    public DBAccount(Long id, Integer type, String username, String password, Integer protocol, String IMAPHost, Integer IMAPPort, Integer IMAPSSL, String POP3Host, Integer POP3Port, Integer POP3SSL, String SMTPHost, Integer SMTPPort, Integer SMTPSSL, Integer isUsed) {
        this.id = id;
        this.type = type;
        this.username = username;
        this.password = password;
        this.protocol = protocol;
        this.IMAPHost = IMAPHost;
        this.IMAPPort = IMAPPort;
        this.IMAPSSL = IMAPSSL;
        this.POP3Host = POP3Host;
        this.POP3Port = POP3Port;
        this.POP3SSL = POP3SSL;
        this.SMTPHost = SMTPHost;
        this.SMTPPort = SMTPPort;
        this.SMTPSSL = SMTPSSL;
        this.isUsed = isUsed;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Integer getProtocol() {
        return protocol;
    }

    public void setProtocol(Integer protocol) {
        this.protocol = protocol;
    }

    public String getIMAPHost() {
        return IMAPHost;
    }

    public void setIMAPHost(String IMAPHost) {
        this.IMAPHost = IMAPHost;
    }

    public Integer getIMAPPort() {
        return IMAPPort;
    }

    public void setIMAPPort(Integer IMAPPort) {
        this.IMAPPort = IMAPPort;
    }

    public Integer getIMAPSSL() {
        return IMAPSSL;
    }

    public void setIMAPSSL(Integer IMAPSSL) {
        this.IMAPSSL = IMAPSSL;
    }

    public String getPOP3Host() {
        return POP3Host;
    }

    public void setPOP3Host(String POP3Host) {
        this.POP3Host = POP3Host;
    }

    public Integer getPOP3Port() {
        return POP3Port;
    }

    public void setPOP3Port(Integer POP3Port) {
        this.POP3Port = POP3Port;
    }

    public Integer getPOP3SSL() {
        return POP3SSL;
    }

    public void setPOP3SSL(Integer POP3SSL) {
        this.POP3SSL = POP3SSL;
    }

    public String getSMTPHost() {
        return SMTPHost;
    }

    public void setSMTPHost(String SMTPHost) {
        this.SMTPHost = SMTPHost;
    }

    public Integer getSMTPPort() {
        return SMTPPort;
    }

    public void setSMTPPort(Integer SMTPPort) {
        this.SMTPPort = SMTPPort;
    }

    public Integer getSMTPSSL() {
        return SMTPSSL;
    }

    public void setSMTPSSL(Integer SMTPSSL) {
        this.SMTPSSL = SMTPSSL;
    }

    public Integer getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(Integer isUsed) {
        this.isUsed = isUsed;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, with string fields wrapped in single quotes and
        // null values printed as null.
        return "DBAccount{" +
                "id=" + id +
                ", type=" + type +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", protocol=" + protocol +
                ", IMAPHost='" + IMAPHost + '\'' +
                ", IMAPPort=" + IMAPPort +
                ", IMAPSSL=" + IMAPSSL +
                ", POP3Host='" + POP3Host + '\'' +
                ", POP3Port=" + POP3Port +
                ", POP3SSL=" + POP3SSL +
                ", SMTPHost='" + SMTPHost + '\'' +
                ", SMTPPort=" + SMTPPort +
                ", SMTPSSL=" + SMTPSSL +
                ", isUsed=" + isUsed +
                '}';
    }
}
