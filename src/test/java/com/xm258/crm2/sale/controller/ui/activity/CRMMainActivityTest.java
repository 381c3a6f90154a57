package com.xm258.crm2.sale.controller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.view.View;
import android.view.ViewGroup;

import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.customstage.manager.MenuManager;
import com.xm258.user.UserManager;
import com.xm258.crm2.sale.constant.CRMQuickBuildOption;
import com.xm258.customstage.config.CustomStageRoutes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * The sales home opens from its custom stage route, and its quick build starts the create screen
 * of the picked kind.
 */
@RunWith(RobolectricTestRunner.class)
public class CRMMainActivityTest {

    @After
    public void tearDown() {
        JobTestSupport.logout();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void quickBuildOfACustomerOpensTheCustomerCreateScreen() {
        JobTestSupport.login();
        Class<? extends Activity> screen = CustomStageRoutes.getRouteActivities().get("sale");
        CRMMainActivity home = (CRMMainActivity) Robolectric.buildActivity(screen).setup().get();

        home.onMenuItemClick(null);
        assertTrue(home.popupAddView.isShowing());

        int customer = -1;
        for (int i = 0; i < home.tabModels.size(); i++) {
            if (CRMQuickBuildOption.getValueOfTitle(home.tabModels.get(i).getTabDes()) == CRMQuickBuildOption.Customer) {
                customer = i;
            }
        }
        assertTrue("no customer entry in the quick build", customer >= 0);
        home.onPopupFirstLevelItemClick(0, customer);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CustomerCreateActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void salesStageMenusShowAboveThePage() throws Exception {
        JobTestSupport.login();
        // the admin puts a menu on the sales stage (7); the app syncs the menus as after login
        JobTestSupport.post(UserManager.getInstance().getModuleHost().getMenu(), "{\"id\":701,\"title\":\"客户\","
                + "\"system_title\":\"crm.customer\",\"is_third\":0,\"check_permission\":0,\"platform\":1,\"m_order\":1,"
                + "\"parent_id\":7,\"icon_id\":0}");
        MenuManager.getInstance().syncMenus(null);
        JobTestSupport.await("menus synced", () -> !MenuManager.getInstance().getChildMenus(7).isEmpty());
        CRMMainActivity home = (CRMMainActivity) JobTestSupport.openRoute("sale");
        JobTestSupport.await("the stage's menu", () -> JobTestSupport.shows(home, "客户"));
        View page = home.findViewById(R.id.webView);
        JobTestSupport.await("the page below the menus", () -> ((ViewGroup.MarginLayoutParams) page.getLayoutParams()).topMargin > 0);
    }
}
