package com.xm258.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.icegreen.greenmail.util.GreenMailUtil;
import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailAttachment;
import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.db.data.model.SendingListModel;
import com.xm258.mail.manager.MailAccountManager;
import com.xm258.mail.manager.MailDefaults;
import com.xm258.mail.manager.MailFolderHelper;
import com.xm258.mail.manager.basic.MSender;
import com.xm258.mail.view.MailLoginView;
import com.xm258.mail2.kernel.service.MailResidentService;
import com.xm258.mail2.kernel.service.MailSyncService;
import com.xm258.mail2.parse.MailConfigModel;
import com.xm258.mail2.parse.entity.MailConfigEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubserver.MailServers;

/**
 * The mail services against a local SMTP/IMAP server: a login by config, a mail sent over SMTP that
 * MailSyncService then fetches into the inbox, and a mail that failed kept once in the sending queue,
 * which MailResidentService sends once the server is back.
 */
@RunWith(RobolectricTestRunner.class)
public class MailSyncJobsTest {

    interface Cond {
        boolean ok() throws Exception;
    }

    private final MailServers servers = new MailServers();

    static void waitFor(Cond c) throws Exception {
        long end = System.currentTimeMillis() + 45000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (c.ok()) {
                return;
            }
            Thread.sleep(100);
        }
        fail("timeout");
    }

    static MailConfigEntity entry(int port) {
        MailConfigEntity e = new MailConfigEntity();
        e.suffix = "example.org";
        e.address = "127.0.0.1";
        e.port = port;
        e.agreement_encrypt = 0;
        return e;
    }

    static DBMailInfo mail(String subject) {
        DBMailInfo mail = new DBMailInfo();
        mail.setTo("[{\"name\":\"Ann\",\"address\":\"ann@example.org\"}]");
        mail.setSubject(subject);
        mail.setContent("<p>hello</p>");
        mail.setAttachments(new ArrayList<DBMailAttachment>());
        return mail;
    }

    @Before
    public void logIn() throws Exception {
        servers.start(0, 0, null);
        MailConfigModel config = new MailConfigModel();
        config.imap.add(entry(servers.getImapPort()));
        config.smtp.add(entry(servers.getSmtpPort()));
        config.username = "ann@example.org";
        config.password = "secret";
        final String[] outcome = {null};
        MailAccountManager.getInstance().addLoginView(new MailLoginView() {
            public void onSuccess() {
                outcome[0] = "ok";
            }

            public void onFail(String code) {
                outcome[0] = "fail " + code;
            }
        });
        MailAccountManager.getInstance().loginByConfig(config, true);
        waitFor(() -> outcome[0] != null);
        assertEquals("ok", outcome[0]);
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    @Test
    public void aSentMailIsFetchedIntoTheInboxBySyncService() throws Exception {
        final DBMailFolder inbox = MailFolderHelper.getInboxFolder();
        assertNotNull(inbox);
        MSender.MailSenderResult result = MailDefaults.getInstance().sendMail(mail("周报 one"), false);
        assertTrue(result.message, result.flag);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailSyncService.class);
        intent.putExtra(DBMailFolder.class.getName(), inbox);
        Robolectric.buildService(MailSyncService.class, intent).create().startCommand(0, 1);
        waitFor(() -> MailDatabaseManager.getInstance().getDBMailInfoModel().getMaxUid(inbox.getId()) > 0);
        assertEquals("周报 one", MailDatabaseManager.getInstance().getDBMailInfoModel().getInfo(inbox.getId(), 1L).getSubject());
    }

    @Test
    public void aMailWithoutAFromHeaderIsFetchedIntoTheInbox() throws Exception {
        // a mailbox of its own, so that no mail another test fetched holds its UIDs
        MailConfigModel config = new MailConfigModel();
        config.imap.add(entry(servers.getImapPort()));
        config.smtp.add(entry(servers.getSmtpPort()));
        config.username = "notices@example.org";
        config.password = "secret";
        final String[] outcome = {null};
        MailAccountManager.getInstance().addLoginView(new MailLoginView() {
            public void onSuccess() {
                outcome[0] = "ok";
            }

            public void onFail(String code) {
                outcome[0] = "fail " + code;
            }
        });
        MailAccountManager.getInstance().loginByConfig(config, true);
        waitFor(() -> outcome[0] != null);
        assertEquals("ok", outcome[0]);
        final DBMailFolder inbox = MailFolderHelper.getInboxFolder();
        assertNotNull(inbox);
        servers.getGreenMail().getUserManager().getUserByEmail("notices@example.org").deliver(GreenMailUtil.newMimeMessage(
                "To: notices@example.org\r\nSubject: server notice\r\nDate: Mon, 2 Mar 2026 10:00:00 +0800\r\n\r\nhello\r\n"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailSyncService.class);
        intent.putExtra(DBMailFolder.class.getName(), inbox);
        Robolectric.buildService(MailSyncService.class, intent).create().startCommand(0, 1);
        waitFor(() -> MailDatabaseManager.getInstance().getDBMailInfoModel().getMaxUid(inbox.getId()) > 0);
        assertEquals("server notice", MailDatabaseManager.getInstance().getDBMailInfoModel().getInfo(inbox.getId(), 1L).getSubject());
    }

    @Test
    public void aMailThatFailedIsQueuedOnceAndTheResidentServiceSendsIt() throws Exception {
        int smtp = servers.getSmtpPort();
        int imap = servers.getImapPort();
        servers.stop();
        assertFalse(MailDefaults.getInstance().sendMail(mail("queued"), false).flag);
        assertEquals(1, SendingListModel.getInstance().getList().size());

        servers.start(smtp, imap, null);
        Robolectric.buildService(MailResidentService.class).create().startCommand(0, 1);
        // the send queue's turn comes after the inbox check and its pause
        waitFor(() -> servers.getGreenMail().getReceivedMessages().length == 1);
        assertEquals("queued", servers.getGreenMail().getReceivedMessages()[0].getSubject());
    }
}
