package com.xm258.crm2.sale.controller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.xm258.JobTestSupport;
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
}
