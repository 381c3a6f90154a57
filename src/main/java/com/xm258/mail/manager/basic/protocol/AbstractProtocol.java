/*
 * Declares the operations a mail protocol backend offers on top of MCommon. These cover connecting
 * and checking an account, with results sent to a MailInterface callback, listing folders and
 * counts, and reading headers, flags, indexes and bodies by position range or by UID. They also
 * cover copying, flagging, appending and flag-searching messages. Folders are always passed by
 * name, and messages are addressed by long UIDs except in getMessages, which takes int positions.
 */
package com.xm258.mail.manager.basic.protocol;

import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.db.index.bean.DBMailIndex;
import com.xm258.mail.listener.MailInterface;
import com.xm258.mail.manager.basic.MCommon;
import com.xm258.mail2.model.bean.DBAccount;

import java.util.List;

import javax.mail.Flags;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.search.FlagTerm;

public abstract class AbstractProtocol extends MCommon {

    public abstract void checkAccount(DBAccount account, MailInterface mailInterface);

    public abstract void getStore(MailInterface mailInterface);

    /**
     * Closes the folder that getMessageByUid left open; the Message it returned can be read only
     * while that folder stays open.
     */
    public abstract void closeFolder();

    public abstract void close();

    public abstract List<DBMailFolder> getFolders();

    public abstract long getLatestMessageUID(String folder);

    public abstract int getMessageId(String folder, long uid);

    public abstract int getUnreadMessageCount(String folder);

    public abstract int getMessageCount(String folder);

    public abstract List<DBMailIndex> getIndex(String folder);

    public abstract List<DBMailInfo> getMessagesIndex(String folder);

    public abstract List<DBMailInfo> getMessages(String folder, int start, int end) throws MessagingException;

    public abstract List<DBMailInfo> getMessagesByUID(String folder, long from, long end) throws MessagingException;

    public abstract List getMessagesByUID(String folder, long[] uids) throws MessagingException;

    public abstract List getMessagesContentByUid(String folder, long[] uids) throws MessagingException;

    public abstract Message getMessageByUid(String folder, long uid);

    public abstract void copyMessages(String folder, long[] uids, String targetFolder);

    public abstract void setFlag(String folder, long uid, Flags.Flag flag, boolean set);

    public abstract void setFlags(String folder, long[] uids, Flags flags, boolean set);

    public abstract boolean saveToSpecificFolder(String folder, Message message);

    public abstract List<Long> search(String folder, FlagTerm term);
}
