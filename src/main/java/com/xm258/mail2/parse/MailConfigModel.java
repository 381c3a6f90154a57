/*
 * Holds the IMAP and SMTP server entries assigned to the current user plus one shared username and
 * password, and converts between them and DBAccount. getDbAccount combines the chosen IMAP entry
 * with the first SMTP entry into an account; parseImapConfig and parseSmtpConfig go the other way,
 * turning an account's settings into MailConfigEntity objects. The SSL setting is
 * agreement_encrypt on entities and a 0 or 1 flag on accounts.
 */
package com.xm258.mail2.parse;

import android.text.TextUtils;

import com.xm258.mail2.model.bean.DBAccount;
import com.xm258.mail2.parse.entity.MailConfigEntity;
import com.xm258.mail2.utils.MailCheckUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分配给当前用户的邮箱配置
 */
public class MailConfigModel implements Serializable{
    /**
     * 当前用户的邮箱分配信息，每个邮箱为其中一个元素,0是首选，其余是备用
     */
    public List<MailConfigEntity> imap = new ArrayList<>();
    /**
     * Candidate SMTP servers; getDbAccount reads only element 0, whatever IMAP index is chosen.
     */
    public List<MailConfigEntity> smtp = new ArrayList<>();
    public String username;
    public String password;

    /**
     * 获取imap配置
     */
    public DBAccount getDbAccount(int imapIndex){
        DBAccount account = null;
        // Returns null when the list is null or empty or imapIndex is at or past its end, e.g.
        // index 2 with two entries.
        if(imap != null && imap.size() > 0 && imapIndex < imap.size()){
            MailConfigEntity config = imap.get(imapIndex);
            account = new DBAccount();
            account.setUsername(username);
            account.setPassword(password);
            account.setProtocol(1);//IMAP
            account.setIMAPHost(config.address);
            account.setIMAPPort(config.port);
            account.setIMAPSSL(config.getSslFlag());

            // An empty SMTP list still yields an account, with its SMTP fields left null.
            if(smtp != null && smtp.size() > 0) {
                MailConfigEntity smtpConfig = smtp.get(0);
                account.setSMTPHost(smtpConfig.address);
                account.setSMTPPort(smtpConfig.port);
                account.setSMTPSSL(smtpConfig.getSslFlag());
            }
        }
        return account;
    }

    /**
     * 这个IMAP是否需要同步
     */
    public boolean isNeedUpload(int index){
        if(imap != null && imap.size() > 0 && index < imap.size()){
            MailConfigEntity config = imap.get(index);
            // True only when the entry exists and its suffix is non-empty; a null suffix counts as
            // empty.
            if(config != null && !TextUtils.isEmpty(config.suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 解析当前邮箱的IMAP配置
     */
    public static MailConfigEntity parseImapConfig(DBAccount account){
        MailConfigEntity config = null;
        if(account != null) {
            config = new MailConfigEntity();
            config.suffix = MailCheckUtil.getMailSuffix(account.getUsername());
            config.address = account.getIMAPHost();
            // Requires non-null port and SSL values on the account, since both are unboxed into
            // int and a null throws NullPointerException; IMAPSSL 1 gives agreement_encrypt 2,
            // which getSslFlag turns back into 1.
            config.port = account.getIMAPPort();
            //解析SSL标识
            config.agreement_encrypt = account.getIMAPSSL() + 1;
        }
        return config;
    }

    /**
     * 解析当前邮箱的SMTP配置
     */
    public static MailConfigEntity parseSmtpConfig(DBAccount account){
        MailConfigEntity config = null;
        if(account != null){
            config = new MailConfigEntity();
            config.suffix = MailCheckUtil.getMailSuffix(account.getUsername());
            config.address = account.getSMTPHost();
            config.port = account.getSMTPPort();
            //解析SSL标识
            config.agreement_encrypt = account.getSMTPSSL()+1;
        }
        return config;
    }

    /**
     * 是否存在IMAP列表
     */
    public static boolean isHadImap(MailConfigModel configModel){
        if(configModel != null && configModel.imap != null && configModel.imap.size() > 0) {
            return true;
        }
        return false;
    }
}
