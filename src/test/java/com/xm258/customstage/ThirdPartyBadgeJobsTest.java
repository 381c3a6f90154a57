package com.xm258.customstage;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.postWithoutLogin;

import com.xm258.JobTestSupport;
import com.xm258.customstage.manager.BadgeManager;
import com.xm258.customstage.manager.MenuManager;
import com.xm258.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The work tab's badge of a third-party menu: the unread messages that the third party sent, counted
 * by the stand-in server per module type, go to the menus of that module.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyBadgeJobsTest {

    @Before
    public void login() {
        JobTestSupport.login();
    }

    @After
    public void logout() {
        JobTestSupport.logout();
    }

    @Test
    public void aThirdPartyMenuCountsItsUnreadMessages() throws Exception {
        // the company's admin puts a third-party app (module 19) on the work tab; it sends the user two messages
        postWithoutLogin(UserManager.getInstance().getModuleHost().getMenu(), "{\"id\":701,\"title\":\"工单\",\"is_third\":1,"
                + "\"module_id\":19,\"check_permission\":0,\"platform\":1,\"m_order\":1,\"parent_id\":0,\"icon_id\":0}");
        for (String text : new String[]{"新工单", "工单已关闭"}) {
            postWithoutLogin(UserManager.getInstance().getModuleHost().getOpen() + "/external/message",
                    "{\"module_type\":19,\"content\":\"" + text + "\"}");
        }
        MenuManager.getInstance().syncMenus(null);
        await("menus synced", () -> MenuManager.getInstance().getMenu(701L) != null);
        // the third party's unread push asks for the counts again
        BadgeManager.getInstance().refreshUnread((Long) null);
        await("the menu's badge", () -> BadgeManager.getInstance().getBadgeCount(701) == 2);
    }
}
