package com.xm258.user;

import static com.xm258.JobTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.xm258.JobTestSupport;
import com.xm258.Main2Activity;
import com.xm258.R;
import com.xm258.common.bean.CompanyInfo;
import com.xm258.core.controller.activity.WebViewActivity;
import com.xm258.core.constant.TabHostOptions;
import com.xm258.more.fragment.MoreFragment;
import com.xm258.user.controller.activity.CompanyInfoActivity;
import com.xm258.user.controller.activity.LoginActivity;
import com.xm258.user.model.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The login screen and the company chooser, against the stand-in server of the loopback
 * environment.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void tearDown() {
        JobTestSupport.logout();
        UserManager.clearInstance();
    }

    private LoginActivity openLogin() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the environment switch of test builds: the stand-in servers of this machine
        UserTestSupport.useLocalServer();
        return activity;
    }

    @Test
    public void loginWithAccountLogsInToItsCompany() {
        LoginActivity activity = openLogin();
        ((TextView) activity.findViewById(R.id.edit_account_in_login)).setText("13800000001");
        ((TextView) activity.findViewById(R.id.edit_password_in_login)).setText("pass1");
        activity.findViewById(R.id.login_btn).performClick();

        await("login", () -> UserManager.getInstance().isLogin());
        User user = UserManager.getInstance().getLoginUser();
        assertFalse(user.getToken().isEmpty());
        assertEquals("1", user.getCompanyId());
        assertEquals("13800000001", UserManager.getInstance().getLoginUserName());
        // requests of the company go to the host that login handed back
        assertEquals(user.getApiHost(), UserManager.getInstance().getHttpApi());
        // once the user data is synced the main screen opens
        await("main screen", () -> {
            Intent started = shadowOf(activity).getNextStartedActivity();
            return started != null && started.getComponent() != null
                    && com.xm258.Main2Activity.class.getName().equals(started.getComponent().getClassName());
        });
    }

    @Test
    public void quickTrialLogsInToATrialAccountAndOpensTheMainScreen() {
        LoginActivity activity = openLogin();
        activity.findViewById(R.id.tv_quick_login).performClick();
        // it asks first whether to enter the trial account
        await("trial dialog", () -> ShadowDialog.getLatestDialog() instanceof com.flyco.dialog.d.b_2
                && ShadowDialog.getLatestDialog().isShowing());
        JobTestSupport.clickableWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        await("login", () -> UserManager.getInstance().isLogin());
        assertEquals(com.xm258.user.constant.UserLoginOptions.QUICK, UserManager.getInstance().getUserLoginOption());
        AtomicReference<Intent> main = new AtomicReference<>();
        await("main screen", () -> {
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && com.xm258.Main2Activity.class.getName().equals(started.getComponent().getClassName())) {
                main.set(started);
            }
            return main.get() != null;
        });
        // the 消息 tab's trial banner opens the register page under its title
        ActivityController<Main2Activity> screen = Robolectric.buildActivity(Main2Activity.class, main.get()).setup();
        ((TabHost) screen.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag(TabHostOptions.TAB_MESSAGE.getName());
        shadowOf(Looper.getMainLooper()).idle();
        screen.get().findViewById(R.id.ll_trial).performClick();
        WebViewActivity register = JobTestSupport.next(screen.get(), WebViewActivity.class);
        assertTrue(JobTestSupport.shows(register, "注册体验"));
        JobTestSupport.settle();
        screen.pause().stop().destroy();
    }

    @Test
    public void wrongPasswordKeepsTheUserOut() {
        UserTestSupport.login("13800000002", "right");
        UserManager.getInstance().clearLoginUser();

        LoginActivity activity = openLogin();
        ((TextView) activity.findViewById(R.id.edit_account_in_login)).setText("13800000002");
        ((TextView) activity.findViewById(R.id.edit_password_in_login)).setText("wrong");
        activity.findViewById(R.id.login_btn).performClick();
        // the server's 密码错误 answer offers to find the password
        await("password dialog", () -> ShadowDialog.getLatestDialog() instanceof com.flyco.dialog.d.c
                && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(UserManager.getInstance().isLogin());
    }

    /** The admin of a second company (乙公司) adds the account to it on the account server. */
    private static void addToSecondCompany(String username) throws Exception {
        JobTestSupport.postWithoutLogin(UserManager.getInstance().getAccountApi() + "/account/company", "{\"username\":\""
                + username + "\",\"company_id\":\"2\",\"company_name\":\"乙公司\",\"status\":3}");
    }

    /** The company chooser that the screen started (what it started before is passed over). */
    private static CompanyInfoActivity chooserStartedBy(Activity from) {
        AtomicReference<Intent> intent = new AtomicReference<>();
        await("company chooser", () -> {
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && CompanyInfoActivity.class.getName().equals(started.getComponent().getClassName())) {
                intent.set(started);
            }
            return intent.get() != null;
        });
        return Robolectric.buildActivity(CompanyInfoActivity.class, intent.get()).setup().get();
    }

    @Test
    public void companyChooserLogsInToThePickedCompany() throws Exception {
        LoginActivity login = openLogin();
        addToSecondCompany("13800000003");
        ((TextView) login.findViewById(R.id.edit_account_in_login)).setText("13800000003");
        ((TextView) login.findViewById(R.id.edit_password_in_login)).setText("pass3");
        login.findViewById(R.id.login_btn).performClick();
        // the account belongs to two companies: the login screen offers them
        CompanyInfoActivity activity = chooserStartedBy(login);

        ListView list = (ListView) activity.findViewById(R.id.lv_company);
        // a header and the two companies
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("乙公司", ((CompanyInfo) list.getAdapter().getItem(2)).getCompanyName());
        list.performItemClick(null, 2, 2);

        await("login", () -> UserManager.getInstance().isLogin());
        assertEquals("2", UserManager.getInstance().getLoginUser().getCompanyId());
        assertTrue(UserManager.getInstance().getUserId() > 0);
    }

    @Test
    public void moreTabSwitchesToAnotherCompanyOfTheAccount() throws Exception {
        User user = UserTestSupport.login("13800000004", "pass4");
        addToSecondCompany("13800000004");
        ActivityController<Main2Activity> main = Robolectric.buildActivity(Main2Activity.class).setup();
        // 我 -> 切换主体
        ((TabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag(TabHostOptions.TAB_CONFIG.getName());
        shadowOf(Looper.getMainLooper()).idle();
        ((MoreFragment) main.get().getSupportFragmentManager().findFragmentByTag(TabHostOptions.TAB_CONFIG.getName()))
                .getView().findViewById(R.id.rl_company).performClick();
        CompanyInfoActivity chooser = chooserStartedBy(main.get());
        main.pause().stop().destroy();
        ListView list = (ListView) chooser.findViewById(R.id.lv_company);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("乙公司", ((CompanyInfo) list.getAdapter().getItem(1)).getCompanyName());
        list.performItemClick(null, 1, 1);

        await("switched", () -> UserManager.getInstance().isLogin() && "2".equals(UserManager.getInstance().getLoginUser().getCompanyId()));
        assertEquals(user.getId(), UserManager.getInstance().getLoginUser().getId());
    }
}
