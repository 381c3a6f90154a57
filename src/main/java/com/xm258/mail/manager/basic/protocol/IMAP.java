/*
 * Implements the protocol operations over IMAP with JavaMail's IMAPStore and IMAPFolder. A store
 * is connected from the account's host, port, SSL setting and credentials, either in the
 * constructor or through getStore(MailInterface), which reports the outcome to a callback. Every
 * other operation goes through the shared imapStore field, so it depends on an earlier connect.
 * Most operations open the named folder, fetch or change messages by UID or message number, map
 * them to DBMailInfo, DBMailIndex or MailBody beans, and close the folder again with expunge set.
 * getMessageByUid instead leaves its folder open in the folder field until closeFolder is called.
 */
package com.xm258.mail.manager.basic.protocol;

import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.IMAPStore;
import com.sun.mail.util.MailConnectException;
import com.xm258.common.bean.CodeMessage;
import com.xm258.mail.bean.MailBody;
import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.db.index.bean.DBMailIndex;
import com.xm258.mail.db.index.model.DBMailIndexModel;
import com.xm258.mail.listener.MailInterface;
import com.xm258.mail.manager.basic.MBody;
import com.xm258.mail.manager.basic.MHeader;
import com.xm258.mail2.model.bean.DBAccount;
import com.xm258.utils.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.mail.AuthenticationFailedException;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.URLName;
import javax.mail.search.FlagTerm;

public class IMAP extends AbstractProtocol {
    /**
     * Turns JavaMail session debug output on or off for each session made here, and again before
     * saving or searching.
     */
    private final boolean isDebug = AppConfig.CacheDirUtils.isDebug;
    /**
     * Its host, port, SSL flag and credentials drive getProperties and every connect; checkAccount
     * replaces it.
     */
    private DBAccount account;
    /**
     * Session from the latest connect; saveToSpecificFolder and search call into it, so they need
     * a connect first, and without one they return false or null.
     */
    private Session session;
    /**
     * Set only by getMessageByUid and closed by closeFolder, so the Message handed out stays
     * readable in between.
     */
    private IMAPFolder folder;
    private URLName urlName;
    /**
     * Shared store for every folder operation; it is null after the constructor if that connect
     * failed.
     */
    private IMAPStore imapStore;

    public IMAP(DBAccount account) {
        this.account = account;
        // getStore() returns the connected store, or null when the account is null or any step
        // throws, so a failed connect leaves imapStore null.
        imapStore = (IMAPStore) getStore();
    }

    public void initImapStore(Session session, DBAccount account) {
        if (account != null) {
            // The store is bound to a URLName built from the account's host, port and credentials;
            // connect still passes the username and password explicitly.
            urlName =
                    new URLName(
                            "imap",
                            account.getIMAPHost(),
                            account.getIMAPPort(),
                            account.getIMAPHost(),
                            account.getUsername(),
                            account.getPassword());
            imapStore = new IMAPStore(session, urlName);
        }
    }

    /**
     * Sends the IMAP ID command with a fixed name, vendor and version; any failure is printed and
     * ignored, so the connection still counts as made.
     */
    public void sendIdCommond(IMAPStore store) {
        if (imapStore != null) {
            try {
                Map<String, String> map = new HashMap<>();
                map.put("version", "1.0");
                map.put("name", "SampleClient");
                map.put("vendor", "SampleClient");
                store.id(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * mail.imap.ssl.enable and the SSL socket factory are set only when getIMAPSSL() is 1. Disabling
     * auth.login turns off the AUTHENTICATE LOGIN mechanism.
     */
    private Properties getProperties() {
        Properties properties = new Properties();
        properties.setProperty("mail.store.protocol", "imap");
        properties.setProperty("mail.imap.host", account.getIMAPHost());
        properties.setProperty("mail.imap.port", account.getIMAPPort().toString());
        properties.setProperty("mail.imap.class", "com.sun.mail.imap.IMAPStore");
        properties.setProperty("mail.imap.auth.login.disable", "true");
        // The server certificate's host name is checked against mail.imap.host on SSL connections.
        properties.setProperty("mail.imap.ssl.checkserveridentity", "true");

        if (account.getIMAPSSL() == 1) {
            // The SSL socket factory only with SSL on, so that a plain server (SSL 0) is reachable.
            properties.setProperty("mail.imap.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
            properties.setProperty("mail.imap.socketFactory.port", account.getIMAPPort().toString());
            properties.setProperty("mail.imap.ssl.enable", "true");
        } else {
            properties.setProperty("mail.imap.ssl.enable", "false");
        }
        return properties;
    }

    /**
     * 检查账号是否正确
     *
     * @param account      验证的账号
     * @param mailInterface
     */
    @Override
    public void checkAccount(final DBAccount account, final MailInterface mailInterface) {
        // Replaces the stored account, connects so the callback hears of success or failure, then
        // closes the store again, so later operations need a new connect.
        this.account = account;
        getStore(mailInterface);
        close();
    }

    /**
     * 进行连接
     *
     * @param mailInterface
     */
    @Override
    public void getStore(final MailInterface mailInterface) {
        Properties props = getProperties();
        // 设置连接超时时间
        props.setProperty("mail.imap.connectiontimeout", "1000");
        // 设置读取超时时间
        props.setProperty("mail.imap.timeout", "1000");
        // Each call builds a fresh session; only this path sets the 1000 ms connect and read
        // limits, and the no-argument getStore() sets none.
        session = Session.getInstance(props);
        session.setDebug(isDebug);
        try {
            imapStore = (IMAPStore) session.getStore("imap");
            imapStore.connect(account.getUsername(), account.getPassword());
            sendIdCommond(imapStore);
            // Success is reported only after both the connect and the ID command have run.
            mailInterface.onSuccess(account);
        } catch (AuthenticationFailedException e) {
            // Wrong credentials map to the auth error; a failed connect and any other exception
            // both map to the connection error.
            mailInterface.onError(CodeMessage.MAIL_ACCOUNT_AUTH_ERROR.getMessage());
        } catch (MailConnectException e) {
            mailInterface.onError(CodeMessage.MAIL_ACCOUNT_CONNECTION_ERROR.getMessage());
        } catch (Exception e) {
            mailInterface.onError(CodeMessage.MAIL_ACCOUNT_CONNECTION_ERROR.getMessage());
        }
    }

    public Store getStore() {
        IMAPStore store = null;
        try {
            if (account != null) {
                Properties props = getProperties();//设置连接属性和过程
                session = Session.getInstance(props);
                session.setDebug(isDebug);
                initImapStore(session, account);
                imapStore.connect(account.getUsername(), account.getPassword());
                sendIdCommond(imapStore);
                store = imapStore;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return store;
    }

    @Override
    public void close() {
        // Only the store is closed; the imapStore reference itself is kept, not set to null.
        if (imapStore != null) {
            try {
                imapStore.close();
            } catch (MessagingException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public List<DBMailInfo> getMessagesIndex(String folder) {
        List<DBMailInfo> list = new ArrayList<>();
        // A null or empty folder name falls back to INBOX.
        if (folder == null || folder.equals("")) {
            folder = "INBOX";
        }
        try {
            IMAPFolder folder2 = (IMAPFolder) imapStore.getFolder(folder);
            folder2.open(IMAPFolder.READ_ONLY);

            Message[] messages = folder2.getMessages();
            // The fetchProfileByFlags profile is fetched for all messages in one call before the
            // loop reads each one.
            folder2.fetch(messages, fetchProfileByFlags());
            for (Message message : messages) {
                DBMailInfo dbMailInfo = new MHeader().getFlags(message);
                dbMailInfo.setUid(folder2.getUID(message));
                list.add(dbMailInfo);
            }
            // The folder is closed with expunge set to true; on a read-only open nothing is marked
            // deleted here.
            folder2.close(true);
        } catch (MessagingException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public List<DBMailIndex> getIndex(String folder) {
        List<DBMailIndex> list = new ArrayList<>();
        if (folder == null || folder.equals("")) {
            folder = "INBOX";
        }
        try {
            IMAPFolder folder2 = (IMAPFolder) imapStore.getFolder(folder);
            folder2.open(IMAPFolder.READ_ONLY);

            Message[] messages = folder2.getMessages();
            folder2.fetch(messages, fetchProfileByUID());

            for (Message i : messages) {
                long mid = folder2.getUID(i);
                DBMailIndex dbMailIndex = new DBMailIndex();
                // Each index row starts with isFetch 0; its folder id and id come from
                // DBMailIndexModel, the id from the folder name and UID together.
                dbMailIndex.setIsFetch(0);
                dbMailIndex.setUid(mid);
                dbMailIndex.setFolderId(DBMailIndexModel.setFolderId(folder));
                dbMailIndex.setId(DBMailIndexModel.setId(folder, mid));
                list.add(dbMailIndex);
            }
            folder2.close(true);
        } catch (MessagingException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public Message getMessageByUid(String folder, long uid) {
        Message message = null;
        try {
            IMAPFolder folder2 = (IMAPFolder) imapStore.getFolder(folder);
            folder2.open(IMAPFolder.READ_ONLY);
            // The folder is kept open and remembered so the returned Message can still be read;
            // call closeFolder before the next lookup, since each call replaces the remembered
            // folder. Any failure returns null.
            this.folder = folder2;
            message = folder2.getMessageByUID(uid);
        } catch (Exception e) {
        }

        return message;
    }

    /**
     * Drops null entries, which getMessagesByUID(long[]) returns for UIDs not in the folder; UIDs
     * {5, 9, 12} with 9 gone give two messages.
     */
    private Message[] withoutNulls(Message[] messages) {
        List<Message> found = new ArrayList<>();
        for (Message message : messages) {
            if (message != null) {
                found.add(message);
            }
        }
        return found.toArray(new Message[0]);
    }

    @Override
    public void closeFolder() {
        try {
            // Closes with expunge the folder remembered by getMessageByUid; any exception,
            // including there being no remembered folder, is swallowed.
            folder.close(true);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public List<MailBody> getMessagesContentByUid(String folder, long[] uids) throws MessagingException {
        List<MailBody> list = new ArrayList<>();
        // With no store the result is an empty list; other failures are thrown to the caller.
        if (imapStore != null) {
            IMAPFolder folder2 = (IMAPFolder) imapStore.getFolder(folder);
            folder2.open(IMAPFolder.READ_ONLY);
            Message[] messages = withoutNulls(folder2.getMessagesByUID(uids));
            folder2.fetch(messages, fetchProfileByContentInfo());
            // One MBody is reused across the loop; setPart loads each message before its type,
            // content and attachments are read, so that order must stay.
            MBody body = new MBody();
            for (Message message : messages) {
                MailBody content = new MailBody();
                content.setUid(folder2.getUID(message));

                body.setPart(message);
                content.setType(body.getContentType());
                content.setContent(body.getContent());
                content.setAttachments(body.getAttachments());
                list.add(content);
            }
            folder2.close(true);
        }
        return list;
    }

    @Override
    public List<DBMailInfo> getMessages(String folder, int from, int end) throws MessagingException {
        List<DBMailInfo> list = new ArrayList<>();
        IMAPFolder folder2 = (IMAPFolder) imapStore.getFolder(folder);
        folder2.open(IMAPFolder.READ_ONLY);
        try {
            // from and end are 1-based message numbers, both inclusive: 1 to 20 gives the first 20
            // messages by position. The finally block closes the folder even when fetching throws.
            Message[] messages = folder2.getMessages(from, end);
            folder2.fetch(messages, fetchProfileByEnvelope());
            MHeader mMessage = new MHeader();
            for (Message message : messages) {
                DBMailInfo dbMailInfo = mMessage.get(message);
                dbMailInfo.setUid(folder2.getUID(message));
                list.add(dbMailInfo);
            }
        } finally {
            folder2.close(true);
        }
        return list;
    }

    @Override
    public List<DBMailInfo> getMessagesByUID(String folder, long from, long end) throws MessagingException {
        List<DBMailInfo> list = new ArrayList<>();
        IMAPFolder folder2 = (IMAPFolder) imapStore.getFolder(folder);
        folder2.open(IMAPFolder.READ_ONLY);
        // An inclusive UID range holds only messages that exist, so no null filtering is needed:
        // 100 to 105 with 102 gone gives five messages.
        Message[] messages = folder2.getMessagesByUID(from, end);
        folder2.fetch(messages, fetchProfileByEnvelope());
        MHeader mMessage = new MHeader();

        for (Message message : messages) {
            DBMailInfo dbMailInfo = mMessage.get(message);
            dbMailInfo.setUid(folder2.getUID(message));
            list.add(dbMailInfo);
        }
        folder2.close(true);
        return list;
    }

    @Override
    public List getMessagesByUID(String folder, long[] uids) throws MessagingException {
        List list = new ArrayList();
        try {
            IMAPFolder folder2 = (IMAPFolder) imapStore.getFolder(folder);
            // Unlike the range version, the folder opens read-write and every exception,
            // NullPointerException included, is swallowed, so the result holds whatever was
            // collected so far.
            folder2.open(IMAPFolder.READ_WRITE);
            Message[] messages = withoutNulls(folder2.getMessagesByUID(uids));
            folder2.fetch(messages, fetchProfileByEnvelope());
            MHeader mMessage = new MHeader();
            for (Message message : messages) {
                DBMailInfo dbMailInfo = mMessage.get(message);
                dbMailInfo.setUid(folder2.getUID(message));
                list.add(dbMailInfo);
            }
            folder2.close(true);
        } catch (NullPointerException e) {
        } catch (Exception e) {
            e.getStackTrace();
        }
        return list;
    }

    @Override
    public long getLatestMessageUID(String folder) {
        long latestMessageUID = 0;
        try {
            IMAPFolder folder2 = (IMAPFolder) imapStore.getFolder(folder);
            folder2.open(IMAPFolder.READ_ONLY);
            try {
                // Message numbers run from 1 to the count, so this reads the last by position:
                // with 42 messages, message 42's UID is returned. In an empty folder, the lookup
                // of message 0 throws and 0 is returned.
                Message message = folder2.getMessage(folder2.getMessageCount());
                latestMessageUID = folder2.getUID(message);
            } finally {
                folder2.close(true);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

        return latestMessageUID;
    }

    @Override
    public int getMessageId(String folder, long uid) {
        int messageId = 0;
        try {
            IMAPFolder folder2 = (IMAPFolder) imapStore.getFolder(folder);
            folder2.open(IMAPFolder.READ_ONLY);
            Message message = folder2.getMessageByUID(uid);
            // Converts a UID to its current message number; a UID not in the folder gives a null
            // message, the NullPointerException is caught, and 0 is returned, which no message
            // number takes.
            messageId = message.getMessageNumber();
            folder2.close(true);
        } catch (Exception e) {
            e.getStackTrace();
        }
        return messageId;
    }

    /**
     * 得到文件夹未读的邮件数目
     *
     * @param folder
     * @return
     */
    @Override
    public int getUnreadMessageCount(String folder) {
        int unreadMessageCount = 0;
        try {
            IMAPFolder folder2 = (IMAPFolder) imapStore.getFolder(folder);

            // The folder is never opened; for a closed folder JavaMail asks the server for the
            // count. Any failure gives 0.
            unreadMessageCount = folder2.getUnreadMessageCount();

        } catch (Exception e) {
            e.getStackTrace();
        }
        return unreadMessageCount;
    }

    @Override
    public int getMessageCount(String folder) {
        int messageCount = 0;
        try {
            IMAPFolder folder2 = (IMAPFolder) imapStore.getFolder(folder);
            // Same closed-folder count as above, but over all messages.
            messageCount = folder2.getMessageCount();
        } catch (Exception e) {
            e.getStackTrace();
        }
        return messageCount;
    }

    /**
     * 获取邮件的所有文件夹
     *
     * @return 文件集合
     */
    @Override
    public List<DBMailFolder> getFolders() {
        List<DBMailFolder> list = new ArrayList<>();
        try {
            IMAPFolder folder3 = (IMAPFolder) imapStore.getDefaultFolder();
            // The pattern "*" lists folders at every depth below the default folder; each becomes
            // a DBMailFolder whose display name is the full path name.
            Folder[] folders = folder3.list("*");
            if (folders.length > 0) {
                for (Folder folder : folders) {
                    DBMailFolder dbMailFolder = new DBMailFolder();
                    dbMailFolder.setDisplayName(folder.getFullName());
                    list.add(dbMailFolder);
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

        return list;
    }

    @Override
    public void setFlag(String folder, long uid, Flags.Flag flag, boolean set) {
        try {
            IMAPFolder folder2 = (IMAPFolder) imapStore.getFolder(folder);
            folder2.open(IMAPFolder.READ_WRITE);
            Message message = folder2.getMessageByUID(uid);
            // A UID not in the folder is skipped; the change is made while the folder is open
            // read-write.
            if (message != null) {
                message.setFlag(flag, set);
            }
            folder2.close(true);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void setFlags(String folder, long[] uids, Flags flags, boolean set) {
        try {
            IMAPFolder folder2 = (IMAPFolder) imapStore.getFolder(folder);
            folder2.open(IMAPFolder.READ_WRITE);
            // All listed UIDs change in one call; setting Flags.Flag.DELETED here means the
            // close(true) that follows expunges those messages.
            folder2.setFlags(folder2.getMessagesByUID(uids), flags, set);
            folder2.close(true);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void copyMessages(String folder, long[] uids, String targetFolder) {
        try {
            IMAPFolder folder2 = (IMAPFolder) imapStore.getFolder(folder);
            // The target folder is looked up by name but not opened, since copying into it does
            // not require that; it is closed only if it ended up open, and missing UIDs are
            // dropped first.
            Folder folder3 = imapStore.getFolder(targetFolder);
            folder2.open(IMAPFolder.READ_WRITE);
            folder2.copyMessages(withoutNulls(folder2.getMessagesByUID(uids)), folder3);
            folder2.close(true);
            if (folder3.isOpen()) {
                folder3.close(true);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public boolean saveToSpecificFolder(String folder, Message message) {
        boolean bln = false;
        try {
            session.setDebug(isDebug);
            IMAPFolder folder2 = (IMAPFolder) imapStore.getFolder(folder);
            folder2.open(IMAPFolder.READ_WRITE);
            Message[] messages = new Message[1];
            messages[0] = message;
            // The message is appended as a one-element array; true only if the open, the append
            // and the close all complete, and any exception gives false.
            folder2.appendMessages(messages);
            folder2.close(true);
            bln = true;
        } catch (Exception e) {
        }
        return bln;
    }

    @Override
    public List<Long> search(String folder, FlagTerm term) {
        List<Long> uids;
        try {
            session.setDebug(isDebug);
            IMAPFolder folder2 = (IMAPFolder) imapStore.getFolder(folder);
            folder2.open(IMAPFolder.READ_ONLY);
            // A FlagTerm for Flags.Flag.SEEN with value false matches unread messages, whose UIDs
            // are then collected in folder order.
            Message[] messages = folder2.search(term);
            uids = new ArrayList<>();

            for (Message message : messages) {
                uids.add(folder2.getUID(message));
            }
            folder2.close(true);

        } catch (Exception e) {
            // null, not an empty list: a failed search must not read as "no such mail".
            uids = null;
        }

        return uids;
    }
}
