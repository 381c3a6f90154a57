package com.xm258.mail.manager.basic;

import com.sun.mail.imap.IMAPFolder;
import com.xm258.mail.listener.MailInterface;
import com.xm258.mail.manager.basic.protocol.IMAP;
import com.xm258.mail2.model.bean.DBAccount;

import javax.mail.FetchProfile;
import javax.mail.UIDFolder;

/**
 * What the mail access classes share: which protocol an account uses, the account check, and the
 * fetch profiles that say which parts of many messages to load in one round trip.
 */
public class MCommon {

    /** An account without a protocol counts as IMAP, the only one this app reads with. */
    public boolean isIMAP(DBAccount account) {
        return account != null && (account.getProtocol() == null || account.getProtocol() == MConst.MAIL_PROTOCOL_IMAP);
    }

    /**
     * Logs in to the account's IMAP server and out again; mailInterface gets the account on
     * success, else the reason.
     */
    public void checkIMAP(DBAccount account, MailInterface mailInterface) {
        new IMAP(null).checkAccount(account, mailInterface);
    }

    /** The flags (seen, flagged, deleted, ...). */
    public FetchProfile fetchProfileByFlags() {
        FetchProfile profile = new FetchProfile();
        profile.add(FetchProfile.Item.FLAGS);
        return profile;
    }

    /** The UIDs. */
    public FetchProfile fetchProfileByUID() {
        FetchProfile profile = new FetchProfile();
        profile.add(UIDFolder.FetchProfileItem.UID);
        return profile;
    }

    /** The headers: envelope (from, to, subject, dates), flags and UIDs. */
    public FetchProfile fetchProfileByEnvelope() {
        FetchProfile profile = new FetchProfile();
        profile.add(FetchProfile.Item.ENVELOPE);
        profile.add(FetchProfile.Item.FLAGS);
        profile.add(UIDFolder.FetchProfileItem.UID);
        profile.add("CC");
        profile.add("BCC");
        return profile;
    }

    /** The structure of the content (parts, types, sizes) and the UIDs. */
    public FetchProfile fetchProfileByContentInfo() {
        FetchProfile profile = new FetchProfile();
        profile.add(FetchProfile.Item.CONTENT_INFO);
        profile.add(UIDFolder.FetchProfileItem.UID);
        profile.add(IMAPFolder.FetchProfileItem.HEADERS);
        return profile;
    }
}
