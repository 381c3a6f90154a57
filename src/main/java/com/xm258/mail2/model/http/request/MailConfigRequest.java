/*
 * HTTP request to the current user's API base plus /General/MailConfig that carries a mail domain
 * suffix together with one SMTP and one IMAP MailConfigEntity.
 */
package com.xm258.mail2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.mail2.parse.entity.MailConfigEntity;
import com.xm258.user.UserManager;

public class MailConfigRequest extends BasicRequest {
    /**
     * Domain suffix, the same kind of value MailConfigModel puts in MailConfigEntity.suffix
     * through MailCheckUtil.getMailSuffix.
     */
    private String suffix;
    private MailConfigEntity smtp;
    private MailConfigEntity imap;

    @Override
    public String getHttpRequestPath() {
        return UserManager.getInstance().getHttpApi() + "/General/MailConfig";
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public MailConfigEntity getSmtp() {
        return smtp;
    }

    public void setSmtp(MailConfigEntity smtp) {
        this.smtp = smtp;
    }

    public MailConfigEntity getImap() {
        return imap;
    }

    public void setImap(MailConfigEntity imap) {
        this.imap = imap;
    }
}
