package com.xm258.mail;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.listener.MailDBAdapter;
import com.xm258.mail2.MailManager;
import com.xm258.mail2.activity.Mail2SessionActivity;
import com.xm258.mail2.model.bean.DBAccount;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Mail2SessionActivity lists the mails of one conversation (a subject and its replies), not the others. */
@RunWith(RobolectricTestRunner.class)
public class Mail2SessionActivityTest {

    private static DBMailInfo mail(String folder, long uid, String subject, long date) {
        DBMailInfo m = new DBMailInfo();
        m.setFolderId(folder);
        m.setUid(uid);
        m.setSubject(subject);
        m.setFromAddrs("bob@example.org");
        m.setSendDate(date);
        m.setIsSeen(0);
        m.setIsDeleted(0);
        m.setIsFlagged(0);
        m.setIsFetch(1);
        m.setHasAttach(0);
        m.setContent("<p>x</p>");
        return m;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aConversationListsItsMails() throws Exception {
        DBAccount account = new DBAccount();
        account.setUsername("ann@example.org");
        account.setPassword("x");
        account.setIMAPHost("127.0.0.1");
        account.setIMAPPort(1);
        account.setIMAPSSL(0);
        MailManager.getInstance().getMailDataManager().saveLoginAccount(account);
        DBMailFolder inbox = new DBMailFolder();
        inbox.setDisplayName("INBOX");
        inbox.setLocalName("收件箱");
        inbox.setAttr("INBOX");
        inbox.setGroupId(0);
        inbox.setOrder(1);
        final boolean[] done = {false};
        MailDatabaseManager.getInstance().getDBMailFolderModel().insertOrReplaceInTx(
                new ArrayList<>(Arrays.asList(inbox)), new MailDBAdapter() {
                    public void onSuccess(Object o) {
                        done[0] = true;
                    }
                });
        MailSyncJobsTest.waitFor(() -> done[0]);
        List<DBMailInfo> mails = new ArrayList<>(Arrays.asList(mail(inbox.getId(), 1, "周报", 100),
                mail(inbox.getId(), 2, "回复:周报", 200), mail(inbox.getId(), 3, "other", 300)));
        done[0] = false;
        MailDatabaseManager.getInstance().getDBMailInfoModel().insertOrReplaceTx(mails, new MailDBAdapter() {
            public void onSuccess(Object o) {
                done[0] = true;
            }
        });
        MailSyncJobsTest.waitFor(() -> done[0]);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mail2SessionActivity.class);
        intent.putExtra("mailId", mails.get(1).getId());
        intent.putExtra("mailCount", 2L);
        Mail2SessionActivity session = Robolectric.buildActivity(Mail2SessionActivity.class, intent).setup().get();
        Field field = Mail2SessionActivity.class.getDeclaredField("mailList");
        field.setAccessible(true);
        final List<DBMailInfo> shown = (List<DBMailInfo>) field.get(session);
        MailSyncJobsTest.waitFor(() -> shown.size() == 2);
    }

    @Test
    public void aTapOnTheConversationHeaderOpensNoMail() throws Exception {
        DBAccount account = new DBAccount();
        account.setUsername("ann@example.org");
        account.setPassword("x");
        account.setIMAPHost("127.0.0.1");
        account.setIMAPPort(1);
        account.setIMAPSSL(0);
        MailManager.getInstance().getMailDataManager().saveLoginAccount(account);
        DBMailFolder inbox = new DBMailFolder();
        inbox.setDisplayName("INBOX");
        inbox.setLocalName("收件箱");
        inbox.setAttr("INBOX");
        inbox.setGroupId(0);
        inbox.setOrder(1);
        final boolean[] done = {false};
        MailDatabaseManager.getInstance().getDBMailFolderModel().insertOrReplaceInTx(
                new ArrayList<>(Arrays.asList(inbox)), new MailDBAdapter() {
                    public void onSuccess(Object o) {
                        done[0] = true;
                    }
                });
        MailSyncJobsTest.waitFor(() -> done[0]);
        List<DBMailInfo> mails = new ArrayList<>(Arrays.asList(mail(inbox.getId(), 1, "周报", 100)));
        done[0] = false;
        MailDatabaseManager.getInstance().getDBMailInfoModel().insertOrReplaceTx(mails, new MailDBAdapter() {
            public void onSuccess(Object o) {
                done[0] = true;
            }
        });
        MailSyncJobsTest.waitFor(() -> done[0]);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mail2SessionActivity.class);
        intent.putExtra("mailId", mails.get(0).getId());
        intent.putExtra("mailCount", 1L);
        Mail2SessionActivity session = Robolectric.buildActivity(Mail2SessionActivity.class, intent).setup().get();

        // the subject row above the mails
        ListView list = (ListView) session.findViewById(com.xm258.R.id.mail_pull_listview);
        Field head = Mail2SessionActivity.class.getDeclaredField("headView");
        head.setAccessible(true);
        list.performItemClick((View) head.get(session), list.getHeaderViewsCount() - 1, 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
