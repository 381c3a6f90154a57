/*
 * Reads header fields and flags from a JavaMail Message into a DBMailInfo. get calls each getter
 * in turn and stores the recipient lists as Gson JSON arrays. The getters catch the exceptions of
 * their reads and fall back to a default: an empty string, 0, null or an empty list. That way one
 * unreadable header does not stop the remaining fields from being filled.
 */
package com.xm258.mail.manager.basic;

import com.google.gson.Gson;
import com.xm258.mail.bean.MailAddress;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.text.MailTextUtils;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.mail.Address;
import javax.mail.Flags;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class MHeader {
    public String getSubject(Message message) {
        String subject = "";
        try {
            // If reading or decoding throws, the subject stays "".
            subject = MailTextUtils.decodeMimeText(message.getSubject());
        } catch (Exception e) {
            Logger.e("error:" + e.getMessage());
        }
        return subject;
    }

    public String getMessageId(Message message) {
        // The cast requires a MimeMessage. It sits outside the try, so any other Message type
        // throws ClassCastException to the caller.
        MimeMessage mimeMessage = (MimeMessage) message;
        String messageId = null;
        try {
            messageId = mimeMessage.getMessageID();
        } catch (MessagingException e) {
            e.printStackTrace();
        }
        return messageId;
    }

    /**
     * Falls back to the received date when there is no Date header. If both are missing,
     * 0 is returned.
     */
    public long getSentDate(Message message) {
        long date = 0;
        try {
            Date sent = message.getSentDate();
            Date received = null;
            if (sent == null) {
                received = message.getReceivedDate();
                if (received != null) {
                    date = formatDate(received);
                }
            } else {
                date = formatDate(sent);
            }
        } catch (MessagingException e) {
            e.printStackTrace();
        }
        return date;
    }

    public long getReceiveDate(Message message) {
        long date = 0;
        try {
            Date received = message.getReceivedDate();
            // With no received date, the null reaches formatDate, its NullPointerException is
            // caught, and 0 is returned.
            date = formatDate(received);
        } catch (Exception e) {
            e.getStackTrace();
        }
        return date;
    }

    private long formatDate(Date d) {
        // Milliseconds since the epoch.
        return d.getTime();
    }

    public DBMailInfo getFlags(Message message) {
        DBMailInfo mailInfo = new DBMailInfo();
        mailInfo = setFlags(message, mailInfo);
        return mailInfo;
    }

    /**
     * Each flag is stored as 1 when set and 0 when not. The object passed in is updated and also
     * returned.
     */
    public DBMailInfo setFlags(Message message, DBMailInfo mailInfo) {
        try {
            Flags flags = message.getFlags();
            //用户已回复该邮件
            mailInfo.setIsAnswered(flags.contains(Flags.Flag.ANSWERED) ? 1 : 0);
            //用户将该邮件保存为草稿
            mailInfo.setIsDraff(flags.contains(Flags.Flag.DRAFT) ? 1 : 0);
            //用户设置删除标记，要永久删除该邮件，需要调用Folder.expunge()
            mailInfo.setIsDeleted(flags.contains(Flags.Flag.DELETED) ? 1 : 0);
            mailInfo.setIsFlagged(flags.contains(Flags.Flag.FLAGGED) ? 1 : 0);
            //用户设置最近到达邮箱的邮件
            mailInfo.setIsRecent(flags.contains(Flags.Flag.RECENT) ? 1 : 0);
            //用户已经读过该邮件
            mailInfo.setIsSeen(flags.contains(Flags.Flag.SEEN) ? 1 : 0);
        } catch (Exception e) {
            e.getStackTrace();
        }
        return mailInfo;
    }

    /**
     * With no From header the array is null, and an empty list is returned.
     */
    public List<MailAddress> getFrom(Message message) {
        List<MailAddress> fromList = new ArrayList<>();
        try {
            Address[] from = message.getFrom();
            if (from != null) {
                fromList = getAddress(from);
            }
        } catch (MessagingException e) {
            e.printStackTrace();
        }
        return fromList;
    }

    public List<MailAddress> getTo(Message message) {
        List<MailAddress> toList = new ArrayList<>();
        try {
            // getRecipients gives null when the header is absent. getAddress then throws on the
            // null array, and the catch leaves the empty list; getCC and getBCC behave the same
            // way.
            toList = getAddress(message.getRecipients(Message.RecipientType.TO));
        } catch (Exception e) {
            e.getStackTrace();
        }
        return toList;
    }

    public List<MailAddress> getCC(Message message) {
        List<MailAddress> ccList = new ArrayList<>();
        try {
            ccList = getAddress(message.getRecipients(Message.RecipientType.CC));
        } catch (Exception e) {
            e.getStackTrace();
        }
        return ccList;
    }

    public List<MailAddress> getBCC(Message message) {
        List<MailAddress> bccList = new ArrayList<>();
        try {
            bccList = getAddress(message.getRecipients(Message.RecipientType.BCC));
        } catch (Exception e) {
            e.getStackTrace();
        }
        return bccList;
    }

    /**
     * Requires a non-null array of InternetAddress entries. The personal name and the address are
     * each passed through decodeMimeText, with a missing personal name passed as null.
     */
    public List<MailAddress> getAddress(Address[] address) {
        List<MailAddress> addrList = new ArrayList<>();
        for (int i = 0; i < address.length; i++) {
            MailAddress addr = new MailAddress();
            InternetAddress iAddress = (InternetAddress) address[i];
            addr.setName(MailTextUtils.decodeMimeText(iAddress.getPersonal()));
            addr.setAddress(MailTextUtils.decodeMimeText(iAddress.getAddress()));
            addrList.add(addr);
        }
        return addrList;
    }

    public DBMailInfo get(Message message) {
        Gson gson = new Gson();
        DBMailInfo mailInfo = new DBMailInfo();
        mailInfo.setSubject(getSubject(message));
        List<MailAddress> fromList = getFrom(message);
        // Sender fields are set only when there is exactly one From address; none or several leave
        // them unset.
        if (fromList.size() == 1) {
            MailAddress fromAddress = fromList.get(0);
            mailInfo.setFromAddrs(fromAddress.getAddress());
            mailInfo.setFromAlias(MailTextUtils.secondOf(fromAddress.getAddress(), fromAddress.getName()));
        }
        // An empty recipient list is serialised as "[]".
        mailInfo.setTo(gson.toJson(getTo(message)));
        mailInfo.setCc(gson.toJson(getCC(message)));
        mailInfo.setBcc(gson.toJson(getBCC(message)));
        mailInfo.setMessageID(getMessageId(message));
        mailInfo.setSendDate(getSentDate(message));
        mailInfo.setRecvDate(getReceiveDate(message));
        setFlags(message, mailInfo);
        return mailInfo;
    }
}
