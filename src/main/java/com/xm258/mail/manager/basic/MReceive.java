/*
 * Wraps an IMAP protocol object for one account and forwards mailbox operations to it. These
 * include folder listing, UID-based index and message fetches, flag changes, copies, saves and
 * flag searches. Most methods first map a null or empty folder name to INBOX. Most also run the
 * protocol call only when isIMAP reports the account as IMAP, and otherwise return an empty list,
 * 0 or false, or do nothing. close forwards to the protocol's own close.
 */
package com.xm258.mail.manager.basic;

import com.xm258.mail.bean.MailBody;
import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.db.index.bean.DBMailIndex;
import com.xm258.mail.manager.basic.protocol.AbstractProtocol;
import com.xm258.mail.manager.basic.protocol.IMAP;
import com.xm258.mail2.model.bean.DBAccount;

import java.util.ArrayList;
import java.util.List;

import javax.mail.Flags;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Store;
import javax.mail.search.FlagTerm;

public class MReceive extends MCommon {

    private AbstractProtocol protocol;
    private DBAccount account;

    public MReceive(DBAccount account) {
        this.account = account;
        // The protocol is always an IMAP instance, which the cast in getStore relies on.
        this.protocol = new IMAP(account);
    }

    public Store getStore() {
        return ((IMAP) protocol).getStore();
    }

    public void close() {
        protocol.close();
    }

    public boolean isIMAP() {
        return isIMAP(account);
    }

    public String getFolder(String folder) {
        // Null or "" becomes INBOX; any other name passes through unchanged.
        if (folder == null || folder.equals("")) return MConst.FOLDER_INBOX;
        return folder;
    }

    public List<DBMailInfo> getMessagesIndex(String folder) {
        List<DBMailInfo> mailInfoList = new ArrayList<>();
        folder = getFolder(folder);
        if (isIMAP()) {
            mailInfoList = protocol.getMessagesIndex(folder);
        }
        return mailInfoList;
    }

    /**
     * Take the essential (Index) of the message content
     *
     * @param folder
     * @return
     */
    public List<DBMailIndex> getIndex(String folder) {
        List<DBMailIndex> mailInfoList = new ArrayList<>();
        folder = getFolder(folder);
        if (isIMAP()) {
            mailInfoList = protocol.getIndex(folder);
        }
        return mailInfoList;
    }

    /**
     * Take the latest mail UID in the mailbox
     *
     * @param folder
     * @return
     */
    public long getLatestMessageUID(String folder) {
        folder = getFolder(folder);
        long uidNext = 0;
        if (isIMAP()) {
            uidNext = protocol.getLatestMessageUID(folder);
        }
        return uidNext;
    }

    public List<DBMailInfo> getMessagesByUID(String folder, long start, long end) throws MessagingException {
        folder = getFolder(folder);
        List<DBMailInfo> mailInfoList = new ArrayList<>();
        if (isIMAP()) {
            mailInfoList = protocol.getMessagesByUID(folder, start, end);
        }
        return mailInfoList;
    }

    public List<DBMailInfo> getMessagesByUID(String folder, List<Long> uidList) throws MessagingException {
        List<DBMailInfo> mailInfoList = new ArrayList<>();
        folder = getFolder(folder);

        long[] uids = listToArray(uidList);
        if (isIMAP()) {
            mailInfoList = protocol.getMessagesByUID(folder, uids);
        }
        return mailInfoList;
    }

    private long[] listToArray(List<Long> uidList) {
        // Unboxes the values in order; a null element throws NullPointerException.
        long[] uids = new long[uidList.size()];
        for (int i = 0; i < uids.length; i++) {
            uids[i] = uidList.get(i);
        }
        return uids;
    }

    /**
     * Skips both the isIMAP check and the INBOX fallback. An empty UID list returns an empty list
     * without contacting the protocol.
     */
    public List<MailBody> getMessagesContentByUID(String folder, List<Long> uidList) throws MessagingException {
        List<MailBody> mailBodyList = new ArrayList<>();
        if (uidList.size() <= 0) return mailBodyList;
        long[] uids = listToArray(uidList);
        mailBodyList = protocol.getMessagesContentByUid(folder, uids);
        return mailBodyList;
    }

    /**
     * Returns 0 for a non-IMAP account.
     */
    public int getMessageId(String folder, long uid) {
        folder = getFolder(folder);
        int messageId = 0;
        if (isIMAP()) { //IMAP
            messageId = protocol.getMessageId(folder, uid);
        }
        return messageId;
    }

    /**
     * The folder is passed as given, without the INBOX fallback.
     */
    public void setFlag(String folder, long uid, Flags.Flag flag, boolean val) {
        if (isIMAP()) {
            protocol.setFlag(folder, uid, flag, val);
        }
    }

    public List<DBMailFolder> getFolders() {
        List<DBMailFolder> folders = new ArrayList<>();
        if (isIMAP(account)) {
            folders = protocol.getFolders();
        }
        return folders;
    }

    public void moveMessages(String srcfolder, List<Long> uidList, String targetFolder) {
        // The UIDs go to the protocol's copyMessages with the source and target folders unchanged.
        long[] arrUid = listToArray(uidList);

        if (isIMAP(account)) {
            protocol.copyMessages(srcfolder, arrUid, targetFolder);
        }
    }

    public boolean saveToSpecificFolder(String folderName, Message message) {
        boolean flag = false;
        if (isIMAP()) {
            flag = protocol.saveToSpecificFolder(folderName, message);
        }
        return flag;
    }

    /**
     * 根据服务器标识符查询邮件
     *
     * @param term
     * @return
     */
    public List<Long> searchFlag(String folderName, FlagTerm term) {
        // A non-IMAP account gets an empty list; for IMAP, the protocol's result is returned as it
        // is.
        List<Long> uids = null;
        if (isIMAP()) {
            uids = protocol.search(folderName, term);
        } else {
            uids = new ArrayList<>();
        }
        return uids;
    }
}
