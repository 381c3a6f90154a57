package com.xm258;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServers;

/**
 * The start command (README, "Start the app"): starts the stand-in servers of stubs/, hosts the app
 * in Robolectric from its launcher activity and prints what the first screens show. With nobody
 * logged in the splash screen goes on to the login screen; the runner logs in there (as the
 * settings xm258.user and xm258.password say, "demo" by default) against the login environment of
 * this machine, and prints the main screen's tabs. Then the company's workspace is set up on the
 * stand-in server (a menu per module, as the admin would) and the app is started again: the splash
 * screen goes straight to the main screen, whose work tab shows those menus. Run it with
 *
 *     mvn -B test -Dtest=StartApp
 *
 * It names the app's classes by their names only, so that it builds while parts of the app do not.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static final long WAIT_MILLIS = 30_000;

    @Test
    public void startFromTheLauncher() throws Exception {
        StubServers.start();
        Application app = RuntimeEnvironment.getApplication();
        say("stand-in servers: HTTP " + System.getProperty(StubServers.HTTP_PORT) + ", IM " + System.getProperty(StubServers.IM_PORT));
        say("application: " + app.getClass().getName());

        Activity splash = launch(app);
        Activity next = follow(splash, "com.xm258.user.controller.activity.LoginActivity", "com.xm258.Main2Activity");
        if (next.getClass().getName().endsWith("LoginActivity")) {
            login(next, app);
            next = follow(next, "com.xm258.Main2Activity", null);
        }
        showMain(next);

        // the company's workspace as its admin sets it up on the server: the user's permissions and
        // a menu group with a menu per module; the next start shows them on the work tab
        setUpWorkspace();

        // a second start: the user is logged in, so the splash screen goes to the main screen
        Activity again = launch(app);
        Activity main = follow(again, "com.xm258.Main2Activity", null);
        assertEquals("com.xm258.Main2Activity", main.getClass().getName());
        say("started again: " + again.getClass().getSimpleName() + " -> " + main.getClass().getSimpleName());
        JobTestSupport.await("the work tab's menus", () -> JobTestSupport.shows(main, MODULES[0][1]));
        showMain(main);
    }

    /** The modules of the workspace: route key (CustomStageRoutes) and menu title. */
    private static final String[][] MODULES = {
            {"attendance", "考勤"}, {"approve", "审批"}, {"report", "日志"}, {"task", "任务"}, {"sale", "销售"},
            {"service", "服务"}, {"drp", "进销存"}, {"hr", "人事"}, {"card", "名片"}, {"datecenter", "数据中心"}};

    private void setUpWorkspace() throws Exception {
        Object userManager = call(Class.forName("com.xm258.user.UserManager"), null, "getInstance");
        Object hosts = call(userManager.getClass(), userManager, "getModuleHost");
        String permissionHost = (String) call(hosts.getClass(), hosts, "getPermission");
        String menuHost = (String) call(hosts.getClass(), hosts, "getMenu");
        JobTestSupport.post(permissionHost + "/User/" + call(userManager.getClass(), userManager, "getUserId") + "/version",
                "{\"version\":1,\"permissions\":[]}");
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < MODULES.length; i++) {
            long id = 601 + i;
            JobTestSupport.post(menuHost, "{\"id\":" + id + ",\"title\":\"" + MODULES[i][1] + "\",\"system_title\":\""
                    + MODULES[i][0] + "\",\"is_third\":0,\"check_permission\":0,\"platform\":1,\"m_order\":" + i
                    + ",\"parent_id\":0,\"icon_id\":0}");
            ids.append(i > 0 ? "," : "").append(id);
        }
        JobTestSupport.post(menuHost + "/group", "{\"id\":61,\"title\":\"应用\",\"g_order\":1,\"menu_ids\":[" + ids + "]}");
        say("workspace set up on the server: " + MODULES.length + " menus");
    }

    private Activity launch(Application app) throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals("one launcher activity", 1, found.size());
        ComponentName name = new ComponentName(app.getPackageName(), found.get(0).activityInfo.name);
        Activity activity = start(new Intent(launcher).setComponent(name));
        show(activity);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(200);
        return activity;
    }

    /**
     * Runs the app until the screen starts one of the expected screens, and starts that one.
     */
    private Activity follow(Activity from, String expected, String orExpected) throws Exception {
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        while (System.currentTimeMillis() < end) {
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started == null) {
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (started != null && started.getComponent() != null) {
                String name = started.getComponent().getClassName();
                say(from.getClass().getSimpleName() + " starts " + name);
                Activity next = start(started);
                if (name.equals(expected) || name.equals(orExpected)) {
                    show(next);
                    return next;
                }
                from = next;
            }
            idle(100);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        throw new AssertionError(from.getClass().getSimpleName() + " did not go on to " + expected
                + (toast != null ? " (last toast: " + toast + ")" : ""));
    }

    private void login(Activity login, Application app) throws Exception {
        String user = System.getProperty("xm258.user", "demo");
        String password = System.getProperty("xm258.password", "demo");
        ((EditText) find(login, "edit_account_in_login")).setText(user);
        ((EditText) find(login, "edit_password_in_login")).setText(password);
        // the login environment "本机": the stand-in servers of this machine (set once the login screen has
        // set its own default)
        Object userManager = call(Class.forName("com.xm258.user.UserManager"), null, "getInstance");
        call(userManager.getClass(), userManager, "saveLoginOption", 5);
        say("login as " + user + " at " + call(Class.forName("com.xm258.user.constant.UserLoginOptions"), null, "codeOf", 5));
        find(login, "login_btn").performClick();
    }

    private void showMain(Activity main) throws Exception {
        idle(500);
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        assertNotNull("the main screen's tabs", tabs);
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < tabs.getTabWidget().getChildCount(); i++) {
            View tab = tabs.getTabWidget().getChildAt(i);
            TextView text = (TextView) find(tab, main, "tab_text_view");
            View dot = find(tab, main, "tab_reddot");
            line.append(i == tabs.getCurrentTab() ? "[" : " ").append(text.getText())
                    .append(dot != null && dot.getVisibility() == View.VISIBLE ? "•" : "")
                    .append(i == tabs.getCurrentTab() ? "]" : " ");
        }
        say("tabs: " + line);
        for (int i = 0; i < tabs.getTabWidget().getChildCount(); i++) {
            tabs.setCurrentTab(i);
            idle(200);
            android.support.v4.app.Fragment fragment = ((android.support.v4.app.FragmentActivity) main)
                    .getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
            say("tab " + tabs.getCurrentTabTag() + ": " + (fragment != null ? fragment.getClass().getSimpleName() : "no fragment"));
        }
        tabs.setCurrentTab(0);
        idle(200);
        Object menus = call(Class.forName("com.xm258.customstage.manager.MenuManager"), null, "getInstance");
        say("work tab menu groups from MenuManager: " + ((List<?>) call(menus.getClass(), menus, "getMenuGroups")).size());
        show(main);
    }

    /**
     * Prints the texts that the screen shows, in the order of its views.
     */
    private void show(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        say("screen " + activity.getClass().getSimpleName() + ": " + texts.toString().trim());
    }

    private void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
            texts.append(" | (").append(((EditText) view).getHint()).append(")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private View find(Activity activity, String idName) {
        return find(activity.getWindow().getDecorView(), activity, idName);
    }

    private View find(View root, Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = root.findViewById(id);
        assertNotNull("view " + idName, view);
        return view;
    }

    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private static Object call(Class<?> type, Object target, String name, Object... args) throws Exception {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    private static void say(String line) {
        System.out.println("[start] " + line);
    }
}
