package com.xm258;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.xm258.application.AppManager;
import com.xm258.core.constant.TabHostOptions;
import com.xm258.im2.IMModel;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.interfaces.IMChat;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.utils.PushModuleEnum;
import com.xm258.im2.utils.UserUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.permission.util.PermissionHelper;
import com.xm258.user.UserManager;
import com.xm258.workspace.attendance.controller.activity.AttendanceActivity;
import com.xm258.workspace.task2.cache.TaskPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServers;

/**
 * The main screen after a login against the stand-in server: a tab per TabHostOptions entry,
 * each tab's fragment made when it is chosen, and the message tab's conversations and red dot.
 */
@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    /**
     * Logs in and sets up the company's workspace as its admin would: the user's workspace
     * permissions and one menu group with the check-in menu.
     */
    @Before
    public void loginWithWorkspace() throws Exception {
        JobTestSupport.login();
        JobTestSupport.post(PermissionHelper.getPermissionApi() + "/User/" + PermissionHelper.getCurrentUserId() + "/version",
                "{\"version\":1,\"permissions\":[]}");
        String menuHost = UserManager.getInstance().getModuleHost().getMenu();
        JobTestSupport.post(menuHost, "{\"id\":501,\"title\":\"考勤打卡\",\"system_title\":\"attendance.checkin\","
                + "\"is_third\":0,\"check_permission\":0,\"platform\":1,\"m_order\":1,\"parent_id\":0,\"icon_id\":0}");
        JobTestSupport.post(menuHost + "/group", "{\"id\":51,\"title\":\"常用应用\",\"g_order\":1,\"menu_ids\":[501]}");
    }

    private ActivityController<Main2Activity> controller;

    /**
     * Lets the main screen's own requests (its work tab's permission fetch among them) be answered
     * while it is open, then closes it (it leaves the event buses) and logs out.
     */
    @After
    public void logOut() {
        if (controller != null) {
            JobTestSupport.settle();
            controller.pause().stop().destroy();
        }
        JobTestSupport.logout();
    }

    private Main2Activity openMain() {
        controller = Robolectric.buildActivity(Main2Activity.class).setup();
        return controller.get();
    }

    @Test
    public void showsTheTabsAndTheirFragments() {
        Main2Activity main = openMain();
        JobTestSupport.await("the work tab loaded", () -> JobTestSupport.shows(main, "考勤打卡"));
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        assertEquals(TabHostOptions.values().length, tabs.getTabWidget().getChildCount());
        for (TabHostOptions option : TabHostOptions.values()) {
            View tab = tabs.getTabWidget().getChildAt(option.getCode());
            assertEquals(option.getName(), ((TextView) tab.findViewById(R.id.tab_text_view)).getText().toString());
        }
        assertEquals(TabHostOptions.TAB_WORK.getName(), tabs.getCurrentTabTag());
        for (TabHostOptions option : TabHostOptions.values()) {
            tabs.setCurrentTabByTag(option.getName());
            idle(100);
            Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(option.getName());
            assertNotNull(option.getName(), fragment);
            assertTrue(option.getTClass().isInstance(fragment));
        }

    }

    /**
     * A colleague writes twice from his own app while I am away; when I open the app, the message
     * tab lists his chat among the secretary, to-do and broadcast entries, and its dot lights up. When
     * the network goes, the list says so.
     */
    @Test
    public void theMessageTabListsTheChatsAndLightsItsDotForUnreadOnes() throws Exception {
        String me = UserManager.getInstance().getLoginUser().getId();
        switchUser("zhou", "zhou-pw");
        String colleague = UserManager.getInstance().getLoginUser().getId();
        IMModel.getInstance().refreshConnection();
        JobTestSupport.await("the colleague online", () -> StubServers.im().onlineUsers().contains(colleague));
        for (String text : new String[]{"在吗", "周报发你了"}) {
            AtomicBoolean sent = new AtomicBoolean();
            IMChatManager.getInstance().messageToOther(ChatMessage.toTextChat(text, null, me), me,
                    new IMChat.MessageToOtherStatusListener() {
                        @Override
                        public void onMessageToOtherSuccess() {
                            sent.set(true);
                        }

                        @Override
                        public void onMessageToOtherError() {
                        }
                    });
            JobTestSupport.await("the message sent", sent::get);
        }
        switchUser("admin", "secret");

        Main2Activity main = openMain();
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        View messageDot = tabs.getTabWidget().getChildAt(TabHostOptions.TAB_MESSAGE.getCode()).findViewById(R.id.tab_reddot);
        tabs.setCurrentTabByTag(TabHostOptions.TAB_MESSAGE.getName());
        idle(100);
        View list = main.getSupportFragmentManager().findFragmentByTag(TabHostOptions.TAB_MESSAGE.getName())
                .getView().findViewById(R.id.test_ly);
        JobTestSupport.await("the colleague's chats", () -> {
            JobTestSupport.layout(list);
            return JobTestSupport.shows(list, "周报发你了") && messageDot.getVisibility() == View.VISIBLE;
        });
        // each row is named: the colleague's chat by his name, the secretary, to-dos and broadcast by theirs
        JobTestSupport.await("the rows' names", () -> {
            JobTestSupport.layout(list);
            for (String name : new String[]{"zhou", "小秘书", "待办事项", "公司广播"}) {
                if (JobTestSupport.withText(list, name) == null) {
                    return false;
                }
            }
            return true;
        });
        View noNet = list.findViewById(R.id.rl_no_net);
        assertEquals(View.GONE, noNet.getVisibility());

        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        main.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
        assertEquals(View.VISIBLE, noNet.getVisibility());
        assertTrue(JobTestSupport.shows(noNet, main.getString(R.string.im_no_network)));
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
        assertEquals(View.GONE, noNet.getVisibility());
    }

    /** A colleague who logged in from his own app lists in the contacts tab's A-Z list; the conversation list's own sessions don't. */
    @Test
    public void theContactsTabListsAColleague() {
        switchUser("zhou", "zhou-pw");
        switchUser("admin", "secret");
        Main2Activity main = openMain();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(TabHostOptions.TAB_USER.getName());
        idle(100);
        View list = main.getSupportFragmentManager().findFragmentByTag(TabHostOptions.TAB_USER.getName()).getView();
        JobTestSupport.await("the colleague listed", () -> {
            JobTestSupport.layout(list);
            return JobTestSupport.shows(list, "zhou");
        });
        assertTrue(!JobTestSupport.shows(list, "小秘书"));
    }

    /** Logs the user out as the app does (the stand-in servers keep what they hold) and logs in as another. */
    private static void switchUser(String username, String password) {
        JobTestSupport.settle();
        UserManager.getInstance().clearLoginUser();
        AppManager.getInstance().resetOnLogout();
        JobTestSupport.login(username, password);
    }

    @Test
    public void workTabShowsTheCompanysMenusAndOpensTheirScreens() throws Exception {
        Main2Activity main = openMain();
        JobTestSupport.await("the work tab shows the menu", () -> JobTestSupport.shows(main, "考勤打卡"));
        View menu = JobTestSupport.withText(main.getWindow().getDecorView(), "考勤打卡");
        while (!menu.isClickable()) {
            menu = (View) menu.getParent();
        }
        menu.performClick();
        JobTestSupport.next(main, AttendanceActivity.class);
    }

    /** A work tab menu whose parent menu the company no longer has shows without its parent's name. */
    @Test
    public void workTabShowsAMenuWhoseParentMenuIsGone() throws Exception {
        String menuHost = UserManager.getInstance().getModuleHost().getMenu();
        JobTestSupport.post(menuHost, "{\"id\":502,\"title\":\"外勤签到\",\"system_title\":\"attendance.checkin\","
                + "\"is_third\":0,\"check_permission\":0,\"platform\":1,\"m_order\":2,\"parent_id\":509,\"icon_id\":0}");
        JobTestSupport.post(menuHost + "/group", "{\"id\":52,\"title\":\"外勤\",\"g_order\":2,\"menu_ids\":[502]}");
        Main2Activity main = openMain();
        JobTestSupport.await("the work tab shows the menu", () -> JobTestSupport.shows(main, "外勤签到"));
    }

    /** After a look at another tab, the work tab's count of unfinished tasks still follows a task that the user is given. */
    @Test
    public void workTabCountsANewTaskAfterAVisitToAnotherTab() throws Exception {
        JobTestSupport.post(PermissionHelper.getPermissionApi() + "/User/" + PermissionHelper.getCurrentUserId() + "/version",
                "{\"version\":2,\"permissions\":[" + PermissionDataManager.TASK + "]}");
        Main2Activity main = openMain();
        JobTestSupport.await("the work tab loaded", () -> JobTestSupport.shows(main, "考勤打卡"));
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTabByTag(TabHostOptions.TAB_MESSAGE.getName());
        idle(100);
        tabs.setCurrentTabByTag(TabHostOptions.TAB_WORK.getName());
        idle(100);
        // a task that names the user as its principal, then the server's task notice, pushed over the IM,
        // on which the app syncs the user's tasks
        JobTestSupport.post(TaskPrefs.getTaskHost() + "/", "{\"name\":\"整理季度报表\",\"principal\":" + UserManager.getInstance().getUserId() + "}");
        JobTestSupport.await("IM login", () -> StubServers.im().onlineUsers().contains(UserUtils.getLoginUser().getId()));
        JobTestSupport.post(UserUtils.getHttpApi() + "/Secretary/Message", "{\"secretaryId\":\"72\",\"moduleType\":"
                + PushModuleEnum.MODULE_TYPE_TASK.getCode() + ",\"sourceType\":0,\"title\":\"新任务\",\"content\":\"整理季度报表\",\"isRead\":0}");
        TextView count = (TextView) main.findViewById(R.id.unfinished_count);
        JobTestSupport.await("the task counted", () -> count.getVisibility() == View.VISIBLE && "1".contentEquals(count.getText()));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
