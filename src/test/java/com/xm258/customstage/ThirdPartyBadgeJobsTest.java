package com.xm258.customstage;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.postWithoutLogin;

import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.xm258.JobTestSupport;
import com.xm258.Main2Activity;
import com.xm258.R;
import com.xm258.application.AppManager;
import com.xm258.core.constant.TabHostOptions;
import com.xm258.customstage.manager.MenuManager;
import com.xm258.customstage.model.db.bean.DBMenuGroup;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.permission.util.PermissionHelper;
import com.xm258.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The work tab's badge of a third-party menu: the unread messages that the third party sent, counted
 * by the stand-in server per module type, go to the menus of that module.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyBadgeJobsTest {

    private ActivityController<Main2Activity> controller;

    @Before
    public void login() {
        JobTestSupport.login();
    }

    @After
    public void logout() {
        if (controller != null) {
            JobTestSupport.settle();
            controller.pause().stop().destroy();
        }
        JobTestSupport.logout();
    }

    /** The badge of the work tab's menu cell that shows the title. */
    private static TextView badgeOf(View root, String title) {
        View cell = JobTestSupport.withText(root, title);
        while (cell != null && cell.findViewById(R.id.tv_icon_count) == null) {
            cell = cell.getParent() instanceof View ? (View) cell.getParent() : null;
        }
        return cell != null ? (TextView) cell.findViewById(R.id.tv_icon_count) : null;
    }

    @Test
    public void aThirdPartyMenuShowsItsUnreadMessagesOnTheWorkTabRightAfterLogin() throws Exception {
        // the company's admin puts a third-party app (module 19) on the work tab; it sends the user two messages
        JobTestSupport.post(PermissionHelper.getPermissionApi() + "/User/" + PermissionHelper.getCurrentUserId() + "/version",
                "{\"version\":1,\"permissions\":[]}");
        String menuHost = UserManager.getInstance().getModuleHost().getMenu();
        postWithoutLogin(menuHost, "{\"id\":701,\"title\":\"合同助手\",\"is_third\":1,"
                + "\"module_id\":19,\"check_permission\":0,\"platform\":1,\"m_order\":1,\"parent_id\":0,\"icon_id\":0}");
        postWithoutLogin(menuHost + "/group", "{\"id\":71,\"title\":\"第三方应用\",\"g_order\":1,\"menu_ids\":[701]}");
        for (String text : new String[]{"新合同", "合同已签"}) {
            postWithoutLogin(UserManager.getInstance().getModuleHost().getOpen() + "/external/message",
                    "{\"module_type\":19,\"content\":\"" + text + "\"}");
        }
        // the user logs in (the app's logout, then its login) and the main screen opens
        JobTestSupport.settle();
        UserManager.getInstance().clearLoginUser();
        AppManager.getInstance().resetOnLogout();
        JobTestSupport.login("admin", "secret");
        controller = Robolectric.buildActivity(Main2Activity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        await("the menu's badge", () -> {
            JobTestSupport.layout(root);
            TextView badge = badgeOf(root, "合同助手");
            return badge != null && badge.getVisibility() == View.VISIBLE && "2".contentEquals(badge.getText());
        });
    }

    /** The user takes a third-party menu off his work tab in the menu editor: its unread messages no longer light the tab. */
    @Test
    public void aThirdPartyMenuTakenOffTheWorkTabNoLongerLightsIt() throws Exception {
        JobTestSupport.post(PermissionHelper.getPermissionApi() + "/User/" + PermissionHelper.getCurrentUserId() + "/version",
                "{\"version\":1,\"permissions\":[]}");
        String menuHost = UserManager.getInstance().getModuleHost().getMenu();
        postWithoutLogin(menuHost, "{\"id\":701,\"title\":\"合同助手\",\"is_third\":1,"
                + "\"module_id\":19,\"check_permission\":0,\"platform\":1,\"m_order\":1,\"parent_id\":0,\"icon_id\":0}");
        postWithoutLogin(menuHost, "{\"id\":702,\"title\":\"考勤打卡\",\"system_title\":\"attendance.checkin\",\"is_third\":0,"
                + "\"check_permission\":0,\"platform\":1,\"m_order\":2,\"parent_id\":0,\"icon_id\":0}");
        postWithoutLogin(menuHost + "/group", "{\"id\":71,\"title\":\"常用应用\",\"g_order\":1,\"menu_ids\":[701,702]}");
        postWithoutLogin(UserManager.getInstance().getModuleHost().getOpen() + "/external/message",
                "{\"module_type\":19,\"content\":\"新合同\"}");
        JobTestSupport.settle();
        UserManager.getInstance().clearLoginUser();
        AppManager.getInstance().resetOnLogout();
        JobTestSupport.login("admin", "secret");
        controller = Robolectric.buildActivity(Main2Activity.class).setup();
        View dot = ((TabHost) controller.get().findViewById(android.R.id.tabhost)).getTabWidget()
                .getChildAt(TabHostOptions.TAB_WORK.getCode()).findViewById(R.id.tab_reddot);
        await("the work tab lit", () -> dot.getVisibility() == View.VISIBLE);
        // the menu editor's save of the group without that menu, and its sync
        List<DBMenuGroup> groups = MenuManager.getInstance().getMenuGroups();
        groups.get(0).setMenu_ids(new ArrayList<>(Collections.singletonList(702L)));
        MenuManager.getInstance().updateMenuGroups(groups, new HttpInterface() {
            @Override
            public void onSuccess(Object response) {
                MenuManager.getInstance().syncMenuGroups(null);
                MenuManager.getInstance().syncMenus(null);
            }

            @Override
            public void onFail(String reason) {
            }
        });
        await("the work tab no longer lit", () -> dot.getVisibility() == View.GONE);
    }
}
