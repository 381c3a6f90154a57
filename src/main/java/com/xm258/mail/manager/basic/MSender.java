/*
 * Builds MIME messages from stored mail records and either delivers them over SMTP with JavaMail
 * or appends them to the drafts or sent folder through MReceive. Each record-based path follows
 * the same steps. It creates a per-account Session in getSession and registers content handlers in
 * setDefaultCommonMap. It then assembles an HTML body part followed by file attachments in
 * addAttachments, with recipients resolved by stringToAddress. sendMail also tracks the record in
 * MaildbModel's sending store, and on a partial SendFailedException hands the valid unsent
 * addresses to sendUnsendMail. A single shared instance is reached through getInstance.
 */
package com.xm258.mail.manager.basic;

import android.util.Log;

import com.sun.mail.util.MailConnectException;
import com.xm258.mail.bean.MailAddress;
import com.xm258.mail.bean.MailSend;
import com.xm258.mail.db.data.bean.DBMailAttachment;
import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.manager.MailFolderHelper;
import com.xm258.mail.manager.MailTaskManager;
import com.xm258.mail.text.MailTextUtils;
import com.xm258.mail2.MailManager;
import com.xm258.mail2.kernel.service2.MailFlagManager;
import com.xm258.mail2.kernel.callback.MailFlagCallback;
import com.xm258.mail2.kernel.callback.MailSyncCallback;
import com.xm258.mail2.kernel.callback.eventbus.MailEditBus;
import com.xm258.mail2.kernel.model.MaildbModel;
import com.xm258.mail2.model.bean.DBAccount;
import com.xm258.mail2.utils.DeviceUtil;
import com.xm258.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.activation.CommandMap;
import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.activation.MailcapCommandMap;
import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Flags;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

public class MSender {

     /**
      * Lazily created shared instance. The class holds no other state, so every method works only
      * from its arguments and the global managers it calls.
      */
     private static MSender INSTANCE = null;

     /**
      * The second null check inside the class lock stops a caller that waited on the lock from
      * replacing an instance another thread created meanwhile.
      */
     public static MSender getInstance(){
          if (INSTANCE == null){
               synchronized (MSender.class){
                    if (INSTANCE == null){
                         INSTANCE = new MSender();
                    }
               }
          }

          return INSTANCE;
     }

     /**
      * Session.getInstance returns a new session on each call rather than the shared default, so
      * one account's host, port and SSL settings never carry over into another account's session.
      */
     private Session getSession(final DBAccount account) {

          final Properties props = new Properties();
          props.put("mail.smtp.auth", "true");
          props.put("mail.smtp.host", account.getSMTPHost());
          // The port is stored as a string property, and toString on a null port throws
          // NullPointerException, which the callers' catch blocks turn into a failed send.
          props.put("mail.smtp.port", account.getSMTPPort().toString());
          props.put("mail.smtp.ssl.checkserveridentity", "true");

          // SSL is switched on only when the boxed flag equals 1. Any other value, such as 0,
          // leaves a plain SMTP connection with only the server-identity check set.
          if (account.getSMTPSSL().equals(1)) {
               props.put("mail.smtp.ssl.enable", "true");
          }

          // The authenticator reads the username and password from the account when the session
          // asks for credentials, rather than copying them when the session is built.
          Session session = Session.getInstance(props, new Authenticator() {
               @Override
               protected PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(account.getUsername(),
                            account.getPassword());
               }
          });

          return session;
     }

     /**
      * Adds mailcap entries that map text, multipart and rfc822 types to JavaMail's handler
      * classes in the process-wide default CommandMap. DataHandler needs these entries to write
      * the HTML part and the multipart when the message is serialized. The registration is global
      * and is repeated on every send.
      */
     private void setDefaultCommonMap() {
          MailcapCommandMap mc = (MailcapCommandMap) CommandMap
                  .getDefaultCommandMap();
          mc.addMailcap("text/html;; x-java-content-handler=com.sun.mail.handlers.text_html");
          mc.addMailcap("text/xml;; x-java-content-handler=com.sun.mail.handlers.text_xml");
          mc.addMailcap("text/plain;; x-java-content-handler=com.sun.mail.handlers.text_plain");
          mc.addMailcap("multipart/*;; x-java-content-handler=com.sun.mail.handlers.multipart_mixed");
          mc.addMailcap("message/rfc822;; x-java-content-handler=com.sun.mail.handlers.message_rfc822");
          CommandMap.setDefaultCommandMap(mc);
     }

     /**
      * Returns true when delivery or the draft path finishes without an exception, and false after
      * logging any exception. On the draft path the result does not depend on committedSuccess.
      */
     public boolean send(DBAccount mailAccount, final DBMailInfo mailInfo) {
          try {
               Session session = getSession(mailAccount);
               // Debug mode makes JavaMail print the SMTP protocol exchange to its debug output.
               session.setDebug(true);
               setDefaultCommonMap();

               Message sendMessage = new MimeMessage(session);
               sendMessage.setHeader("X-Mailer", "Examplemail Android " + DeviceUtil.getVersionName());
               sendMessage.setFrom(new InternetAddress(mailAccount.getUsername()));
               // The subject becomes a UTF-8, base64 ("B") encoded-word, so non-ASCII text
               // survives in the header.
               sendMessage.setSubject(MimeUtility.encodeText(mailInfo.getSubject(), "utf-8", "B"));
               // Each recipient header is set only when its field is non-null; a null field leaves
               // that header out of the message.
               if (mailInfo.getTo() != null)
                    sendMessage.setRecipients(Message.RecipientType.TO, stringToAddress(mailInfo.getTo()));
               if (mailInfo.getCc() != null)
                    sendMessage.setRecipients(Message.RecipientType.CC, stringToAddress( mailInfo.getCc()));
               if (mailInfo.getBcc() != null)
                    sendMessage.setRecipients(Message.RecipientType.BCC, stringToAddress( mailInfo.getBcc()));
               sendMessage.setSentDate(new Date());

               // The HTML content is always the first part, and addAttachments appends file parts
               // after it in list order.
               Multipart multiPart = new MimeMultipart();
               BodyPart contentPart = new MimeBodyPart();
               contentPart.setContent(mailInfo.getContent(), "text/html;charset=UTF-8");
               multiPart.addBodyPart(contentPart);

               addAttachments(multiPart, mailInfo);

               sendMessage.setContent(multiPart);
               // saveChanges fills derived headers, such as Content-Type and Message-ID, before
               // the message is sent or appended.
               sendMessage.saveChanges();

               // A null or 0 isDraff means a real send; any other value takes the draft branch.
               if (mailInfo.getIsDraff() == null || mailInfo.getIsDraff().equals(0)) {
                    Transport transport = session.getTransport("smtp");
                    transport.connect(mailAccount.getUsername(), mailAccount.getPassword());
                    try {
                         // getAllRecipients merges TO, CC and BCC, so BCC addresses also receive
                         // the message. The finally block closes the transport even when sending
                         // throws.
                         Transport.send(sendMessage, sendMessage.getAllRecipients());
                    } finally {
                         transport.close();
                    }

                    // The tagged event is posted only after delivery returns without an exception.
                    CommonUtils.postEventTagged(true,"mail_send_sucess");

               } else {
                    //保存邮件到草稿文件夹
                    DBMailFolder draftsFolder = MailFolderHelper.getDraftsFolder();
                    // A fresh MReceive is built for this one append and closed straight after it.
                    MReceive receive = new MReceive(mailAccount);
                    // The SEEN flag makes the stored copy appear already read.
                    sendMessage.setFlag(Flags.Flag.SEEN,true);

                    boolean committedSuccess = false;
                    // With no drafts folder, committedSuccess stays false and no sync runs.
                    if (draftsFolder != null)
                         committedSuccess = receive.saveToSpecificFolder(draftsFolder.getDisplayName(), sendMessage);
                    receive.close();
                    Log.e("mail","保存草稿结果：" + committedSuccess);
                    if (committedSuccess) {
                         // Syncs the drafts folder so the local copy picks up the appended draft.
                         // The callbacks are empty, so the sync outcome is not reported back.
                         MailTaskManager.getInstance().syncFolder(draftsFolder, new MailSyncCallback() {
                              @Override
                              public void onHeader(String folderName, int totalOffset, List<DBMailInfo> mails) {

                              }

                              @Override
                              public void onBody(String folderName, int totalOffset, List<DBMailInfo> mails) {

                              }

                              @Override
                              public void onFail(String reason) {

                              }
                         });
                    }
               }

          } catch (Exception e) {
               // Address parsing, attachment reading, connection and protocol errors all end here
               // and become a false result.
               Log.e("mail", "邮件发送失败", e);
               return false;
          }

          return true;
     }

     /**
      * 发送邮件
      * @param mailAccount 当前登录账户
      */
     public MailSenderResult sendMail(DBAccount mailAccount, final DBMailInfo mailInfo, boolean isAgain) {
          // Reports its outcome through MailSenderResult instead of throwing. flag stays false
          // unless a success path sets it. When isAgain is true the record is treated as already
          // stored, so it is not saved again before sending.
          boolean flag = false;
          String message = "";
          // doInfo is the record later removed from the sending store. When isAgain is false it is
          // replaced by the copy returned from doSaveSendingMailData, so the later delete targets
          // that saved copy.
          DBMailInfo doInfo = mailInfo;
          try {
               Session session = getSession(mailAccount);
               session.setDebug(true);
               setDefaultCommonMap();

               Message sendMessage = new MimeMessage(session);
               sendMessage.setHeader("X-Mailer", "Examplemail Android " + DeviceUtil.getVersionName());
               sendMessage.setFrom(new InternetAddress(mailAccount.getUsername()));
               sendMessage.setSubject(MimeUtility.encodeText(mailInfo.getSubject(), "utf-8", "B"));
               if (mailInfo.getTo() != null)
                    sendMessage.setRecipients(Message.RecipientType.TO, stringToAddress(mailInfo.getTo()));
               if (mailInfo.getCc() != null)
                    sendMessage.setRecipients(Message.RecipientType.CC, stringToAddress( mailInfo.getCc()));
               if (mailInfo.getBcc() != null)
                    sendMessage.setRecipients(Message.RecipientType.BCC, stringToAddress( mailInfo.getBcc()));
               sendMessage.setSentDate(new Date());

               Multipart multiPart = new MimeMultipart();
               BodyPart contentPart = new MimeBodyPart();
               contentPart.setContent(mailInfo.getContent(), "text/html;charset=UTF-8");
               multiPart.addBodyPart(contentPart);

               addAttachments(multiPart, mailInfo);

               sendMessage.setContent(multiPart);
               sendMessage.saveChanges();

               // A non-null, non-zero isDraff marks a message built from a draft, and the draft is
               // deleted before sending. The callbacks are empty, so sending goes ahead whatever
               // the deletion's outcome.
               if (mailInfo.getIsDraff() != null && !mailInfo.getIsDraff().equals(0)) {

                    MailFlagManager flagMgr = MailFlagManager.getInstance();
                    flagMgr.deleteMail(mailInfo, new MailFlagCallback() {
                         @Override
                         public void onSuccess() {

                         }

                         @Override
                         public void onFail(String msg) {

                         }
                    });
               }

               if (!isAgain) {
                    // The record is stored with status 0 before any network work. The failure
                    // paths store mailInfo again with status 1.
                    doInfo = MaildbModel.getInstance().doSaveSendingMailData(mailInfo, 0);
               }

               // Listeners are notified before delivery is attempted, so the notification happens
               // whether or not the send later succeeds.
               MailEditBus.postRefreshAfterSend(mailInfo);

               Transport transport = session.getTransport("smtp");
               // Connects with the account's credentials only if the transport is not already
               // connected.
               if (!transport.isConnected())
                    transport.connect(mailAccount.getUsername(), mailAccount.getPassword());
               try {
                    Transport.send(sendMessage, sendMessage.getAllRecipients());
               } finally {
                    transport.close();
               }

               // The record leaves the sending store only after the send returns without an
               // exception.
               MaildbModel.getInstance().doDeleteSendingMailData(doInfo);

               //保存邮件到已发送文件夹
               DBMailFolder sendFolder = MailFolderHelper.getSentFolder();
               // The sent copy is appended only when a sent folder exists, and the append's
               // boolean result is not checked.
               if (sendFolder != null) {
                    MReceive receive = new MReceive(mailAccount);
                    sendMessage.setFlag(Flags.Flag.SEEN,true);
                    receive.saveToSpecificFolder(sendFolder.getDisplayName(), sendMessage);
                    receive.close();
               }

               CommonUtils.postEventTagged(true,"mail_send_sucess");
               message = "邮件发送成功";
               flag = true;

          } catch (SendFailedException sfe) {
               // 重新发送给未发送的有效地址
               Address[] validUnsentAddress = sfe.getValidUnsentAddresses();
               // Joins the valid unsent addresses with ";" and strips the last separator. For
               // example, two addresses a@d and b@d give "a@d;b@d;", which becomes "a@d;b@d". The
               // retry's flag and message become this call's result.
               if (validUnsentAddress != null) {
                    String allUnsent = "";
                    for (int i = 0; i < validUnsentAddress.length; i++) {
                         allUnsent += validUnsentAddress[i] + ";";
                    }
                    // 去掉最后一个分号
                    allUnsent = allUnsent
                            .substring(0, allUnsent.length() - 1);
                    // 草稿已删除，未发送的收件人按普通邮件重发，不再存为草稿
                    doInfo.setIsDraff(0);
                    // isAgain is true, so sendUnsendMail does not store the record again, and its
                    // success path deletes doInfo from the sending store.
                    MailSenderResult unsentResult = sendUnsendMail(mailAccount, doInfo, true, allUnsent);
                    message = unsentResult.message;
                    flag = unsentResult.flag;
               } else {
                    // With no valid unsent addresses, the send counts as successful and the record
                    // is dropped from the sending store.
                    MaildbModel.getInstance().doDeleteSendingMailData(doInfo);
                    message = "邮件发送成功";
                    flag = true;
               }
          }catch (MailConnectException connectException) {
               // MailConnectException is a MessagingException subclass, so this catch must come
               // before the general Exception catch for connection failures to get their own
               // message.
               message = "邮件发送失败【无法连接服务器】";

               MaildbModel.getInstance().doSaveSendingMailData(mailInfo, 1);
          } catch (Exception e) {
               // String concatenation turns a null exception message into the text "null".
               message = "邮件发送失败【" + e.getMessage() + "】";
               MaildbModel.getInstance().doSaveSendingMailData(mailInfo, 1);
          }

          // The sending account's username travels with the result, so callers can tell which
          // account the outcome belongs to.
          MailSenderResult result = new MailSenderResult(flag, message, mailAccount.getUsername());
          return result;
     }

     /**
      * 发送邮件
      * @param mailAccount 当前登录账户
      * @param allUnsent 收件人字段
      */
     public MailSenderResult sendUnsendMail(DBAccount mailAccount, final DBMailInfo mailInfo, boolean isAgain, String allUnsent) {
          // Starts out as success, and only the catch blocks set flag to false. The draft branch
          // therefore reports success even when its append returns false.
          boolean flag = true;
          String message = "邮件发送成功";
          try {
               Session session = getSession(mailAccount);
               session.setDebug(true);
               setDefaultCommonMap();

               Message sendMessage = new MimeMessage(session);
               sendMessage.setHeader("X-Mailer", "Examplemail Android " + DeviceUtil.getVersionName());
               sendMessage.setFrom(new InternetAddress(mailAccount.getUsername()));
               sendMessage.setSubject(MimeUtility.encodeText(mailInfo.getSubject(), "utf-8", "B"));
               if (mailInfo.getTo() != null)
                    sendMessage.setRecipients(Message.RecipientType.TO, stringToAddress(mailInfo.getTo(), allUnsent));
               if (mailInfo.getCc() != null)
                    sendMessage.setRecipients(Message.RecipientType.CC, stringToAddress( mailInfo.getCc(), allUnsent));
               if (mailInfo.getBcc() != null)
                    sendMessage.setRecipients(Message.RecipientType.BCC, stringToAddress( mailInfo.getBcc(), allUnsent));
               sendMessage.setSentDate(new Date());

               Multipart multiPart = new MimeMultipart();
               BodyPart contentPart = new MimeBodyPart();
               contentPart.setContent(mailInfo.getContent(), "text/html;charset=UTF-8");
               multiPart.addBodyPart(contentPart);

               addAttachments(multiPart, mailInfo);

               sendMessage.setContent(multiPart);
               sendMessage.saveChanges();

               // Callers in the retry path set isDraff to 0 first, so a retry takes this branch
               // and sends.
               if (mailInfo.getIsDraff() == null || mailInfo.getIsDraff().equals(0)) {

                    DBMailInfo doInfo = mailInfo;
                    // When isAgain is false the record is stored with status 0 before sending, as
                    // in sendMail. Otherwise the passed record is used as is.
                    if (!isAgain) {
                         doInfo = MaildbModel.getInstance()
                                 .doSaveSendingMailData(mailInfo, 0);
                    }

                    Transport transport = session.getTransport("smtp");
                    transport.connect(mailAccount.getUsername(), mailAccount.getPassword());
                    try {
                         Transport.send(sendMessage, sendMessage.getAllRecipients());
                    } finally {
                         transport.close();
                    }

                    // The pending record is deleted only after a send that returns without an
                    // exception.
                    MaildbModel.getInstance().doDeleteSendingMailData(doInfo);


                    //保存邮件到已发送文件夹
                    DBMailFolder sendFolder = MailFolderHelper.getSentFolder();
                    // The sent copy is appended only when a sent folder exists, and the append
                    // result is ignored.
                    if (sendFolder != null) {
                         MReceive receive = new MReceive(mailAccount);
                         sendMessage.setFlag(Flags.Flag.SEEN,true);
                         receive.saveToSpecificFolder(sendFolder.getDisplayName(), sendMessage);
                         receive.close();
                    }

                    CommonUtils.postEventTagged(true,"mail_send_sucess");

               } else {

                    //保存邮件到草稿文件夹
                    DBMailFolder draftsFolder = MailFolderHelper.getDraftsFolder();
                    // Same draft append and drafts-folder sync as in send.
                    MReceive receive = new MReceive(mailAccount);
                    sendMessage.setFlag(Flags.Flag.SEEN,true);

                    boolean committedSuccess = false;
                    if (draftsFolder != null)
                         committedSuccess = receive.saveToSpecificFolder(draftsFolder.getDisplayName(), sendMessage);
                    receive.close();
                    if (committedSuccess) {
                         MailTaskManager.getInstance().syncFolder(draftsFolder, new MailSyncCallback() {
                              @Override
                              public void onHeader(String folderName, int totalOffset, List<DBMailInfo> mails) {

                              }

                              @Override
                              public void onBody(String folderName, int totalOffset, List<DBMailInfo> mails) {

                              }

                              @Override
                              public void onFail(String reason) {

                              }
                         });
                    }
               }


          } catch (MailConnectException connectException) {
               // There is no SendFailedException handler here, so a second partial failure falls
               // into the general catch and the record is stored with status 1.
               message = "邮件发送失败【无法连接服务器】";
               flag = false;
               MaildbModel.getInstance().doSaveSendingMailData(mailInfo, 1);
          } catch (Exception e) {
               message = "邮件发送失败【" + e.getMessage() + "】";
               MaildbModel.getInstance().doSaveSendingMailData(mailInfo, 1);
               flag = false;
          }
          MailSenderResult result = new MailSenderResult(flag, message, mailAccount.getUsername());
          return result;
     }

     /**
      * Plain result holder. Its fields are public and can be changed after construction.
      */
     public static class MailSenderResult {
          public boolean flag;//是否发送成功
          /**
           * Also carries the success text "邮件发送成功" on successful paths, not only error text.
           */
          public String message;//错误信息
          public String account;//发送的账户

          public MailSenderResult(boolean result, String message, String account) {
               this.flag = result;
               this.message = message;
               this.account = account;
          }
     }

     /**
      * Expects a non-null attachment list, because size() is called on it. The file is not opened
      * here: FileDataSource reads it when the message is written out, so a missing file fails the
      * send or append, not this method. Returns the same multipart it was given.
      */
     private Multipart addAttachments(Multipart multiPart, DBMailInfo mailInfo) throws Exception {

          List<DBMailAttachment> attachments = mailInfo.getAttachments();
          if (attachments.size() > 0) {
               for (DBMailAttachment attachment : attachments) {
                    BodyPart attachmentPart = new MimeBodyPart();
                    String path = attachment.getLocalPath();
                    path = path.replaceAll("file://", "");
                    File file = new File(path);
                    FileDataSource fds = new FileDataSource(file);
                    attachmentPart.setDataHandler(new DataHandler(fds));

                    // 通过Content-ID为BodyPart指定一个索引，在content中可引用此资源
                    if (attachment.getContentId() != null && !attachment.getContentId().equals("")) {
                         attachmentPart.addHeader("Content-ID", attachment.getContentId());
                    }

                    // encodeWord turns a non-ASCII file name into an encoded-word, so it survives
                    // in the part's header.
                    attachmentPart.setFileName(MimeUtility.encodeWord(attachment.getFileName()));
                    multiPart.addBodyPart(attachmentPart);
               }
          }

          return multiPart;
     }

     /**
      * Parses the address list and fixes entries that CommonUtils.matchesRegex rejects by giving
      * them the login account's domain. The result array has one entry per parsed address, in
      * input order.
      */
     private Address[] stringToAddress(String addresses) throws Exception {
          List<MailAddress> originAdds = MailTextUtils.parseAddressList(addresses);
          InternetAddress[] resultAdds = new InternetAddress[originAdds.size()];

          DBAccount loginModel = MailManager.getInstance().getMailDataManager().getLoginAccount();

          // Takes everything from the last "@" of the login username, so "me@d" yields "@d". The
          // username must contain "@", because lastIndexOf returning -1 makes substring throw.
          String loginDomain = loginModel.getUsername().substring(loginModel.getUsername().lastIndexOf("@"),loginModel.getUsername().length());

          for (int i=0;i<originAdds.size();i++){
               MailAddress tmpA = originAdds.get(i);
               String tmpName = tmpA.getName();
               String tmpAdd = tmpA.getAddress();

               // For a rejected entry, "bob@x" keeps "bob" (the text before the first "@") and
               // becomes "bob@d". "bob" with no "@" also becomes "bob@d".
               if (!CommonUtils.matchesRegex(tmpAdd)){
                    if (tmpAdd.contains("@")){
                         String localHead = tmpAdd.substring(0, tmpAdd.indexOf("@"));
                         tmpAdd = localHead + loginDomain;
                    }else{
                         tmpAdd = tmpAdd + loginDomain;
                    }
               }

               // The two-argument constructor attaches the parsed display name as the personal
               // part and encodes it when needed.
               InternetAddress resultA = new InternetAddress(tmpAdd,tmpName);
               resultAdds[i] = resultA;
          }

          return resultAdds;
     }

     /**
      * Applies the same domain fix as the one-argument overload, then keeps only addresses found
      * in target. The returned array can be shorter than the input list, or empty.
      */
     private Address[] stringToAddress(String addresses,String target) throws Exception {
          List<MailAddress> originAdds = MailTextUtils.parseAddressList(addresses);
          List<InternetAddress> resultAdds = new ArrayList<>();

          DBAccount loginModel = MailManager.getInstance().getMailDataManager().getLoginAccount();

          String loginDomain = loginModel.getUsername().substring(loginModel.getUsername().lastIndexOf("@"),loginModel.getUsername().length());

          for (int i=0;i<originAdds.size();i++){
               MailAddress tmpA = originAdds.get(i);
               String tmpName = tmpA.getName();
               String tmpAdd = tmpA.getAddress();

               if (!CommonUtils.matchesRegex(tmpAdd)){
                    if (tmpAdd.contains("@")){
                         String localHead = tmpAdd.substring(0, tmpAdd.indexOf("@"));
                         tmpAdd = localHead + loginDomain;
                    }else{
                         tmpAdd = tmpAdd + loginDomain;
                    }
               }
               // Matching uses the address after the domain fix, so target must list the corrected
               // form.
               if (containsAddress(target, tmpAdd)){
                    InternetAddress resultA = new InternetAddress(tmpAdd,tmpName);
                    resultAdds.add(resultA);
               }

          }

          return resultAdds.toArray(new InternetAddress[resultAdds.size()]);
     }

     /**
      * Splits target on ";", trims each item, and accepts either an exact match or an item ending
      * in "<address>". For example, target "Bob <b@d>; c@d" matches b@d by its suffix and c@d
      * exactly. The comparison is case-sensitive.
      */
     private boolean containsAddress(String target, String address) {
          for (String part : target.split(";")) {
               String item = part.trim();
               // The suffix form matters because an InternetAddress with a personal name prints as
               // "name <address>", which is how sendMail builds the unsent list.
               if (item.equals(address) || item.endsWith("<" + address + ">")) {
                    return true;
               }
          }
          return false;
     }

     /**
      * Uses the caller's session and registers the same content handlers inline. Unlike the
      * record-based methods it throws on failure instead of returning a result, and it returns
      * true whenever it completes.
      */
     public boolean sendMail(Session session, DBAccount account, MailSend mailModel, List<DBMailAttachment> attachmentModels, boolean isSaveDrafts) throws Exception {
          MailcapCommandMap mc = (MailcapCommandMap) CommandMap.getDefaultCommandMap();
          mc.addMailcap("text/html;; x-java-content-handler=com.sun.mail.handlers.text_html");
          mc.addMailcap("text/xml;; x-java-content-handler=com.sun.mail.handlers.text_xml");
          mc.addMailcap("text/plain;; x-java-content-handler=com.sun.mail.handlers.text_plain");
          mc.addMailcap("multipart/*;; x-java-content-handler=com.sun.mail.handlers.multipart_mixed");
          mc.addMailcap("message/rfc822;; x-java-content-handler=com.sun.mail.handlers.message_rfc822");
          CommandMap.setDefaultCommandMap(mc);

          Message sendMessage = new MimeMessage(session);
          sendMessage.setFrom(new InternetAddress(account.getUsername()));
          String subject = mailModel.getSubject();
          Log.e("subject is", subject);


          // A space is appended to the subject before it is encoded as UTF-8 base64.
          sendMessage.setSubject(MimeUtility.encodeText(subject+" ","utf-8", "B"));
          // Each MailPerson result may be null; a null array leaves that header unset.
          Address[] receiver = MailPerson(mailModel.getReceivers());
          Address[] cc = MailPerson(mailModel.getCc());
          Address[] bcc = MailPerson(mailModel.getBbc());

          if (mailModel.getSendType().equals("2")) {
               sendMessage.reply(false);

          }
          if (receiver != null) {
               sendMessage.setRecipients(Message.RecipientType.TO, receiver);
          }
          if (cc != null) {
               sendMessage.setRecipients(Message.RecipientType.CC, cc);
          }
          if (bcc != null) {
               sendMessage.setRecipients(Message.RecipientType.BCC, bcc);
          }
          Multipart multiPart = new MimeMultipart();
          String content = mailModel.getContent();

          BodyPart contentPart = new MimeBodyPart();
          contentPart.setContent(content, "text/html;charset=UTF-8");
          multiPart.addBodyPart(contentPart);
          // Attachment paths are used exactly as stored, and null entries in the list are skipped.
          if (attachmentModels != null && attachmentModels.size() > 0) {
               for (int i = 0; i < attachmentModels.size(); i++) {
                    DBMailAttachment attachmentModel = attachmentModels.get(i);
                    if (attachmentModel != null) {
                         BodyPart attachmentPart = new MimeBodyPart(); // 附件
                         Log.e("LocalPath", attachmentModel.getLocalPath() + "");

                         File file = new File(attachmentModel.getLocalPath());
                         FileDataSource fds = new FileDataSource(file);
                         attachmentPart.setDataHandler(new DataHandler(fds));

                         attachmentPart.setFileName(MimeUtility
                                 .encodeWord(attachmentModel.getFileName()));
                         multiPart.addBodyPart(attachmentPart);
                    }
               }
          }

          sendMessage.setContent(multiPart);

          sendMessage.saveChanges();

          if (isSaveDrafts) {
               DBMailFolder draftsFolder = MailFolderHelper.getDraftsFolder();
               if (draftsFolder != null && mailModel.getFolderId() == draftsFolder
                       .getId()) {
                    Log.e("Delete", "进来删除邮件" + mailModel.getUid());
               }
          } else {
               // Connects with the account's credentials; the send and the close run only after
               // the connection succeeds.
               Transport transport = session.getTransport("smtp");
               transport.connect(account.getUsername(), account.getPassword());
               Transport.send(sendMessage, sendMessage.getAllRecipients());
               transport.close();

               CommonUtils.postEventTagged(true,"mail_send_sucess");

          }

          return true;
     }

     /**
      * Returns null for a null list, so sendMail skips that header. An empty list yields a
      * non-null empty array. Each string is parsed by the InternetAddress constructor, which
      * throws AddressException when it cannot parse the address.
      */
     public Address[] MailPerson(List<String> list) throws AddressException {
          InternetAddress[] addresses = null;

          if (list != null) {
               addresses = new InternetAddress[list.size()];
               for (int i = 0; i < list.size(); i++) {
                    addresses[i] = new InternetAddress(list.get(i));
                    Log.e("发件人", list.get(i));
               }

          }
          return addresses;
     }
}
