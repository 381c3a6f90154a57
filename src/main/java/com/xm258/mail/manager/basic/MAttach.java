package com.xm258.mail.manager.basic;

import com.xm258.mail.manager.basic.protocol.IMAP;
import com.xm258.mail.text.MailTextUtils;
import com.xm258.mail2.MailManager;
import com.xm258.mail2.model.bean.DBAccount;

import java.io.InputStream;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Part;

/**
 * Reads one attachment of a message on the server: the message is found by its UID in the folder
 * of the logged-in account, the attachment by its file name.
 */
public class MAttach extends MCommon {

    private final IMAP imap;
    private final String folder;
    private final long uid;

    public MAttach(String folder, Long uid) {
        DBAccount account = MailManager.getInstance().getMailDataManager().getLoginAccount();
        this.imap = new IMAP(account);
        this.folder = folder;
        this.uid = uid == null ? 0 : uid;
    }

    /**
     * The content of the first part whose (decoded) file name is fileName; null when the message
     * or the part isn't there. The folder stays open until closeFolder.
     */
    public InputStream getInputStream(String fileName) throws Exception {
        Message message = imap.getMessageByUid(folder, uid);
        if (message == null) {
            return null;
        }
        Part part = find(message, fileName);
        return part == null ? null : part.getInputStream();
    }

    private Part find(Part part, String fileName) throws Exception {
        if (part.isMimeType("multipart/*")) {
            Multipart multipart = (Multipart) part.getContent();
            for (int i = 0; i < multipart.getCount(); i++) {
                Part found = find(multipart.getBodyPart(i), fileName);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
        String name = part.getFileName();
        if (name != null && MailTextUtils.decodeMimeText(name).equals(fileName)) {
            return part;
        }
        return null;
    }

    /** Closes the folder and the connection. */
    public void closeFolder() {
        imap.closeFolder();
        imap.close();
    }
}
