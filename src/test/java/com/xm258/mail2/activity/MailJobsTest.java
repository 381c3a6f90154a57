package com.xm258.mail2.activity;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.clickableWithText;
import static com.xm258.JobTestSupport.shows;
import static com.xm258.JobTestSupport.syncUsers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.file.controller.activity.ExFilePickerActivity;
import com.xm258.mail.activity.MailDetailActivity;
import com.xm258.mail.activity.MailSearchEditorActivity;
import com.xm258.mail.activity.MailSendActivity;
import com.xm258.mail.bean.MailAddress;
import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.listener.MailDBAdapter;
import com.xm258.mail.manager.MailAccountManager;
import com.xm258.mail.manager.MailDefaults;
import com.xm258.mail.manager.MailFolderHelper;
import com.xm258.mail.manager.MailSendScroller;
import com.xm258.mail.view.MailLoginView;
import com.xm258.mail2.MailManager;
import com.xm258.mail2.kernel.service.MailSyncService;
import com.xm258.mail2.model.bean.DBAccount;
import com.xm258.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServers;

/**
 * The mail screens as the app reaches them (the login screens of the mail tab and of a colleague's
 * address, the manual settings, the drawer's account settings, a mail's reply, a mail address's
 * exchanged mails, the filter editor of the folder menu), against the stand-in mail servers.
 * The login screen's own address check and the compose screen's sender check match an address
 * against a pattern that the first commit hides (CommonUtils.matchesRegex), so a login goes through
 * the manual settings and a reply is checked before it is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class MailJobsTest {

    private static final String ME = "ann@example.org";
    /** Where the stand-in mail servers listen (this machine). */
    private static final String LOOPBACK = InetAddress.getLoopbackAddress().getHostAddress();

    @Before
    public void login() {
        JobTestSupport.login();
    }

    @After
    public void logout() {
        MailAccountManager.getInstance().logout();
        MailAccountManager.clearInstance();
        JobTestSupport.logout();
    }

    /** The account as the login screen hands it to the manual settings (hosts guessed from the domain). */
    private static DBAccount typed() {
        DBAccount account = new DBAccount();
        account.setUsername(ME);
        account.setPassword("secret");
        account.setIMAPHost("imap.example.org");
        account.setSMTPHost("smtp.example.org");
        account.setIMAPSSL(0);
        account.setSMTPSSL(0);
        return account;
    }

    /** The account on the stand-in mail servers. */
    private static DBAccount local() {
        DBAccount account = typed();
        account.setProtocol(1);
        account.setIMAPHost(LOOPBACK);
        account.setIMAPPort(StubServers.mail().getImapPort());
        account.setSMTPHost(LOOPBACK);
        account.setSMTPPort(StubServers.mail().getSmtpPort());
        return account;
    }

    /** Logs the mail account in through the account manager, as the login screens do. */
    private static void mailLogin() {
        final String[] outcome = {null};
        MailAccountManager.getInstance().addLoginView(new MailLoginView() {
            public void onSuccess() {
                outcome[0] = "ok";
            }

            public void onFail(String code) {
                outcome[0] = "fail " + code;
            }
        });
        MailAccountManager.getInstance().loginByAccount(RuntimeEnvironment.getApplication(), local());
        await("mail login", () -> outcome[0] != null);
        assertEquals("ok", outcome[0]);
    }

    /** A mail from bob in the inbox, as the mail sync stores it. */
    private static DBMailInfo received(String subject) {
        final DBMailFolder inbox = MailFolderHelper.getInboxFolder();
        assertNotNull(inbox);
        DBMailInfo mail = new DBMailInfo();
        mail.setFolderId(inbox.getId());
        mail.setUid(System.nanoTime() % 100000);
        mail.setSubject(subject);
        mail.setFromAddrs("bob@example.org");
        mail.setFromAlias("Bob");
        mail.setTo("[{\"name\":\"Ann\",\"address\":\"" + ME + "\"}]");
        mail.setSendDate(System.currentTimeMillis());
        mail.setIsSeen(0);
        mail.setIsDeleted(0);
        mail.setIsFlagged(0);
        mail.setIsFetch(1);
        mail.setHasAttach(0);
        mail.setContent("<p>x</p>");
        final boolean[] done = {false};
        MailDatabaseManager.getInstance().getDBMailInfoModel().insertOrReplaceTx(new ArrayList<>(Arrays.asList(mail)),
                new MailDBAdapter() {
                    public void onSuccess(Object o) {
                        done[0] = true;
                    }
                });
        await("mail stored", () -> done[0]);
        return mail;
    }

    private static <T extends Activity> T started(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return JobTestSupport.open(type, intent);
    }

    @Test
    public void manualSettingsLogTheAccountIn() {
        Mail2ConfigActivity.start(RuntimeEnvironment.getApplication(), typed(), "登录");
        Mail2ConfigActivity config = started(Mail2ConfigActivity.class);
        assertTrue(shows(config, "手动设置"));
        ((EditText) config.findViewById(R.id.et_imap_host)).setText(LOOPBACK);
        ((EditText) config.findViewById(R.id.et_imap_port)).setText(String.valueOf(StubServers.mail().getImapPort()));
        ((EditText) config.findViewById(R.id.et_smtp_host)).setText(LOOPBACK);
        ((EditText) config.findViewById(R.id.et_smtp_port)).setText(String.valueOf(StubServers.mail().getSmtpPort()));
        clickText(config, "登录");
        await("logged in", () -> config.isFinishing());
        assertTrue(MailAccountManager.getInstance().isLoggedIn());
        assertEquals(ME, MailManager.getInstance().getMailDataManager().getLoginAccount().getUsername());
        assertNotNull(MailFolderHelper.getInboxFolder());
    }

    @Test
    public void loginScreenOffersTheUsersMailAddressAndAsksForThePassword() throws Exception {
        JobTestSupport.post(UserManager.getInstance().getHttpApi() + "/Department/User", "{\"id\":"
                + UserManager.getInstance().getUserId() + ",\"email_info\":[\"" + ME + "\"]}");
        syncUsers();
        Mail2LoginActivity.start(RuntimeEnvironment.getApplication());
        Mail2LoginActivity login = started(Mail2LoginActivity.class);
        EditText account = (EditText) login.findViewById(R.id.account);
        await("the user's address", () -> ME.equals(account.getText().toString()));
        login.findViewById(R.id.mail_login_btn).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void colleaguesAddressOpensTheMailLoginFirst() {
        Mail2LoginThirdActivity.launch(RuntimeEnvironment.getApplication(), new MailAddress("Bob", "bob@example.org"));
        Mail2LoginThirdActivity login = started(Mail2LoginThirdActivity.class);
        assertTrue(shows(login, "邮箱登录"));
    }

    @Test
    public void loginHelpShowsTheDomainsHelpAndOpensTheManualSettings() {
        Mail2LoginHelpWebActivity.start(RuntimeEnvironment.getApplication(), typed());
        Mail2LoginHelpWebActivity help = started(Mail2LoginHelpWebActivity.class);
        WebView page = (WebView) help.findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("type=example.org"));
        clickText(help, "手动设置");
        Mail2ConfigActivity config = JobTestSupport.next(help, Mail2ConfigActivity.class);
        assertEquals(ME, ((EditText) config.findViewById(R.id.et_username)).getText().toString());
    }

    @Test
    public void accountSettingsShowTheAccountAndOpenItsServers() {
        mailLogin();
        Mail2AccountSettingActivity.start(RuntimeEnvironment.getApplication());
        Mail2AccountSettingActivity settings = started(Mail2AccountSettingActivity.class);
        assertEquals(ME, ((TextView) settings.findViewById(R.id.mailaccount_tv)).getText().toString());
        settings.findViewById(R.id.mail_setting_layout).performClick();
        Mail2ConfigActivity config = JobTestSupport.next(settings, Mail2ConfigActivity.class);
        assertTrue(shows(config, "收发服务器设置"));
        assertEquals(LOOPBACK, ((EditText) config.findViewById(R.id.et_imap_host)).getText().toString());
    }

    @Test
    public void forwardOfAMailWithoutAttachmentsTakesTheForwardedSubject() {
        mailLogin();
        // bob's mail, as the mail server delivers it, fetched into the inbox by the app's sync
        GreenMailUtil.sendTextEmail(ME, "bob@example.org", "方案", "x",
                new ServerSetup(StubServers.mail().getSmtpPort(), LOOPBACK, ServerSetup.PROTOCOL_SMTP));
        DBMailFolder inbox = MailFolderHelper.getInboxFolder();
        Robolectric.buildService(MailSyncService.class, new Intent(RuntimeEnvironment.getApplication(), MailSyncService.class)
                .putExtra(DBMailFolder.class.getName(), inbox)).create().startCommand(0, 1);
        // the periodic syncs that an earlier test's resident service left running (per process) may
        // take the mail's uid first; they store it only after their round over every folder
        await("the mail fetched", 45000, () -> MailDatabaseManager.getInstance().getDBMailInfoModel().getMaxUid(inbox.getId()) > 0);
        DBMailInfo mail = MailDatabaseManager.getInstance().getDBMailInfoModel()
                .getInfo(inbox.getId(), MailDatabaseManager.getInstance().getDBMailInfoModel().getMaxUid(inbox.getId()));

        // the mail screen's forward
        MailDetailActivity.start(RuntimeEnvironment.getApplication(), mail.getId(), false, null, true);
        MailDetailActivity detail = started(MailDetailActivity.class);
        detail.findViewById(R.id.tv_mail_forward).performClick();
        MailSendActivity forward = JobTestSupport.next(detail, MailSendActivity.class);
        // the window gets its focus when it shows (Robolectric does not deliver it)
        forward.onWindowFocusChanged(true);
        EditText subject = (EditText) forward.findViewById(R.id.editText_su);
        await("the forwarded subject", () -> "转发:方案".equals(subject.getText().toString()));
    }

    @Test
    public void addressCentreListsTheMailsExchangedWithIt() {
        mailLogin();
        received("往来一");
        Mail2UserCenterActivity.start(RuntimeEnvironment.getApplication(), new MailAddress("Bob", "bob@example.org"));
        Mail2UserCenterActivity centre = started(Mail2UserCenterActivity.class);
        centre.findViewById(R.id.tv_outgoing_mail).performClick();
        Mail2OutGoingActivity outgoing = JobTestSupport.next(centre, Mail2OutGoingActivity.class);
        await("the exchanged mail", () -> shows(outgoing, "往来一"));
    }

    @Test
    public void filterEditorListsTheMailboxFolders() {
        mailLogin();
        DBMailFolder inbox = MailFolderHelper.getInboxFolder();
        MailSearchEditorActivity editor = JobTestSupport.open(MailSearchEditorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MailSearchEditorActivity.class));
        await("the inbox", () -> shows(editor, inbox.getLocalName()));
    }

    /** Backing out of the file picker that the compose screen's attachment sheet opens leaves the screen open. */
    @Test
    public void backingOutOfTheAttachmentFilePickerKeepsTheComposeScreen() {
        mailLogin();
        MailSendActivity.start(RuntimeEnvironment.getApplication(), MailDefaults.DEFAULT_ADDRESS, "", false);
        MailSendActivity compose = started(MailSendActivity.class);
        compose.findViewById(R.id.add_mail_fj).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ListView sheet = JobTestSupport.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        sheet.performItemClick(sheet.getAdapter().getView(2, null, sheet), 2, 2);
        Intent pick = shadowOf(compose).getNextStartedActivityForResult().intent;
        ExFilePickerActivity picker = JobTestSupport.open(ExFilePickerActivity.class, pick);
        picker.onBackPressed();
        shadowOf(compose).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertFalse(compose.isFinishing());
    }

    /** The page reports its content height on the web view's bridge thread; the compose screen scrolls on the main thread. */
    @Test
    public void aContentHeightReportedByThePageScrollsTheComposeScreenOnTheMainThread() throws Exception {
        mailLogin();
        MailSendActivity.start(RuntimeEnvironment.getApplication(), MailDefaults.DEFAULT_ADDRESS, "", false);
        MailSendActivity compose = started(MailSendActivity.class);
        compose.onWindowFocusChanged(true);
        WebView web = (WebView) compose.findViewById(R.id.wb_mail_send);
        ScrollView scroller = (ScrollView) compose.findViewById(R.id.scroller);
        final Thread[] scrolledOn = {null};
        scroller.setOnScrollChangeListener((v, x, y, oldX, oldY) -> scrolledOn[0] = Thread.currentThread());
        MailSendScroller page = (MailSendScroller) shadowOf(web).getJavascriptInterface("nativeJs");
        Thread bridge = new Thread(() -> page.onContentChange(scroller.getHeight() + 100));
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Looper.getMainLooper().getThread(), scrolledOn[0]);
    }

    /** Clicks the view that takes the clicks of the text (the text or a parent). */
    private static void clickText(Activity activity, String text) {
        clickableWithText(activity.getWindow().getDecorView(), text).performClick();
    }
}
